/*
 * Drives the splash screen's startup chain through main-thread EventBus handlers, each guarded by
 * its own flag so a repeated event does not repeat its step. splashInit stores the application, ad
 * container and app name, then requests the OAID and the app interface. Later handlers run the
 * shield and VPN checks, fire the config requests, initialise Gromore when ads are enabled, and
 * show a splash ad, optionally followed by a second one. After that, guide images may be
 * downloaded and GuideActivity opened, or goHome is called.
 */
package com.leon.base.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.leon.base.activity.GuideActivity;
import com.leon.base.ad.AdKaiPingSecondUtils;
import com.leon.base.ad.AdKaiPingUtils;
import com.leon.base.event.GromoreInitEvent;
import com.leon.base.event.GuideEvent;
import com.leon.base.event.SplashAdCloseEvent;
import com.leon.base.event.SplashAdConfigEvent;
import com.leon.base.event.SplashAppInterfaceEvent;
import com.leon.base.event.SplashOaidEvent;
import com.leon.base.event.SplashVpnEvent;
import com.leon.base.listener.OnAdKaiPingSecondListener;
import com.leon.base.listener.OnDownLoadGuideImagesListener;
import com.leon.base.model.Guide;
import com.leon.base.shield.ShieldUtils;
import com.leon.base.utils.AppUtils;
import com.leon.base.utils.DownLoadUtils;
import com.leon.base.utils.GsonUtil;
import com.leon.base.utils.HttpUtils;
import com.leon.base.utils.SPUtils;
import com.leon.base.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseSplashActivity extends BaseActivity {

    private Application app;

    private String appName;

    private FrameLayout ad_layout;

    private final String TAG = "splash_aty";

    /**
     * Step guards. All six start false by Java default, but clearSplashInit sets isGromore and
     * isAdClose to true, which sends their handlers straight to goHome.
     */
    private boolean isAppInterface;
    private boolean isOaid;
    private boolean isVpn;
    private boolean isAdConfig;
    private boolean isGromore;
    private boolean isAdClose;

    /**
     * Guide pages from the latest GuideEvent, kept for downloadGuide and handed to GuideActivity
     * as a JSON string.
     */
    private List<Guide> guideList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApp.app.registerNetworkReceiver();
        // The stored splash-finish flag stays false from here until onDestroy sets it to true, so
        // the saved value tells whether this screen is still alive.
        SPUtils.getInstance(this).setSplashFinish(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.getInstance(this).setSplashFinish(true);
    }

    /**
     * Must run before the later events arrive, because their handlers read these fields: app and
     * appName go to initGromore, and ad_layout hosts both splash ads.
     */
    protected void splashInit(Application app, FrameLayout ad_layout, String appName) {
        this.app = app;
        this.ad_layout = ad_layout;
        this.appName = appName;
        //获取oaid
        BaseApp.app.initOAID();
        //1.App 接口
        HttpUtils.getInstance().appInterface(this);
    }

    /**
     * Resets the guards of the first four steps for a fresh run. Setting isGromore and isAdClose
     * to true means a later GromoreInitEvent or SplashAdCloseEvent shows no ad and only calls
     * goHome.
     */
    protected void clearSplashInit() {
        isAppInterface = false;
        isOaid = false;
        isVpn = false;
        isAdConfig = false;
        isGromore = true;
        isAdClose = true;
    }

    //App 接口返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAppInterfaceEvent(SplashAppInterfaceEvent event) {
        if (!isAppInterface) {
            isAppInterface = true;
            Log.e(TAG, "***************************** 1.SplashAppInterfaceEvent *****************************");
            AppUtils.getInstance().init(this);
        }
    }

    //oaid 返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashOaidEvent(SplashOaidEvent event) {
        if (!isOaid) {
            isOaid = true;
            //屏蔽检测
            ShieldUtils.getInstance().detectShield(this);
            Log.e(TAG, "***************************** 2.SplashOaidEvent *****************************");
            //vpn状态
            AppUtils.getInstance().shuangDianVpn(this);
        }
    }

    //vpn
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashVpnEvent(SplashVpnEvent event) {
        if (!isVpn) {
            // The four config requests are only fired here and not awaited; this class continues
            // on SplashAdConfigEvent, which its handler expects after adConfig.
            isVpn = true;
            //场景配置
            HttpUtils.getInstance().sceneConfig(this);
            //应用内评论场景接口
            HttpUtils.getInstance().scenePraise(this);
            //到期状态接口
            HttpUtils.getInstance().expireStatus(this);
            //功能配置接口
            HttpUtils.getInstance().getFeatureList(this);

            Log.e(TAG, "***************************** 3.SplashVpnEvent *****************************");
            //广告配置
            AppUtils.getInstance().adConfig(this);
        }
    }

    //广告配置返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAdConfigEvent(SplashAdConfigEvent event) {
        if (!isAdConfig) {
            isAdConfig = true;
            Log.e(TAG, "***************************** 4.SplashAdConfigEvent ***************************** "
                    + "adSDKInit " + SPUtils.getInstance(this).getAdSDKInit()
                    + " , gromoreAppId is empty " + TextUtils.isEmpty(SPUtils.getInstance(this).getGromoreAppId()));

            Log.d(TAG, "当前渠道 " + Utils.getInstance().getChannelName(this)
                    + " , 是否初始化穿山甲SDK " + SPUtils.getInstance(this).getAdSDKInit());
            // When the SDK is not to be initialised no splash ad can be shown, so the chain ends
            // at goHome.
            if (SPUtils.getInstance(this).getAdSDKInit()) {
                //初始化 Gromore
                BaseApp.app.initGromore(app, appName);
            } else {
                //跳转首页
                Log.e(TAG, "----> goHome");
                goHome();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gromoreInitEvent(GromoreInitEvent event) {
        // On first delivery, the splash ad takes priority over the second splash ad, and goHome
        // runs when neither is enabled or the guard is already set. The init result is only
        // logged, so a failed Gromore init still tries to show the ad.
        if (!isGromore) {
            isGromore = true;
            Log.e(TAG, "***************************** 5.GromoreInitEvent *****************************" + event.isInitSuccess());
            if (SPUtils.getInstance(this).getSplashAdShow()) {
                //展示开屏广告
                Log.d(TAG, "开屏广告");
                AdKaiPingUtils.getInstance().showAd(this, SPUtils.getInstance(this).getSplashAdId(), ad_layout);
            } else if (SPUtils.getInstance(this).getSplashSecondAdShow()) {
                Log.e(TAG, "***************************** 7.AdKaiPingSecond ***************************** 1 ");
                // Shown without a first splash ad, this second ad leads to pageJump on close, so
                // the guide can appear; the path after a first splash ad goes to goHome instead.
                AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                    @Override
                    public void onAdClose() {
                        //广告关闭 跳转页面
                        pageJump();
                    }
                }).showAd(this, SPUtils.getInstance(this).getSplashSecondAdId(), ad_layout);
            } else {
                //跳转首页
                goHome();
            }
        } else {
            //跳转首页
            goHome();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAdCloseEvent(SplashAdCloseEvent event) {
        if (!isAdClose) {
            isAdClose = true;
            // Removing the first ad's views frees the container before the second ad is shown into
            // it.
            ad_layout.removeAllViews();
            Log.e(TAG, "***************************** 6.SplashAdCloseEvent *****************************");
            if (SPUtils.getInstance(this).getSplashSecondAdShow()) {
                Log.e(TAG, "***************************** 7.AdKaiPingSecond ***************************** 2 ");
                AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                    @Override
                    public void onAdClose() {
                        goHome();
                    }
                }).showAd(this, SPUtils.getInstance(this).getSplashSecondAdId(), ad_layout);
            } else {
                goHome();
            }
        } else {
            // A repeated close event, or any close event after clearSplashInit, goes straight to
            // goHome.
            goHome();
        }
    }

    private void pageJump() {
        Log.e(TAG, "***************************** 8.pageJump *****************************");
        // Guide config is requested only while the guide has not been shown; its reply arrives as
        // a GuideEvent.
        if (!SPUtils.getInstance(BaseSplashActivity.this).getGuideIsShow()) {
            HttpUtils.getInstance().guideConfig(BaseSplashActivity.this);
        } else {
            goHome();
        }
    }

    //引导页事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guideEvent(GuideEvent event) {
        guideList = event.getList();
        Log.d(TAG, "引导页" + event.isSuccess());
        // All four must hold: guide not yet shown, a successful response, and a non-null,
        // non-empty list. For example, a successful reply with zero pages goes home.
        if (!SPUtils.getInstance(this).getGuideIsShow() && event.isSuccess() && guideList != null && guideList.size() > 0) {
            //显示引导页
            downloadGuide();
        } else {
            //跳首页
            goHome();
        }
    }

    //下载引导页图片后进入引导页
    private void downloadGuide() {
        DownLoadUtils.getInstance().downLoadGuideImages(guideList, this, new OnDownLoadGuideImagesListener() {
            @Override
            public void onDownloadGuideComplete() {
                // Posting to the main looper makes starting GuideActivity and finishing this
                // screen run on the UI thread, whatever thread the download callback uses.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BaseSplashActivity.this, GuideActivity.class);
                        intent.putExtra("guide_list", GsonUtil.objectToString(guideList));
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    //跳转首页
    protected void goHome() {
    }
}
