/*
 * Wraps the MSA identifier SDK. The constructor loads its native library, and getDeviceIds
 * installs the certificate and starts the SDK with this object as its listener. The id reaches
 * AppIdsUpdater either at once on failure or later through onSupport. onSupport also records the
 * support, limit and permission-request flags that the getters report; they stay false until a
 * supplier arrives.
 */
package com.leon.base.ad;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.InfoCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the OAID through the MSA SDK. Whatever happens (certificate refused, SDK error, no id),
 * AppIdsUpdater.onIdsValid is called, with "" when there is no id.
 */
public class OAIDHelper implements IIdentifierListener {

    private final String TAG = "oa_id";

    private final AppIdsUpdater appIdsUpdater;

    private boolean isSupported;
    private boolean isLimited;
    private boolean isSupportRequestOAIDPermission;

    public OAIDHelper(AppIdsUpdater appIdsUpdater, String lib) {
        this.appIdsUpdater = appIdsUpdater;
        //加载 SDK 的 so 库
        try {
            System.loadLibrary(lib);
        } catch (Throwable e) {
            // A failed load is only logged and construction goes on; any Throwable this later
            // causes inside getDeviceIds is caught there.
            Log.e(TAG, "loadLibrary " + lib + " failed: " + e.getMessage());
        }
    }

    public void getDeviceIds(Context cxt, String cert) {
        // Asks for the OAID only, not the VAID or AAID.
        getDeviceIds(cxt, true, false, false, cert);
    }

    public void getDeviceIds(Context cxt, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID, String cert) {
        int code;
        try {
            //证书
            if (!MdidSdkHelper.InitCert(cxt, cert)) {
                // A refused certificate is only logged; InitSdk still runs, and its return code
                // decides the outcome.
                Log.e(TAG, "getDeviceIds: cert init failed");
            }
            code = MdidSdkHelper.InitSdk(cxt, true, isGetOAID, isGetVAID, isGetAAID, this);
        } catch (Throwable e) {
            Log.e(TAG, "InitSdk failed: " + e.getMessage());
            // Any exception or error from the SDK is turned into the SDK-failure code, so it falls
            // through to the empty-id report below.
            code = InfoCode.INIT_ERROR_SDK_FAILED;
        }
        Log.d(TAG, "InitSdk code " + code);
        //结果稍后通过 onSupport 返回
        if (code == InfoCode.INIT_INFO_RESULT_OK || code == InfoCode.INIT_INFO_RESULT_DELAY) {
            return;
        }
        isSupported = false;
        appIdsUpdater.onIdsValid("");
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier == null) {
            Log.e(TAG, "onSupport: supplier is null");
            appIdsUpdater.onIdsValid("");
            return;
        }
        isSupported = supplier.isSupported();
        isLimited = supplier.isLimited();
        isSupportRequestOAIDPermission = supplier.isSupportRequestOAIDPermission();
        String oaid = supplier.getOAID();
        // A supplier without an OAID reports "" instead of null, so AppIdsUpdater never receives
        // null from this class.
        appIdsUpdater.onIdsValid(oaid == null ? "" : oaid);
    }

    public boolean getIsSupported() {
        return isSupported;
    }

    public boolean getIsLimited() {
        return isLimited;
    }

    public boolean getIsSupportRequestOAIDPermission() {
        return isSupportRequestOAIDPermission;
    }

    //请求 oaid 授权
    public void requestOAIDPermission(Context cxt, IPermissionCallbackListener listener) {
        MdidSdkHelper.requestOAIDPermission(cxt, listener);
    }

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
