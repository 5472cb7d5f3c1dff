/*
 * Requests one feed ad through TTAdSdk, with extra mediation options for other ad networks, and
 * shows the first returned ad inside a given FrameLayout. showAd loads asynchronously, and its
 * callback stores the ad in mTTFeedAd and calls showFeedAd. showFeedAd picks template rendering or
 * self-rendering from the ad's mediation manager. Template ads attach their view in the
 * render-success callback, while self-rendered ads are built by FeedAdUtils and attached at once.
 * A dislike choice empties the container. Load and render failures are only logged, so flAd keeps
 * whatever it showed before.
 */
package com.leon.base.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.leon.base.utils.FeedAdUtils;
import com.leon.base.utils.UIUtils;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

/**
 * 信息流广告2SDK-穿山甲模板
 */
public class AdXinXiLiu2Utils {
    private final String TAG = "ad_xin_xi_liu_2_utils";
    private static AdXinXiLiu2Utils utils;

    public static AdXinXiLiu2Utils getInstance() {
        if (utils == null) {
            synchronized (AdXinXiLiu2Utils.class) {
                utils = new AdXinXiLiu2Utils();
            }
        }
        return utils;
    }

    public void showAd(Activity activity, String id, FrameLayout flAd) {
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        Log.d(TAG, "mine_ad_id " + id);
        // The width comes from the blankj ScreenUtils, which needs no Context. The ad count of 1
        // matches onFeedAdLoad using only the first list entry.
        AdSlot feedAdSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(),0)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option", new VideoOption
                                .Builder()
                                .setAutoPlayMuted(true)
                                .setAutoPlayPolicy(1)
                                .build())
                        .setExtraObject("key_baidu_request_parameters", new RequestParameters.Builder().downloadAppConfirmPolicy(2).build())
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)
                        .setExtraObject("key_gdt_min_video_duration", 1000)
                        .setExtraObject("key_gdt_max_video_duration", 2000)
                        .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                        .build())
                .build();
        //请求广告
        mTTAdNative.loadFeedAd(feedAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d(TAG, "mine_ad feed load fail, errCode: " + errCode + ", errMsg: " + errMsg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is logged and ignored. Nothing is shown, and because showAd
                // takes no listener, the caller is never told.
                if (ads == null || ads.size() <= 0) {
                    Log.d(TAG, "mine_ad feed load success, but list is null");
                    return;
                }
                Log.d(TAG, "mine_ad feed load success");
                // The ad is kept in a field for showFeedAd; the render callback keeps its own ad,
                // so a newer load on this shared instance does not change what an older render shows.
                mTTFeedAd = ads.get(0);
                showFeedAd(activity, flAd);
            }

        });
    }

    /**
     * Holds the most recently loaded feed ad. showFeedAd reads it, and onFeedAdLoad sets it just
     * before that call.
     */
    private TTFeedAd mTTFeedAd;

    /**
     * Returns early when nothing is loaded. The dislike callback is bound to this flAd before
     * rendering. When getMediationManager returns null, neither branch runs and nothing is shown.
     */
    private void showFeedAd(Activity activity, FrameLayout flAd) {
        if (mTTFeedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFeedAd.setDislikeCallback(activity, getDislikeCallback(flAd));
        MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
        if (mediationManager != null) {
            if (mediationManager.isExpress()) {
                //模板
                mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener(mTTFeedAd, flAd));
                // Template rendering finishes asynchronously, and the view is added in
                // onRenderSuccess of the listener set just above, not here.
                mTTFeedAd.render();
            } else {
                //自渲染
                View adView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, activity, getAdInteractionListener());
                // A null view from FeedAdUtils leaves flAd untouched. Otherwise the view is
                // detached from any former parent before flAd is cleared and filled.
                if (adView != null) {
                    UIUtils.removeFromParent(adView);
                    flAd.removeAllViews();
                    flAd.addView(adView);
                }
            }
        }
    }

    /**
     * 模板
     */
    private MediationExpressRenderListener getExpressAdInteractionListener(TTFeedAd ad, FrameLayout flAd) {
        return new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                Log.d(TAG, "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "feed express show");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render leaves flAd as it was, so an earlier ad view stays visible.
                Log.d(TAG, "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Log.d(TAG, "feed express render success");
                //注意，模板渲染成功后，需要使用 ttFeedAd.getAdView() 获取广告的view。
                if (ad != null) {
                    View adView = ad.getAdView();
                    UIUtils.removeFromParent(adView);
                    flAd.removeAllViews();
                    flAd.addView(adView);
                }
            }
        };
    }

    /**
     * 自渲染
     */
    private TTNativeAd.AdInteractionListener getAdInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d(TAG, "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d(TAG, "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d(TAG, "feed show");
            }
        };
    }

    private TTAdDislike.DislikeInteractionCallback getDislikeCallback(FrameLayout flAd) {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any dislike choice empties the container, whatever position or value was picked.
                // Cancel and show do nothing.
                flAd.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        };
    }
}
