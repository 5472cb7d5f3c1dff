/*
 * Holds the splash-ad routine shared by the splash, second-splash, exit and foreground screens.
 * show hands the slot to AdKaiPingToolUtils and maps both its error and close callbacks onto one
 * Runnable. showAd uses that routine with a Runnable that posts SplashAdCloseEvent, while the
 * other classes call show with their own follow-up.
 */
package com.leon.base.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.jaltelix.xkkspy.listener.OnAdKaiPingToolListener;
import com.leon.base.event.SplashAdCloseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页第一个开屏广告，关闭或失败都发 SplashAdCloseEvent，由启动页继续。
 */
public class AdKaiPingUtils {
    private static AdKaiPingUtils utils;

    public static AdKaiPingUtils getInstance() {
        if (utils == null) {
            synchronized (AdKaiPingUtils.class) {
                utils = new AdKaiPingUtils();
            }
        }
        return utils;
    }

    public void showAd(Activity activity, String id, FrameLayout flAd) {
        show(activity, id, flAd, new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new SplashAdCloseEvent());
            }
        });
    }

    /**
     * The splash ads' shared load-and-show: closed or failed, adClose runs.
     */
    public static void show(Activity activity, String id, FrameLayout flAd, final Runnable adClose) {
        AdKaiPingToolUtils.getInstance().showAd(activity, id, flAd, new OnAdKaiPingToolListener() {
            @Override
            public void onError() {
                Log.e("ad_kai_ping_utils", "开屏广告加载失败 " + id);
                // Failure runs the same continuation as close, so the caller carries on without an
                // ad instead of waiting.
                adClose.run();
            }

            @Override
            public void onClose() {
                Log.d("ad_kai_ping_utils", "开屏广告关闭 " + id);
                adClose.run();
            }
        });
    }
}
