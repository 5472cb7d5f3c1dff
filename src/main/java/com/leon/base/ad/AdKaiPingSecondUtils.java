/*
 * Runs the shared splash-ad loader for the second splash ad and reports both close and load
 * failure as one onAdClose call on the stored listener.
 */
package com.leon.base.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.leon.base.listener.OnAdKaiPingSecondListener;

/**
 * 启动页第二个开屏广告，关闭或失败都回调 onAdClose()。
 * There is one shared instance, so each getInstance call replaces the listener.
 */
public class AdKaiPingSecondUtils {
    private static AdKaiPingSecondUtils utils;
    private OnAdKaiPingSecondListener listener;

    public static AdKaiPingSecondUtils getInstance(OnAdKaiPingSecondListener listener) {
        if (utils == null) {
            synchronized (AdKaiPingSecondUtils.class) {
                utils = new AdKaiPingSecondUtils();
            }
        }
        utils.listener = listener;
        return utils;
    }

    public void showAd(Activity activity, String id, FrameLayout flAd) {
        AdKaiPingUtils.show(activity, id, flAd, new Runnable() {
            @Override
            public void run() {
                // The listener field is read at close time, so it belongs to the latest
                // getInstance call; with null, nothing is notified.
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }
}
