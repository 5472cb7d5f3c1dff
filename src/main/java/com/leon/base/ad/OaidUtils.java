/*
 * Obtains the device OAID through OAIDHelper using an app certificate and stores it. It then
 * triggers the app-info upload, the risk-device check and a SplashOaidEvent. initOaid rebuilds the
 * certificate with formatPem when it arrives on one line, creates the helper with a callback, and
 * requests the ids. requestOaidPermission relies on the helper that initOaid creates.
 */
package com.leon.base.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.leon.base.event.SplashOaidEvent;
import com.leon.base.utils.AppUtils;
import com.leon.base.utils.CertUtil;
import com.leon.base.utils.HttpUtils;
import com.leon.base.utils.SPUtils;
import com.leon.base.utils.SystemInfoUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OaidUtils {
    private static OaidUtils utils;
    private String lib = "msaoaidsec";
    private OAIDHelper oaidHelper;

    public static OaidUtils getInstance() {
        if (utils == null) {
            synchronized (OaidUtils.class) {
                utils = new OaidUtils();
            }
        }
        return utils;
    }

    /**
     * appCertPem must be non-null. A value with no newline is treated as single-line PEM and
     * rebuilt.
     */
    public void initOaid(Context context, String appCertPem) {
        Log.d("oa_id", "appCertPem " + appCertPem);
        String certWithLineBreaks = appCertPem;
        if (!appCertPem.contains("\n")) {
            certWithLineBreaks = formatPem(appCertPem);
        }
        Log.e("oa_id", "appCertPem " + certWithLineBreaks);
        Log.e("oa_id", "cert: " + CertUtil.getCertInfo(certWithLineBreaks));
        oaidHelper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                // An empty id is replaced by the value from DeviceIdentifier. It is stored before
                // the upload, the risk check and the event run, in that order.
                if (TextUtils.isEmpty(oaid)) {
                    oaid = DeviceIdentifier.getOAID(context);
                }
                SPUtils.getInstance(context).setOaid(oaid);
                HttpUtils.getInstance().saveAppInfo(context);
                //oaid 检查风险设备
                AppUtils.getInstance().appShield(context);
                EventBus.getDefault().post(new SplashOaidEvent());
            }
        }, lib);
        oaidHelper.getDeviceIds(context, true, false, false, certWithLineBreaks);
    }

    /**
     * Example: "-----BEGIN CERTIFICATE----- AAA BBB -----END CERTIFICATE-----" first becomes "AAA
     * BBB ". Splitting on spaces gives AAA and BBB, because split drops the trailing empty piece.
     * The result is the BEGIN line, AAA, BBB and the END line, each followed by a newline except
     * the last. The BEGIN marker is removed only when a space follows it.
     */
    private String formatPem(String appCertPem) {
        String certWithLineBreaks = appCertPem
                .replaceAll("-----BEGIN CERTIFICATE----- ", "")
                .replaceAll("-----END CERTIFICATE-----", "");
        String[] pemArr = certWithLineBreaks.split(" ");
        certWithLineBreaks = "-----BEGIN CERTIFICATE-----\n";
        for (int i = 0; i < pemArr.length; i++) {
            certWithLineBreaks += (pemArr[i] + "\n");
        }
        certWithLineBreaks += "-----END CERTIFICATE-----";
        return certWithLineBreaks;
    }

    /**
     * Must run after initOaid, which creates oaidHelper. A supported device asks for permission
     * only when ids are limited and the request is supported, and it reads the ids again once
     * permission is granted. An unsupported device posts SplashOaidEvent at once.
     */
    private void requestOaidPermission(final Context context, final String pem) {
        if (oaidHelper.getIsSupported()) {
            if (oaidHelper.getIsLimited() && oaidHelper.getIsSupportRequestOAIDPermission()) {
                oaidHelper.requestOAIDPermission(context, new IPermissionCallbackListener() {
                    @Override
                    public void onGranted(String[] permissions) {
                        oaidHelper.getDeviceIds(context, pem);
                        Log.d("oa_id", "-------------------> 获取授权成功");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Log.e("oa_id", "################# 获取授权失败");
                    }

                    @Override
                    public void onAskAgain(List<String> permissions) {
                        Log.e("oa_id", "################再次询问");
                    }
                });
            }
        } else {
            Log.e("oa_id", "-----------------> 不支持oaid");
            EventBus.getDefault().post(new SplashOaidEvent());
        }
    }

    /**
     * Puts the time, brand, manufacturer, model and Android version from SystemInfoUtil on one
     * labeled line each.
     */
    private String getSysInfo() {
        return String.format("Time: %s\nBrand: %s\nManufacturer: %s\nModel: %s\nAndroidVersion: %s",
                SystemInfoUtil.getSystemTime(),
                SystemInfoUtil.getDeviceBrand(),
                SystemInfoUtil.getDeviceManufacturer(),
                SystemInfoUtil.getSystemModel(),
                SystemInfoUtil.getSystemVersion()
        );
    }
}
