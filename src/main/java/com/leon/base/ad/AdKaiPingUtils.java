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
    private final String TAG = "ad_kai_ping_utils";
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
        AdKaiPingToolUtils.getInstance().showAd(activity, id, flAd, new OnAdKaiPingToolListener() {
            @Override
            public void onError() {
                Log.e(TAG, "开屏广告加载失败");
                EventBus.getDefault().post(new SplashAdCloseEvent());
            }

            @Override
            public void onClose() {
                Log.d(TAG, "开屏广告关闭");
                EventBus.getDefault().post(new SplashAdCloseEvent());
            }
        });
    }
}
