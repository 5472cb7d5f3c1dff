/*
 * A top dialog with a title and a description line. init finds the two text views in the
 * dialog_permission_desc layout, and setData fills them with plain strings.
 */
package com.jaltelix.xkkspy.dialog;

import android.content.Context;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.leon.base.base.BaseTopDialog;

/**
 * 系统授权时顶部显示的权限用途说明，show() 之后再 setData
 */
public class PermissionDescDialog extends BaseTopDialog {

    private TextView title_tv;
    private TextView desc_tv;

    public PermissionDescDialog(Context context) {
        super(context);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_permission_desc;
    }

    @Override
    protected void init() {
        title_tv = findViewById(R.id.permission_title_tv);
        desc_tv = findViewById(R.id.permission_desc_tv);
    }

    public void setData(String title, String desc) {
        // This uses the views found in init; calling it before they are set throws
        // NullPointerException.
        title_tv.setText(title);
        desc_tv.setText(desc);
    }
}
