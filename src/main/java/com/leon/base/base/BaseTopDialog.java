/*
 * Base for top-anchored dialogs. onCreate inflates the layout from getViewId, widens the window to
 * the screen width, pins it to the top with a transparent background, then calls the init hook.
 * Subclasses override getViewId and init; init runs after setContentView, so their views already
 * exist.
 */
package com.leon.base.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.jaltelix.xkkspy.R;

public class BaseTopDialog extends Dialog {

    public BaseTopDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        initParams();
        init();
    }

    private void initParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getScreenWidth();
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.TOP);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕尺寸
        return wm.getDefaultDisplay().getWidth();
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕尺寸
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * The default 0 is not a valid layout resource, so each subclass must return its own.
     */
    protected int getViewId() {
        return 0;
    }

    protected void init() {
    }

}
