package com.leon.base.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.jaltelix.xkkspy.listener.OnAdKaiPingToolListener;
import com.leon.base.listener.OnAdKaiPingExitAppListener;

/**
 * 首页返回键退出 App 时的开屏广告，关闭或失败都回调 onAdClose()。
 * There is one shared instance, so each getInstance call replaces the listener.
 */
public class AdKaiPingExitAppUtils {
    private final String TAG = "ad_kai_ping_exit_app_utils";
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
