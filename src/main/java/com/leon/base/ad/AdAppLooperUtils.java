/*
 * Runs a single process-wide timer on the main thread. Once appLooperAd starts it, it wakes every
 * configured number of seconds and shows an interstitial on the Activity last passed to
 * getInstance. Each tick rechecks the foreground flag, the on/off config and that the Activity is
 * not finishing.
 */
package com.leon.base.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.leon.base.utils.SPUtils;

/**
 * App 内轮播插屏：每隔 getAppLooperAdTime() 秒，App 在前台（ShowAppLooperAd，由 GromoreUtils 的
 * 前后台监听设置）且配置打开时在最近的首页展示一次插屏。只启动一次循环。
 */
public class AdAppLooperUtils {
    private final String TAG = "ad_app_looper_utils";
    private static AdAppLooperUtils utils;
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isLooping;

    private AdAppLooperUtils(Context context) {
        this.context = context;
    }

    public static AdAppLooperUtils getInstance(Context context) {
        if (utils == null) {
            synchronized (AdAppLooperUtils.class) {
                utils = new AdAppLooperUtils(context);
            }
        }
        // 首页重建后用新的页面展示
        utils.context = context;
        return utils;
    }

    public void appLooperAd() {
        long time = SPUtils.getInstance(context).getAppLooperAdTime();
        Log.d(TAG, "appLooperAdShow " + SPUtils.getInstance(context).getAppLooperAdShow() + " , time " + time);
        // The interval is read only here, so a later change to getAppLooperAdTime does not affect
        // a running loop. A time of 30 fires at 30 s, 60 s, 90 s and so on.
        if (isLooping || !SPUtils.getInstance(context).getAppLooperAdShow() || time <= 0) {
            return;
        }
        // Nothing here clears isLooping, so repeated calls never start a second chain.
        isLooping = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SPUtils.getInstance(context).getShowAppLooperAd() && SPUtils.getInstance(context).getAppLooperAdShow()
                        && context instanceof Activity && !((Activity) context).isFinishing()) {
                    Log.d(TAG, "轮播插屏广告");
                    AdChaPingUtils.getInstance().showAD((Activity) context, SPUtils.getInstance(context).getAppLooperAdId());
                }
                // The timer reschedules even when the ad was skipped, so the loop survives the app
                // going to the background and resumes showing on return.
                handler.postDelayed(this, time * 1000);
            }
        }, time * 1000);
    }
}
