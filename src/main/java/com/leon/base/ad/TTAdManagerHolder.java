/*
 * Initialises the ad SDK with the given app id and mediation turned on, then starts it. start
 * reports back through a callback, and both outcomes become a GromoreInitEvent carrying true or
 * false.
 */
package com.leon.base.ad;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.leon.base.event.GromoreInitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 穿山甲(Gromore) SDK 初始化：先 init 再 start，start 的结果以 GromoreInitEvent 通知启动页。
 */
public class TTAdManagerHolder {
    private static final String TAG = "tt_ad_manager_holder";

    public static void init(Application app, String appId) {
        Log.d(TAG, "init appId " + appId);
        TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId(appId)
                //使用聚合功能
                .useMediation(true)
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d(TAG, "start success");
                // The result goes to whoever subscribes to GromoreInitEvent, not back to the code
                // that called init.
                EventBus.getDefault().post(new GromoreInitEvent(true));
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "start fail " + code + " , " + msg);
                EventBus.getDefault().post(new GromoreInitEvent(false));
            }
        });
    }
}
