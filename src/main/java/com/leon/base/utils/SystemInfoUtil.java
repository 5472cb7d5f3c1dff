/*
 * Static getters for device details: the current local time as a formatted string, and the brand,
 * manufacturer, model and Android release read straight from android.os.Build.
 */
package com.leon.base.utils;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//设备信息
public class SystemInfoUtil {

    //当前时间
    public static String getSystemTime() {
        // A new formatter is built on each call, so no formatter instance is shared between
        // callers. Month and minute use MM and mm.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    //手机品牌
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    //手机厂商
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    //手机型号
    public static String getSystemModel() {
        return Build.MODEL;
    }

    //Android 版本
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
