/*
 * Keeps one persisted shield flag in SPUtils as the OR of three stored inputs: the server's
 * app_shield answer, the VPN state and a seen screenshot. detectShield recomputes it from whatever
 * is stored; startDetection refreshes the VPN input every 5 seconds and screenShotDetect watches
 * MediaStore images for the screenshot input. Both run on the main thread through one Handler.
 * stopDetection and stopScreenShotDetect end them; a repeated startDetection replaces the running
 * loop, while a repeated screenShotDetect is ignored.
 */
package com.leon.base.shield;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.leon.base.utils.AppUtils;
import com.leon.base.utils.SPUtils;

/**
 * Risk device detection. A device is flagged (SPUtils shield) when the server lists its oaid, a
 * VPN is active or a screenshot was seen; flagged devices get their ad slots closed
 * (BaseFragment.shieldCloseAd).
 */
public class ShieldUtils {
    private static ShieldUtils utils;

    private final String TAG = "shield_utils";

    //前台时重复检测的间隔
    private static final long DETECT_INTERVAL = 5000;

    /**
     * Bound to the main looper, so the repeating VPN task and the observer's onChange both run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable detectTask;
    /**
     * Kept so stopScreenShotDetect unregisters from the same content resolver the observer was
     * registered with.
     */
    private Application screenShotApp;
    private ContentObserver screenShotObserver;

    /**
     * Creates the shared instance on first call and returns that same instance afterwards.
     */
    public static ShieldUtils getInstance() {
        if (utils == null) {
            synchronized (ShieldUtils.class) {
                utils = new ShieldUtils();
            }
        }
        return utils;
    }

    //屏蔽检测
    public void detectShield(Context context) {
        SPUtils sp = SPUtils.getInstance(context);
        // Example: app shield false, VPN true, screenshot false gives true; the flag clears only
        // when all three stored inputs are false.
        boolean shield = sp.getAppShield() || sp.getVpn() || sp.getScreenShot();
        Log.d(TAG, "appShield " + sp.getAppShield() + " , vpn " + sp.getVpn() + " , screenShot " + sp.getScreenShot());
        sp.setShield(shield);
    }

    //前台时定时检测 vpn 并重新判断
    public void startDetection(final Application app) {
        // Cancels any earlier loop first, so only one chain of posts runs.
        stopDetection();
        detectTask = new Runnable() {
            @Override
            public void run() {
                SPUtils.getInstance(app).setVpn(AppUtils.getInstance().isVpnActive(app));
                detectShield(app);
                // The task reposts itself, so the loop lasts until stopDetection removes the
                // pending post.
                handler.postDelayed(this, DETECT_INTERVAL);
            }
        };
        // The first check runs at once rather than after the 5 s interval.
        handler.post(detectTask);
    }

    public void stopDetection() {
        if (detectTask != null) {
            handler.removeCallbacks(detectTask);
            detectTask = null;
        }
    }

    //监听截屏
    public void screenShotDetect(final Application app) {
        // At most one observer exists; a second call keeps the first Application.
        if (screenShotObserver != null) {
            return;
        }
        screenShotApp = app;
        screenShotObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // onChange fires for any image change, so each one is filtered through
                // isNewScreenShot.
                if (isNewScreenShot(app)) {
                    Log.d(TAG, "检测到截屏");
                    SPUtils.getInstance(app).setScreenShot(true);
                    detectShield(app);
                }
            }
        };
        // Descendant notifications are on, so changes to individual image rows also reach the
        // observer.
        app.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenShotObserver);
    }

    public void stopScreenShotDetect() {
        if (screenShotObserver != null) {
            screenShotApp.getContentResolver().unregisterContentObserver(screenShotObserver);
            screenShotObserver = null;
        }
    }

    //最新一张图片是否是刚刚的截屏
    private boolean isNewScreenShot(Context context) {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        // Sorting by DATE_ADDED descending puts the newest image in the first row.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            String name = cursor.getString(0);
            long added = cursor.getLong(1);
            // DATE_ADDED is in seconds, so the clock is divided by 1000; example: now 1000010 s,
            // added 1000003 s, difference 7 < 10, and a name containing "Screenshot" in any case
            // passes.
            return name != null && name.toLowerCase().contains("screenshot")
                    && System.currentTimeMillis() / 1000 - added < 10;
        } catch (Exception e) {
            Log.e(TAG, "isNewScreenShot " + e.getMessage());
            return false;
        }
    }
}
