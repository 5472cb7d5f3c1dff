/*
 * Loads one full-screen splash ad through TTAdSdk, puts its view into a caller-supplied
 * FrameLayout, and reports failure or closing to an OnAdKaiPingToolListener. showAd builds the ad
 * slots, creates both callback objects through initListeners, and then starts the load. The SDK
 * drives the rest through those callbacks. Load success only logs, render success attaches the
 * view and the interaction listener, and close notifies the caller and destroys the rendered ad.
 * The single instance keeps the current listener and ad in fields, so each showAd call replaces
 * what earlier calls set.
 */
package com.leon.base.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.leon.base.utils.ScreenUtils;
import com.leon.base.utils.UIUtils;
import com.jaltelix.xkkspy.listener.OnAdKaiPingToolListener;

public class AdKaiPingToolUtils {
    private final String TAG = "ad_kai_ping_tool_utils";
    private static AdKaiPingToolUtils utils;
    /**
     * Replaced on every showAd call and read by the callbacks only when they fire, so failures and
     * closes go to whichever listener was passed last; it may be null, and every use checks for
     * that.
     */
    private OnAdKaiPingToolListener onAdKaiPingToolListener;

    public static AdKaiPingToolUtils getInstance() {
        if (utils == null) {
            synchronized (AdKaiPingToolUtils.class) {
                utils = new AdKaiPingToolUtils();
            }
        }
        return utils;
    }

    /**
     * Set only in onSplashRenderSuccess and read in onSplashAdClose to release that ad's mediation
     * resources.
     */
    private CSJSplashAd mCsjSplashAd;

    public void showAd(Context context, String id, FrameLayout flAd, OnAdKaiPingToolListener l) {
        this.onAdKaiPingToolListener = l;
        //创建TTAdNative对象
        TTAdNative mAdNativeLoader = TTAdSdk.getAdManager().createAdNative(context);
        //设置广告参数
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                // 启动预加载
                .setSplashPreLoad(true)
                .build();
        Log.d(TAG, "ad_id " + id + " , packageName " + context.getPackageName());
        Log.d("ad_gromore", "启动页广告位id " + id);
        // The requested size is the screen width by the real screen height, so the ad is sized for
        // the whole display rather than for flAd. initListeners must run before loadSplashAd,
        // because the load receives the current value of mCSJSplashAdListener, which is still null
        // on a first call. The 3500 is passed as the SDK's load timeout.
        AdSlot adSlot = new AdSlot.Builder()
                //设置广告位id
                .setCodeId(id)
                .setMediationAdSlot(mediationAdSlot)
                //设置开屏广告大小
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(context), ScreenUtils.getScreenRealHeight(context))
                .build();
        //创建监听器
        initListeners(flAd);
        //开始加载开屏广告
        mAdNativeLoader.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }


    /**
     * 穿山甲广告回调.
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private void initListeners(FrameLayout flAd) {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.e(TAG, "onSplashLoadFail " + csjAdError.getCode() + " , " + csjAdError.getMsg());
                if (onAdKaiPingToolListener != null) {
                    onAdKaiPingToolListener.onError();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashRenderSuccess");
                // The ad is kept for the close callback, and its interaction listener is set
                // before the view is added.
                mCsjSplashAd = csjSplashAd;
                //展示广告，并设置广告渲染交互监听器
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View view = csjSplashAd.getSplashView();
                Log.d("ad_kp", "width " + flAd.getWidth() + " , height " + flAd.getHeight());
                // Android refuses to add a view that already has a parent, so the view is detached
                // first. removeAllViews then clears any earlier ad from flAd.
                UIUtils.removeFromParent(view);
                flAd.removeAllViews();
                flAd.addView(view);
                Log.d("ad_kp", "adWidth " + view.getWidth() + " , adHeight " + view.getHeight());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e(TAG, "onSplashRenderFail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                if (onAdKaiPingToolListener != null) {
                    onAdKaiPingToolListener.onError();
                }
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdShow");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdClick");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                // The caller is told first. Then the last rendered ad's mediation manager is
                // destroyed, and mCsjSplashAd still points at that ad afterwards.
                Log.d(TAG, "onSplashAdClose");
                if (onAdKaiPingToolListener != null) {
                    onAdKaiPingToolListener.onClose();
                }
                if (mCsjSplashAd != null) {
                    //释放sdk资源
                    mCsjSplashAd.getMediationManager().destroy();
                }
            }
        };
    }
}
