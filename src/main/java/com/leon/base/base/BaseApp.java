/*
 * Publishes the Application in the static app field on creation and offers start-up helpers to the
 * rest of the code. These are a once-only receiver that keeps the stored VPN flag current, OAID
 * setup fed with a certificate read from assets, and ad-SDK initialisation with the app id kept in
 * SPUtils.
 */
package com.leon.base.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.leon.base.ad.GromoreUtils;
import com.leon.base.ad.OaidUtils;
import com.leon.base.utils.AppUtils;
import com.leon.base.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaseApp extends Application {

    public static BaseApp app;

    private final String TAG = "base_app";

    //不展示后台开屏广告
    private boolean unShowBackAd;

    private boolean isNetworkReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Code such as ScreenUtils reads BaseApp.app directly, and it is still null until this
        // line runs.
        app = this;
    }

    public boolean getUnShowBackAd() {
        return unShowBackAd;
    }

    /**
     * Registered once; every network change refreshes the stored VPN state.
     */
    public void registerNetworkReceiver() {
        if (isNetworkReceiver) {
            return;
        }
        // The flag is set before registering, so a second call returns early and only one receiver
        // is registered.
        isNetworkReceiver = true;
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is registered on the Application, so it lives for the whole process
                // and receives updates whichever screen is open.
                SPUtils.getInstance(context).setVpn(AppUtils.getInstance().isVpnActive(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The MSA certificate is read from assets/<package>.cert.pem. None ships, so it is empty and
     * the SDK refuses it.
     */
    public void initOAID() {
        OaidUtils.getInstance().initOaid(this, loadPemFromAssetFile(getPackageName() + ".cert.pem"));
    }

    public void initGromore(Application app, String appName) {
        Log.d(TAG, "initGromore " + appName);
        GromoreUtils.getInstance().initGromore(app, SPUtils.getInstance(app).getGromoreAppId());
    }

    private String loadPemFromAssetFile(String assetFileName) {
        try (InputStream is = getAssets().open(assetFileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are collected in 1024-byte chunks and decoded as UTF-8 only at the end, so
            // a multi-byte character split across reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed: " + assetFileName);
            // A missing asset raises an IOException (FileNotFoundException), and the method
            // returns "".
            return "";
        }
    }
}
