package com.jaltelix.xkkspy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.listener.OnPermissionCameraListener;

/**
 * 相机权限说明弹窗
 */
public class PermissionCameraDialog extends Dialog {

    private OnPermissionCameraListener listener;

    public PermissionCameraDialog(Context context, OnPermissionCameraListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        ((TextView) findViewById(R.id.permission_title_tv)).setText(R.string.permission_camera_title);
        ((TextView) findViewById(R.id.permission_desc_tv)).setText(R.string.permission_camera_desc);
        findViewById(R.id.permission_refuse_tv).setOnClickListener(v -> {
            dismiss();
            listener.onRefuse();
        });
        findViewById(R.id.permission_agree_tv).setOnClickListener(v -> {
            dismiss();
            listener.onAgree();
        });
    }
}
