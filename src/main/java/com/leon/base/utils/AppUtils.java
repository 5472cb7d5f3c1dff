/*
 * Startup helpers that store server and device state in SPUtils and signal the splash sequence
 * through EventBus. appShield and shuangDianVpn each store one shield input and then rerun
 * ShieldUtils.detectShield so the combined flag follows at once; shuangDianVpn also posts
 * SplashVpnEvent. adConfig copies the ad_config answer field by field into SPUtils and posts
 * SplashAdConfigEvent whatever the outcome, with ad SDK init switched off when the answer is
 * missing or unreadable. init only logs the stored app interface text.
 */
package com.leon.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.leon.base.event.SplashAdConfigEvent;
import com.leon.base.event.SplashVpnEvent;
import com.leon.base.shield.ShieldUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppUtils {
    private static AppUtils utils;

    private final String TAG = "app_utils";

    /**
     * Creates the shared instance on first call and returns that same instance afterwards.
     */
    public static AppUtils getInstance() {
        if (utils == null) {
            synchronized (AppUtils.class) {
                utils = new AppUtils();
            }
        }
        return utils;
    }

    /**
     * Applies the app interface's answer that HttpUtils kept. The OAID stage follows from
     * OaidUtils' own event.
     */
    public void init(Activity activity) {
        // Only reads; the stored text was written by HttpUtils.appInterface.
        Log.d(TAG, "app interface " + SPUtils.getInstance(activity).getAppInterface());
    }

    //oaid 检查风险设备
    public void appShield(final Context context) {
        HttpUtils.getInstance().get(context, "app_shield", new HttpUtils.OnHttpListener() {
            @Override
            public void onResult(boolean success, String body) {
                // A failed request leaves the stored app_shield value as it was.
                if (!success) {
                    return;
                }
                try {
                    // A missing "shield" key reads false and clears the server input.
                    SPUtils.getInstance(context).setAppShield(new JSONObject(body).optBoolean("shield"));
                    ShieldUtils.getInstance().detectShield(context);
                } catch (Exception e) {
                    Log.e(TAG, "appShield " + e.getMessage());
                }
            }
        });
    }

    //vpn 状态
    public void shuangDianVpn(Activity activity) {
        // The VPN check is synchronous, so the flag is stored and recomputed before SplashVpnEvent
        // goes out.
        SPUtils.getInstance(activity).setVpn(isVpnActive(activity));
        ShieldUtils.getInstance().detectShield(activity);
        EventBus.getDefault().post(new SplashVpnEvent());
    }

    //当前网络是否走 VPN
    public boolean isVpnActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities stay null and the result is false.
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        // Only the transports of the active network are checked.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    //广告配置, 请求失败时关闭广告
    public void adConfig(Activity activity) {
        final SPUtils sp = SPUtils.getInstance(activity);
        HttpUtils.getInstance().get(activity.getApplicationContext(), "ad_config", new HttpUtils.OnHttpListener() {
            @Override
            public void onResult(boolean success, String body) {
                try {
                    // On failure the body is null and "" is parsed instead; new JSONObject("")
                    // throws, so a failed request and an unreadable body both end in the catch
                    // below.
                    JSONObject ad = new JSONObject(success ? body : "");
                    // Keys missing from the answer overwrite stored values with defaults: "" for
                    // ids, false for flags, 0 for times.
                    sp.setGromoreAppId(ad.optString("gromore_app_id"));
                    sp.setSplashAdShow(ad.optBoolean("splash_ad_show"));
                    sp.setSplashAdId(ad.optString("splash_ad_id"));
                    sp.setSplashSecondAdShow(ad.optBoolean("splash_second_ad_show"));
                    sp.setSplashSecondAdId(ad.optString("splash_second_ad_id"));
                    sp.setHomeFlashAdShow(ad.optBoolean("home_flash_ad_show"));
                    sp.setHomeFlashAdId(ad.optString("home_flash_ad_id"));
                    sp.setBackgroundAdShow(ad.optBoolean("background_ad_show"));
                    sp.setBackgroundAdId(ad.optString("background_ad_id"));
                    sp.setBackgroundAdTime(ad.optLong("background_ad_time"));
                    sp.setBackgroundFlashShow(ad.optBoolean("background_flash_show"));
                    sp.setBackgroundFlashAdId(ad.optString("background_flash_ad_id"));
                    sp.setExitAppAdShow(ad.optBoolean("exit_app_ad_show"));
                    sp.setExitAppAdId(ad.optString("exit_app_ad_id"));
                    sp.setCompassMidAdShow(ad.optBoolean("compass_mid_ad_show"));
                    sp.setCompassMidAdId(ad.optString("compass_mid_ad_id"));
                    sp.setXinXiLiuAdShow(ad.optBoolean("xin_xi_liu_ad_show"));
                    sp.setXinXiLiuAdId(ad.optString("xin_xi_liu_ad_id"));
                    sp.setToolMenuAdShow(ad.optBoolean("tool_menu_ad_show"));
                    sp.setToolMenuAdId(ad.optString("tool_menu_ad_id"));
                    // Falls back to 3, the same default SPUtils reads for this key.
                    sp.setToolMenuAdCount(ad.optInt("tool_menu_ad_count", 3));
                    sp.setAppLooperAdShow(ad.optBoolean("app_looper_ad_show"));
                    sp.setAppLooperAdId(ad.optString("app_looper_ad_id"));
                    sp.setAppLooperAdTime(ad.optLong("app_looper_ad_time"));
                    // Written last, so the ad SDK is enabled only after every other value was
                    // stored.
                    sp.setAdSDKInit(ad.optBoolean("ad_sdk_init"));
                } catch (Exception e) {
                    Log.e(TAG, "adConfig 失败, 关闭广告 " + e.getMessage());
                    // Values already written before the failure are kept; only SDK init is
                    // switched off.
                    sp.setAdSDKInit(false);
                }
                // Posted from the OkHttp callback thread after storing, so subscribers read the
                // new values.
                EventBus.getDefault().post(new SplashAdConfigEvent());
            }
        });
    }
}
