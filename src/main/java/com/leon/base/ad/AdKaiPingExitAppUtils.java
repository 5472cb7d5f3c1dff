/*
 * Runs the shared splash-ad loader for the exit flow and turns both its close and failure outcomes
 * into one onAdClose call on the stored listener.
 */
package com.leon.base.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.leon.base.listener.OnAdKaiPingExitAppListener;

/**
 * 首页返回键退出 App 时的开屏广告，关闭或失败都回调 onAdClose()。
 * There is one shared instance, so each getInstance call replaces the listener.
 */
public class AdKaiPingExitAppUtils {
    private static AdKaiPingExitAppUtils utils;
    private OnAdKaiPingExitAppListener listener;

    public static AdKaiPingExitAppUtils getInstance(OnAdKaiPingExitAppListener listener) {
        if (utils == null) {
            synchronized (AdKaiPingExitAppUtils.class) {
                utils = new AdKaiPingExitAppUtils();
            }
        }
        utils.listener = listener;
        return utils;
    }

    public void showAd(Activity activity, String id, FrameLayout flAd) {
        AdKaiPingUtils.show(activity, id, flAd, new Runnable() {
            @Override
            public void run() {
                // The listener is read when the ad ends, not when showAd was called. A getInstance
                // call in between therefore sends the close to the newer listener, and a null
                // listener means nobody is told.
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }
}
