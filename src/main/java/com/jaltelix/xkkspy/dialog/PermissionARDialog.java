package com.jaltelix.xkkspy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.listener.OnPermissionARListener;

/**
 * 录音、读写权限说明弹窗
 */
public class PermissionARDialog extends Dialog {

    private OnPermissionARListener listener;

    public PermissionARDialog(Context context, OnPermissionARListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        ((TextView) findViewById(R.id.permission_title_tv)).setText(R.string.permission_ar_title);
        ((TextView) findViewById(R.id.permission_desc_tv)).setText(R.string.permission_ar_desc);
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
