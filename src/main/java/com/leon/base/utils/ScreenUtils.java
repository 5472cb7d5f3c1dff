/*
 * Reads screen sizes in pixels from Android display metrics. Width comes from the context's
 * resources, while the real height asks the WindowManager's default display for its full metrics.
 * The two values can therefore differ in what area they cover.
 */
package com.leon.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    private static ScreenUtils utils;

    /**
     * Creates the instance on the first call, while the field is still null, and returns that same
     * object on later calls.
     */
    public static ScreenUtils getInstance() {
        if (utils == null) {
            synchronized (ScreenUtils.class) {
                utils = new ScreenUtils();
            }
        }
        return utils;
    }

    //屏幕宽度(px)
    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //屏幕真实高度(px)，含状态栏和导航栏
    public static int getScreenRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics fills dm with the whole display, not only the area left to the app.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
