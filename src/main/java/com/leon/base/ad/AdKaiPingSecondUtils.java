package com.leon.base.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.jaltelix.xkkspy.listener.OnAdKaiPingToolListener;
import com.leon.base.listener.OnAdKaiPingSecondListener;

/**
 * 启动页第二个开屏广告，关闭或失败都回调 onAdClose()。
 * There is one shared instance, so each getInstance call replaces the listener.
 */
public class AdKaiPingSecondUtils {
    private final String TAG = "ad_kai_ping_second_utils";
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
        AdKaiPingToolUtils.getInstance().showAd(activity, id, flAd, new OnAdKaiPingToolListener() {
            @Override
            public void onError() {
                Log.e(TAG, "开屏广告加载失败");
                adClose();
            }

            @Override
            public void onClose() {
                Log.d(TAG, "开屏广告关闭");
                adClose();
            }
        });
    }

    private void adClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
