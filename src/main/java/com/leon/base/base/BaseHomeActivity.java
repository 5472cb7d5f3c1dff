/*
 * Sets up the home screen's ad behaviour for subclasses. onCreate starts the ad SDK, the in-app
 * review looper task and, when the stored flag allows, an interstitial. onResume rechecks VPN
 * state and hides the ad container once a review is recorded. Two main-thread EventBus handlers
 * show a background-flash interstitial after a foreground splash ad closes or is not shown. The
 * back key runs an exit splash ad in ad_layout and then sends the user to the launcher.
 */
package com.leon.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.leon.base.ad.AdAppLooperUtils;
import com.leon.base.ad.AdChaPingUtils;
import com.leon.base.ad.AdKaiPingExitAppUtils;
import com.leon.base.ad.AdSparkUtils;
import com.leon.base.event.MediationForegroundAdUnShowEvent;
import com.leon.base.event.MediationForegroundCloseEvent;
import com.leon.base.listener.OnAdKaiPingExitAppListener;
import com.leon.base.utils.AppUtils;
import com.leon.base.utils.MarketCommentUtils;
import com.leon.base.utils.SPUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseHomeActivity extends BaseActivity {

    /**
     * Container for the exit splash ad, supplied by subclasses through setAdLayout; exitAppAd and
     * backToDesktop check it for null before use.
     */
    private FrameLayout ad_layout;

    private final String TAG = "home_aty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //广告SDK初始化
        AdSparkUtils.getInstance().initAdSpark(this);
        //应用内评论LooperTask
        MarketCommentUtils.getInstance().marketCommentLooperTask(this);
        //插屏广告
        if (SPUtils.getInstance(this).getHomeFlashAdShow()) {
            Log.e(TAG, "################### 1.Home 插屏广告 ###################");
            // This interstitial uses the home flash ad id, while the two event handlers below use
            // the background flash ad id.
            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getHomeFlashAdId());
        }
        AdAppLooperUtils.getInstance(this).appLooperAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //vpn状态
        AppUtils.getInstance().shuangDianVpn(this);
        //已评论则隐藏广告布局
        if (SPUtils.getInstance(this).getMarketCommented()) {
            ad_layout.setVisibility(View.GONE);
        }
    }

    //前台开屏广告关闭事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediationForegroundCloseEvent(MediationForegroundCloseEvent event) {
        Log.e(TAG, "################### 2.Home 后台开屏广告关闭后弹出插屏广告 ###################");
        // The interstitial appears only when background flash ads are enabled and no review is
        // recorded; otherwise nothing happens after the log line.
        if (SPUtils.getInstance(this).getBackgroundFlashShow() && !SPUtils.getInstance(this).getMarketCommented()) {
            //展示后台开屏广告关闭广告
            Log.d("back_ad", "HomeActivity 弹出后台开屏关闭广告");
            //插屏广告
            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getBackgroundFlashAdId());
        } else if (SPUtils.getInstance(this).getBackgroundFlashShow() && !SPUtils.getInstance(this).getMarketCommented()) {
            //插屏广告
            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getBackgroundFlashAdId());
        }
    }

    //前台开屏广告不展示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediationForegroundAdUnShowEvent(MediationForegroundAdUnShowEvent event) {
        if (SPUtils.getInstance(this).getBackgroundFlashShow() && !SPUtils.getInstance(this).getMarketCommented()) {
            //展示后台开屏广告关闭广告
            //插屏广告
            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getBackgroundFlashAdId());
        } else {
            Log.d("back_ad", "后台开屏广告关闭插屏广告不展示");
        }
    }

    //点击返回按钮退出 App
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is consumed, so the exit flow starts once per
        // press; every other key returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitAppAd();
            return true;
        }
        return false;
    }

    protected void setAdLayout(FrameLayout frameLayout) {
        ad_layout = frameLayout;
    }

    private void exitAppAd() {
        // Without the exit-ad flag or a container, the user goes straight to the launcher; with
        // both, the launcher step waits for the ad's onAdClose callback.
        if (SPUtils.getInstance(this).getExitAppAdShow() && ad_layout != null) {
            //退出 App 开屏广告，关闭后返回桌面
            Log.e(TAG, "################### 3.Home 退出app开屏广告 ###################");
            AdKaiPingExitAppUtils.getInstance(new OnAdKaiPingExitAppListener() {
                @Override
                public void onAdClose() {
                    backToDesktop();
                }
            }).showAd(this, SPUtils.getInstance(this).getExitAppAdId(), ad_layout);
        } else {
            backToDesktop();
        }
    }

    private void backToDesktop() {
        // Clearing the container drops the exit ad's views before the app leaves the foreground.
        if (ad_layout != null) {
            ad_layout.removeAllViews();
        }
        // ACTION_MAIN with CATEGORY_HOME resolves to the launcher, so the task moves to the
        // background while this activity is not finished.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
