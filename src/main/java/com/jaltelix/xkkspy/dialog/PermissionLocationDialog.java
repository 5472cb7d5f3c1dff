package com.jaltelix.xkkspy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.listener.OnPermissionLocationListener;

/**
 * 定位权限说明弹窗
 */
public class PermissionLocationDialog extends Dialog {

    private OnPermissionLocationListener listener;

    public PermissionLocationDialog(Context context, OnPermissionLocationListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        ((TextView) findViewById(R.id.permission_title_tv)).setText(R.string.permission_location_title);
        ((TextView) findViewById(R.id.permission_desc_tv)).setText(R.string.permission_location_desc);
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
