/*
 * Initializes the ad SDK and, only in the app's main process, watches switches between foreground
 * and background to decide whether to open a full-screen ad activity when the user returns. Going
 * to the background stops ShieldUtils detection, clears the looper-ad flag and records the time.
 * Coming back restarts detection and checks a chain of stored flags plus the time spent away.
 * isBackground and appBackTime are the state the two callbacks share.
 */
package com.leon.base.ad;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.leon.base.activity.MediationForegroundActivity;
import com.leon.base.base.BaseApp;
import com.leon.base.event.MediationForegroundAdUnShowEvent;
import com.leon.base.shield.ShieldUtils;
import com.leon.base.utils.SPUtils;
import com.leon.base.utils.Utils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class GromoreUtils {
    private static GromoreUtils utils;

    //singleInstance
    public static GromoreUtils getInstance() {
        if (null == utils) {
            synchronized (GromoreUtils.class) {
                utils = new GromoreUtils();
            }
        }
        return utils;
    }

    public void initGromore(Application app, String id) {
        TTAdManagerHolder.init(app, id);
        initAppStatusListener(app);
    }


    private boolean isBackground;
    private long appBackTime;

    public void initAppStatusListener(Application app) {
        // The process name for the current pid is compared with the package name. Any other
        // process returns without registering, so only the main process can open the ad activity.
        if (!TextUtils.equals(Utils.getInstance().getProcessName(app, android.os.Process.myPid()), app.getPackageName())) {
            //仅在主进程中监听前后台切换
            return;
        }
        ForegroundCallbacks.init(app).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                ShieldUtils.getInstance().startDetection(app);
                ShieldUtils.getInstance().screenShotDetect(app);
                SPUtils.getInstance(app).setShowAppLooperAd(true);
                long nowTime = new Date().getTime();
                // getBackgroundAdTime is scaled by 1000 to match the milliseconds from
                // Date.getTime. For example, a setting of 30 with 20000 ms away gives 20000 >
                // 30000, which is false, so no ad is shown.
                boolean isTime = nowTime - appBackTime > SPUtils.getInstance(app).getBackgroundAdTime() * 1000;
                Log.d("foreground_ad", "后台开屏广告间隔时间 " + SPUtils.getInstance(app).getBackgroundAdTime());
                Log.e("foreground_ad", "!SPUtils.getInstance(app).getPayBackground() " + !SPUtils.getInstance(app).getPayBackground());
                Log.e("foreground_ad", "SPUtils.getInstance(app).getSplashFinish() " + SPUtils.getInstance(app).getSplashFinish());
                Log.e("foreground_ad", "!SPUtils.getInstance(app).getPermissionToBack() " + !SPUtils.getInstance(app).getPermissionToBack());
                Log.e("foreground_ad", "SPUtils.getInstance(app).getBackgroundAdShow() " + SPUtils.getInstance(app).getBackgroundAdShow());
                Log.e("foreground_ad", "isBackground " + isBackground);
                Log.e("foreground_ad", "isTime " + isTime);
                boolean isShowAd = !SPUtils.getInstance(app).getPayBackground() && SPUtils.getInstance(app).getSplashFinish() && !SPUtils.getInstance(app).getPermissionToBack() && SPUtils.getInstance(app).getBackgroundAdShow() && !SPUtils.getInstance(app).getMarketCommentFloatJumping() && !SPUtils.getInstance(app).getMarketCommented() && !SPUtils.getInstance(app).getMarketCommentShowing() && isBackground && isTime && !BaseApp.app.getUnShowBackAd();
                Log.d("foreground_ad", "isShowAd " + isShowAd);
                if (isShowAd) {
                    Log.d("foreground_ad", "app退至后台展示广告");
                    // The Application context has no activity task, so starting an activity from
                    // it needs FLAG_ACTIVITY_NEW_TASK. isBackground is cleared at once, so a later
                    // foreground event cannot reopen the ad before the next background switch.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("foreground_ad", "打开后台开屏界面");
                            Intent intent = new Intent(app, MediationForegroundActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            app.startActivity(intent);
                        }
                    });
                    isBackground = false;
                } else if (isBackground && !BaseApp.app.getUnShowBackAd() && !SPUtils.getInstance(app).getMarketCommentFloatJumping() && !SPUtils.getInstance(app).getMarketCommented() && !SPUtils.getInstance(app).getMarketCommentShowing()) {
                    EventBus.getDefault().post(new MediationForegroundAdUnShowEvent());
                    isBackground = true;
                }
            }


            @Override
            public void onBecameBackground() {
                ShieldUtils.getInstance().stopScreenShotDetect();
                ShieldUtils.getInstance().stopDetection();
                SPUtils.getInstance(app).setShowAppLooperAd(false);
                isBackground = true;
                appBackTime = new Date().getTime();
            }
        });
    }


}
