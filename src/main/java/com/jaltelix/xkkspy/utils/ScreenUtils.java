/*
 * Reports the screen width and height in pixels from the application's display metrics. The
 * metrics are read again on each call, so a rotation shows up, and BaseApp.onCreate must already
 * have set BaseApp.app.
 */
package com.jaltelix.xkkspy.utils;

import android.util.DisplayMetrics;

import com.leon.base.base.BaseApp;

/**
 * 屏幕尺寸（像素），取自应用的显示参数
 */
public class ScreenUtils {
    private static ScreenUtils utils;

    public static ScreenUtils getInstance() {
        if (utils == null) {
            synchronized (ScreenUtils.class) {
                utils = new ScreenUtils();
            }
        }
        return utils;
    }

    private DisplayMetrics getMetrics() {
        return BaseApp.app.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }
}
