/*
 * Starts the ad SDK from the home screen when the stored config allows it and TTAdSdk does not yet
 * report ready. It uses the activity's Application and the Gromore app id stored in SPUtils.
 */
package com.leon.base.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.leon.base.utils.SPUtils;

/**
 * 首页广告SDK初始化：启动页没有启动 SDK（如广告配置晚到）而配置允许时，在首页启动。
 */
public class AdSparkUtils {
    private final String TAG = "ad_spark_utils";
    private static AdSparkUtils utils;

    public static AdSparkUtils getInstance() {
        if (utils == null) {
            synchronized (AdSparkUtils.class) {
                utils = new AdSparkUtils();
            }
        }
        return utils;
    }

    public void initAdSpark(Activity activity) {
        Log.d(TAG, "adSDKInit " + SPUtils.getInstance(activity).getAdSDKInit() + " , sdkReady " + TTAdSdk.isSdkReady());
        // The isSdkReady check keeps an SDK that has already started from being initialised again
        // on a repeated call.
        if (SPUtils.getInstance(activity).getAdSDKInit() && !TTAdSdk.isSdkReady()) {
            GromoreUtils.getInstance().initGromore(activity.getApplication(), SPUtils.getInstance(activity).getGromoreAppId());
        }
    }
}
