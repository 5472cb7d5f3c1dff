/*
 * Single wrapper over the private preferences file "base_sp", reached through getInstance. Every
 * setter writes with apply, so getters see the new value at once while the disk write happens in
 * the background. Keys fall into splash flags, device shield inputs, server configuration texts,
 * in-app review state and ad configuration; ShieldUtils, AppUtils, HttpUtils, MarketCommentUtils
 * and BaseFragment all go through the same instance.
 */
package com.leon.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Unset flags read false, unset ids read
 * empty, and the tool-menu ad count reads 3.
 */
public class SPUtils {
    private static SPUtils utils;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        // The application context is used so the singleton never holds an activity.
        sp = context.getApplicationContext().getSharedPreferences("base_sp", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the instance; later calls ignore their context argument.
     */
    public static SPUtils getInstance(Context context) {
        if (utils == null) {
            synchronized (SPUtils.class) {
                utils = new SPUtils(context);
            }
        }
        return utils;
    }

    private boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    private void setBoolean(String key, boolean value) {
        // apply queues the disk write; a crash right after can lose it, but in-process reads
        // already see the value.
        sp.edit().putBoolean(key, value).apply();
    }

    private String getString(String key) {
        return sp.getString(key, "");
    }

    private void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    //启动页
    public boolean getSplashFinish() { return getBoolean("splash_finish"); }
    public void setSplashFinish(boolean value) { setBoolean("splash_finish", value); }
    public boolean getGuideIsShow() { return getBoolean("guide_is_show"); }
    public void setGuideIsShow(boolean value) { setBoolean("guide_is_show", value); }
    public boolean getPermissionToBack() { return getBoolean("permission_to_back"); }
    public void setPermissionToBack(boolean value) { setBoolean("permission_to_back", value); }
    public boolean getPayBackground() { return getBoolean("pay_background"); }
    public boolean getShowAppLooperAd() { return getBoolean("show_app_looper_ad"); }
    public void setShowAppLooperAd(boolean value) { setBoolean("show_app_looper_ad", value); }

    //设备
    public String getOaid() { return getString("oaid"); }
    /**
     * Sent as the oaid parameter on every HttpUtils request and in saveAppInfo; empty until set.
     */
    public void setOaid(String value) { setString("oaid", value); }
    public boolean getAppShield() { return getBoolean("app_shield"); }
    /**
     * Server input to ShieldUtils.detectShield, written by AppUtils.appShield.
     */
    public void setAppShield(boolean value) { setBoolean("app_shield", value); }
    public boolean getVpn() { return getBoolean("vpn"); }
    /**
     * VPN input, rewritten by AppUtils.shuangDianVpn and every 5 s by ShieldUtils.startDetection.
     */
    public void setVpn(boolean value) { setBoolean("vpn", value); }
    public boolean getScreenShot() { return getBoolean("screen_shot"); }
    /**
     * Screenshot input, set true by the ShieldUtils observer; it keeps the combined flag true on
     * every later recompute while stored.
     */
    public void setScreenShot(boolean value) { setBoolean("screen_shot", value); }
    public boolean getShield() { return getBoolean("shield"); }
    /**
     * Combined result of the three inputs, written only by ShieldUtils.detectShield and read by
     * BaseFragment.onResume.
     */
    public void setShield(boolean value) { setBoolean("shield", value); }

    //服务端配置
    public String getAppInterface() { return getString("app_interface"); }
    /**
     * Raw app_interface body, stored only when the request succeeded.
     */
    public void setAppInterface(String value) { setString("app_interface", value); }
    public String getSceneConfig() { return getString("scene_config"); }
    /**
     * Raw scene_config, expire_status and feature_list bodies follow the same rule: kept as
     * received, overwritten only on success.
     */
    public void setSceneConfig(String value) { setString("scene_config", value); }
    public String getExpireStatus() { return getString("expire_status"); }
    public void setExpireStatus(String value) { setString("expire_status", value); }
    public String getFeatureList() { return getString("feature_list"); }
    public void setFeatureList(String value) { setString("feature_list", value); }

    //应用内评论
    public boolean getMarketCommentShow() { return getBoolean("market_comment_show"); }
    public void setMarketCommentShow(boolean value) { setBoolean("market_comment_show", value); }
    /**
     * Seconds before the review dialog; the default 0 shows it on the next main-thread turn.
     */
    public int getMarketCommentDelay() { return sp.getInt("market_comment_delay", 0); }
    public void setMarketCommentDelay(int value) { sp.edit().putInt("market_comment_delay", value).apply(); }
    public boolean getMarketCommentShowing() { return getBoolean("market_comment_showing"); }
    /**
     * Persisted, so it blocks further dialogs until a dismiss listener clears it.
     */
    public void setMarketCommentShowing(boolean value) { setBoolean("market_comment_showing", value); }
    public boolean getMarketCommentFloatJumping() { return getBoolean("market_comment_float_jumping"); }
    /**
     * Set by MarketCommentUtils.goMarket and cleared by its foreground listener on the next
     * return.
     */
    public void setMarketCommentFloatJumping(boolean value) { setBoolean("market_comment_float_jumping", value); }
    public boolean getMarketCommented() { return getBoolean("market_commented"); }
    /**
     * Once true, marketCommentLooperTask and showCommentDialog both stop early.
     */
    public void setMarketCommented(boolean value) { setBoolean("market_commented", value); }

    //广告配置
    public boolean getAdSDKInit() { return getBoolean("ad_sdk_init"); }
    /**
     * Written last by AppUtils.adConfig and forced false when the ad configuration could not be
     * read.
     */
    public void setAdSDKInit(boolean value) { setBoolean("ad_sdk_init", value); }
    public String getGromoreAppId() { return getString("gromore_app_id"); }
    public void setGromoreAppId(String value) { setString("gromore_app_id", value); }
    public boolean getSplashAdShow() { return getBoolean("splash_ad_show"); }
    public void setSplashAdShow(boolean value) { setBoolean("splash_ad_show", value); }
    public String getSplashAdId() { return getString("splash_ad_id"); }
    public void setSplashAdId(String value) { setString("splash_ad_id", value); }
    public boolean getSplashSecondAdShow() { return getBoolean("splash_second_ad_show"); }
    public void setSplashSecondAdShow(boolean value) { setBoolean("splash_second_ad_show", value); }
    public String getSplashSecondAdId() { return getString("splash_second_ad_id"); }
    public void setSplashSecondAdId(String value) { setString("splash_second_ad_id", value); }
    public boolean getHomeFlashAdShow() { return getBoolean("home_flash_ad_show"); }
    public void setHomeFlashAdShow(boolean value) { setBoolean("home_flash_ad_show", value); }
    public String getHomeFlashAdId() { return getString("home_flash_ad_id"); }
    public void setHomeFlashAdId(String value) { setString("home_flash_ad_id", value); }
    public boolean getBackgroundAdShow() { return getBoolean("background_ad_show"); }
    public void setBackgroundAdShow(boolean value) { setBoolean("background_ad_show", value); }
    public String getBackgroundAdId() { return getString("background_ad_id"); }
    public void setBackgroundAdId(String value) { setString("background_ad_id", value); }
    public long getBackgroundAdTime() { return sp.getLong("background_ad_time", 0); }
    /**
     * Stored as a long from the ad_config answer; 0 when the key was missing.
     */
    public void setBackgroundAdTime(long value) { sp.edit().putLong("background_ad_time", value).apply(); }
    public boolean getBackgroundFlashShow() { return getBoolean("background_flash_show"); }
    public void setBackgroundFlashShow(boolean value) { setBoolean("background_flash_show", value); }
    public String getBackgroundFlashAdId() { return getString("background_flash_ad_id"); }
    public void setBackgroundFlashAdId(String value) { setString("background_flash_ad_id", value); }
    public boolean getExitAppAdShow() { return getBoolean("exit_app_ad_show"); }
    public void setExitAppAdShow(boolean value) { setBoolean("exit_app_ad_show", value); }
    public String getExitAppAdId() { return getString("exit_app_ad_id"); }
    public void setExitAppAdId(String value) { setString("exit_app_ad_id", value); }
    public boolean getCompassMidAdShow() { return getBoolean("compass_mid_ad_show"); }
    public void setCompassMidAdShow(boolean value) { setBoolean("compass_mid_ad_show", value); }
    public String getCompassMidAdId() { return getString("compass_mid_ad_id"); }
    public void setCompassMidAdId(String value) { setString("compass_mid_ad_id", value); }
    public boolean getXinXiLiuAdShow() { return getBoolean("xin_xi_liu_ad_show"); }
    public void setXinXiLiuAdShow(boolean value) { setBoolean("xin_xi_liu_ad_show", value); }
    public String getXinXiLiuAdId() { return getString("xin_xi_liu_ad_id"); }
    public void setXinXiLiuAdId(String value) { setString("xin_xi_liu_ad_id", value); }
    public boolean getToolMenuAdShow() { return getBoolean("tool_menu_ad_show"); }
    public void setToolMenuAdShow(boolean value) { setBoolean("tool_menu_ad_show", value); }
    public String getToolMenuAdId() { return getString("tool_menu_ad_id"); }
    public void setToolMenuAdId(String value) { setString("tool_menu_ad_id", value); }
    public int getToolMenuAdCount() { return sp.getInt("tool_menu_ad_count", 3); }
    /**
     * Overwritten on each successful ad config; 3 is also adConfig's fallback.
     */
    public void setToolMenuAdCount(int value) { sp.edit().putInt("tool_menu_ad_count", value).apply(); }
    public boolean getAppLooperAdShow() { return getBoolean("app_looper_ad_show"); }
    public void setAppLooperAdShow(boolean value) { setBoolean("app_looper_ad_show", value); }
    public String getAppLooperAdId() { return getString("app_looper_ad_id"); }
    public void setAppLooperAdId(String value) { setString("app_looper_ad_id", value); }
    public long getAppLooperAdTime() { return sp.getLong("app_looper_ad_time", 0); }
    /**
     * Stored as a long from the ad_config answer; 0 when the key was missing.
     */
    public void setAppLooperAdTime(long value) { sp.edit().putLong("app_looper_ad_time", value).apply(); }
}
