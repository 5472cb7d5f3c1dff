// Stand-in for Android_CN_OAID's DeviceIdentifier (not available here): this host has no vendor
// OAID service, so there is no id.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceIdentifier {

    public static String getOAID(Context context) {
        return "";
    }
}
