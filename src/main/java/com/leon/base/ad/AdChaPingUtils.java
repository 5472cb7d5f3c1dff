/*
 * Requests a full-screen interstitial for the given slot id and shows it on the passed activity as
 * soon as its material is cached. Each call builds its own TTAdNative and listener, so requests
 * share nothing.
 */
package com.leon.base.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 插屏广告（穿山甲插全屏）：加载完成后即展示，失败只记日志。
 */
public class AdChaPingUtils {
    private final String TAG = "ad_cha_ping_utils";
    private static AdChaPingUtils utils;

    public static AdChaPingUtils getInstance() {
        if (utils == null) {
            synchronized (AdChaPingUtils.class) {
                utils = new AdChaPingUtils();
            }
        }
        return utils;
    }

    public void showAD(Activity activity, String id) {
        Log.d(TAG, "插屏广告位id " + id);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .build();
        // The callbacks may arrive after the caller has moved on; the finishing check in the
        // cached callback is the only guard before showing.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "插屏广告加载失败 " + code + " , " + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Loading is only logged; showing waits for onFullScreenVideoCached.
                Log.d(TAG, "插屏广告加载成功");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // 素材缓存完成后展示，页面已关闭则不展示
                if (!activity.isFinishing()) {
                    ad.showFullScreenVideoAd(activity);
                }
            }
        });
    }
}
