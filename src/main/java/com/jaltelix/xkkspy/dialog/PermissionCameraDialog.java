/*
 * A permission dialog preset with the camera title and description. The listener must not be null,
 * because its method references are bound here.
 */
package com.jaltelix.xkkspy.dialog;

import android.content.Context;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.listener.OnPermissionCameraListener;

/**
 * 相机权限说明弹窗
 */
public class PermissionCameraDialog extends PermissionDialog {

    public PermissionCameraDialog(Context context, OnPermissionCameraListener listener) {
        super(context, R.string.permission_camera_title, R.string.permission_camera_desc, listener::onRefuse, listener::onAgree);
    }
}
