/*
 * A permission dialog preset with the AR title and description strings. The listener's two methods
 * become the refuse and agree actions.
 */
package com.jaltelix.xkkspy.dialog;

import android.content.Context;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.listener.OnPermissionARListener;

/**
 * 录音、读写权限说明弹窗
 */
public class PermissionARDialog extends PermissionDialog {

    public PermissionARDialog(Context context, OnPermissionARListener listener) {
        super(context, R.string.permission_ar_title, R.string.permission_ar_desc, listener::onRefuse, listener::onAgree);
    }
}
