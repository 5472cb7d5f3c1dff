/*
 * Each public method fetches one server endpoint and stores or forwards the result. Requests go
 * through get, a GET carrying oaid and channel, or straight through call for the saveAppInfo POST;
 * call runs them on OkHttp's dispatcher and turns every outcome into one onResult(success, body).
 * Most callbacks copy the body into SPUtils, while appInterface and guideConfig also post an
 * EventBus event whether or not the request worked. The oaid sent is whatever SPUtils holds at
 * call time.
 */
package com.leon.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.jaltelix.xkkspy.R;
import com.leon.base.event.GuideEvent;
import com.leon.base.event.SplashAppInterfaceEvent;
import com.leon.base.model.Guide;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's server, at the address in R.string.server_url. Every request answers its listener,
 * also when it fails (server down), so the startup chain never waits forever.
 */
public class HttpUtils {
    private static HttpUtils utils;

    private final String TAG = "http_utils";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Connect and read each give up after 10 seconds, which bounds how long a caller waits for
     * onResult.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Creates the shared instance on first call and returns that same instance afterwards.
     */
    public static HttpUtils getInstance() {
        if (utils == null) {
            synchronized (HttpUtils.class) {
                utils = new HttpUtils();
            }
        }
        return utils;
    }

    //请求结果, 失败时 success 为 false
    public interface OnHttpListener {
        /**
         * body is non-null exactly when success is true; the call comes on an OkHttp background
         * thread.
         */
        void onResult(boolean success, String body);
    }

    //App 接口
    public void appInterface(Activity activity) {
        // The application context keeps the pending callback from holding the activity.
        final Context context = activity.getApplicationContext();
        get(context, "app_interface", new OnHttpListener() {
            @Override
            public void onResult(boolean success, String body) {
                if (success) {
                    // On failure the value stored earlier is kept.
                    SPUtils.getInstance(context).setAppInterface(body);
                }
                EventBus.getDefault().post(new SplashAppInterfaceEvent());
            }
        });
    }

    //上传设备信息
    public void saveAppInfo(Context context) {
        // LinkedHashMap keeps the insertion order, so the JSON fields come out in this order.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("oaid", SPUtils.getInstance(context).getOaid());
        info.put("channel", Utils.getInstance().getChannelName(context));
        info.put("version", getVersionName(context));
        info.put("time", SystemInfoUtil.getSystemTime());
        info.put("brand", SystemInfoUtil.getDeviceBrand());
        info.put("manufacturer", SystemInfoUtil.getDeviceManufacturer());
        info.put("model", SystemInfoUtil.getSystemModel());
        info.put("android_version", SystemInfoUtil.getSystemVersion());
        Request request = new Request.Builder()
                .url(url(context, "save_app_info"))
                .post(RequestBody.create(JSON, GsonUtil.objectToString(info)))
                .build();
        call(request, new OnHttpListener() {
            @Override
            public void onResult(boolean success, String body) {
                // The outcome is only logged; nothing retries.
                Log.d(TAG, "saveAppInfo " + success);
            }
        });
    }

    //场景配置
    public void sceneConfig(Activity activity) {
        final Context context = activity.getApplicationContext();
        get(context, "scene_config", new OnHttpListener() {
            @Override
            public void onResult(boolean success, String body) {
                if (success) {
                    // The raw body is stored as received, without parsing.
                    SPUtils.getInstance(context).setSceneConfig(body);
                }
            }
        });
    }

    //应用内评论场景: 是否弹出评分, 延迟秒数
    public void scenePraise(Activity activity) {
        final Context context = activity.getApplicationContext();
        get(context, "scene_praise", new OnHttpListener() {
            @Override
            public void onResult(boolean success, String body) {
                if (!success) {
                    return;
                }
                try {
                    JSONObject praise = new JSONObject(body);
                    // A missing "show" reads false and a missing "delay" reads 0 seconds.
                    SPUtils.getInstance(context).setMarketCommentShow(praise.optBoolean("show"));
                    SPUtils.getInstance(context).setMarketCommentDelay(praise.optInt("delay"));
                } catch (Exception e) {
                    // An unreadable body leaves the previous review settings in place.
                    Log.e(TAG, "scenePraise " + e.getMessage());
                }
            }
        });
    }

    //到期状态, 原样保存
    public void expireStatus(Activity activity) {
        final Context context = activity.getApplicationContext();
        get(context, "expire_status", new OnHttpListener() {
            @Override
            public void onResult(boolean success, String body) {
                if (success) {
                    SPUtils.getInstance(context).setExpireStatus(body);
                }
            }
        });
    }

    //功能配置
    public void getFeatureList(Activity activity) {
        final Context context = activity.getApplicationContext();
        get(context, "feature_list", new OnHttpListener() {
            @Override
            public void onResult(boolean success, String body) {
                if (success) {
                    SPUtils.getInstance(context).setFeatureList(body);
                }
            }
        });
    }

    //引导页配置
    public void guideConfig(Activity activity) {
        get(activity.getApplicationContext(), "guide_config", new OnHttpListener() {
            @Override
            public void onResult(boolean success, String body) {
                List<Guide> list = null;
                if (success) {
                    try {
                        list = GsonUtil.stringToList(body, Guide.class);
                    } catch (Exception e) {
                        Log.e(TAG, "guideConfig " + e.getMessage());
                        // A parse error flips success, so subscribers get (false, null) rather
                        // than a true flag with no list.
                        success = false;
                    }
                }
                EventBus.getDefault().post(new GuideEvent(success, list));
            }
        });
    }

    //GET 接口, 带上 oaid 和渠道
    public void get(Context context, String api, OnHttpListener listener) {
        // Example: api "scene_config" becomes server_url + "api/scene_config?oaid=…&channel=…",
        // with values encoded by HttpUrl; an empty oaid is still sent as "oaid=".
        HttpUrl url = url(context, api).newBuilder()
                .addQueryParameter("oaid", SPUtils.getInstance(context).getOaid())
                .addQueryParameter("channel", Utils.getInstance().getChannelName(context))
                .build();
        call(new Request.Builder().url(url).build(), listener);
    }

    private HttpUrl url(Context context, String api) {
        // HttpUrl.get throws IllegalArgumentException when the joined text is not an http or https
        // address.
        return HttpUrl.get(context.getString(R.string.server_url) + "api/" + api);
    }

    private void call(Request request, final OnHttpListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, call.request().url().encodedPath() + " 请求失败 " + e.getMessage());
                // Network errors and timeouts reach the listener as (false, null).
                listener.onResult(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try (Response r = response) {
                    Log.d(TAG, call.request().url().encodedPath() + " " + r.code());
                    // A non-2xx answer, for example 404, leaves body null and reports failure.
                    if (r.isSuccessful()) {
                        // Reads and decodes the whole body before the response is closed.
                        body = r.body().string();
                    }
                } catch (IOException e) {
                    Log.e(TAG, call.request().url().encodedPath() + " 读取失败 " + e.getMessage());
                }
                // Success comes from body being non-null, so a 200 with an empty body counts as
                // success with "".
                listener.onResult(body != null, body);
            }
        });
    }

    private String getVersionName(Context context) {
        try {
            // The version name; "" when the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
