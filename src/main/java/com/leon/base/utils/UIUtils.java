package com.leon.base.utils;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    /**
     * A View can have only one parent, so it is detached before it is added elsewhere.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
