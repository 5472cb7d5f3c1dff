/*
 * A permission dialog preset with the location title and description strings. The refuse and agree
 * buttons go to the listener's matching methods.
 */
package com.jaltelix.xkkspy.dialog;

import android.content.Context;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.listener.OnPermissionLocationListener;

/**
 * 定位权限说明弹窗
 */
public class PermissionLocationDialog extends PermissionDialog {

    public PermissionLocationDialog(Context context, OnPermissionLocationListener listener) {
        super(context, R.string.permission_location_title, R.string.permission_location_desc, listener::onRefuse, listener::onAgree);
    }
}
