/*
 * Reads and writes the compass style and the ruler calibration in the private compass_sp
 * preferences file. Access goes through a singleton that needs BaseApp.app to be set before first
 * use. The setters use apply, so the in-memory value changes at once and the disk write happens in
 * the background.
 */
package com.jaltelix.xkkspy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.leon.base.base.BaseApp;

/**
 * 指南针、尺子的设置，单独的 SharedPreferences 文件
 */
public class CompassSPUtils {
    private static CompassSPUtils utils;
    private final SharedPreferences sp;

    private CompassSPUtils() {
        sp = BaseApp.app.getSharedPreferences("compass_sp", Context.MODE_PRIVATE);
    }

    public static CompassSPUtils getInstance() {
        if (utils == null) {
            synchronized (CompassSPUtils.class) {
                utils = new CompassSPUtils();
            }
        }
        return utils;
    }

    //指南针样式 1-7，未设置为 1
    public int getCompassStyle() { return sp.getInt("compass_style", 1); }
    public void setCompassStyle(int value) { sp.edit().putInt("compass_style", value).apply(); }

    //尺子校准 每厘米像素，未校准为 0
    public int getRulerPx() { return sp.getInt("ruler_px", 0); }
    public void setRulerPx(int value) { sp.edit().putInt("ruler_px", value).apply(); }
}
