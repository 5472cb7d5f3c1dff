/*
 * Loads a template banner through TTAdSdk sized to the screen width and renders the first ad
 * returned. Only when rendering succeeds does it swap the ad view in as the sole child of the
 * given FrameLayout. Load errors, an empty result and render failures are logged or ignored and
 * leave the container as it was.
 */
package com.leon.base.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.leon.base.utils.ScreenUtils;
import com.leon.base.utils.UIUtils;

import java.util.List;

/**
 * Banner 广告（模板）：渲染成功后放进 flAd，失败只记日志，容器不变。
 */
public class AdBannerUtils {
    private final String TAG = "ad_banner_utils";
    private static AdBannerUtils utils;

    public static AdBannerUtils getInstance() {
        if (utils == null) {
            synchronized (AdBannerUtils.class) {
                utils = new AdBannerUtils();
            }
        }
        return utils;
    }

    public void showAd(Activity activity, String id, FrameLayout flAd) {
        Log.d(TAG, "banner广告位id " + id);
        // A new TTAdNative is created from the activity on each call; nothing is cached between
        // banners.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // 宽为屏幕宽度，高度按 600:90 的比例
        int width = ScreenUtils.getInstance().getScreenWidth(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setImageAcceptedSize(width, width * 90 / 600)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "banner load fail " + code + " , " + msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, and a null or empty list ends the request quietly.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "banner click");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "banner show");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(TAG, "banner render fail " + code + " , " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        View adView = ad.getExpressAdView();
                        // A View can have only one parent, and addView throws
                        // IllegalStateException for a view that still has one, so it is detached
                        // first.
                        UIUtils.removeFromParent(adView);
                        // Clearing the container replaces any banner added by an earlier call.
                        flAd.removeAllViews();
                        flAd.addView(adView);
                    }
                });
                // Rendering reports through the listener set above, so that listener must be
                // attached before this call.
                ad.render();
            }
        });
    }
}
