/*
 * Base for the permission prompts. Subclasses pass a title string resource, a description string
 * resource and two actions, and onCreate binds them to the layout. Each button first dismisses the
 * dialog and then runs its action.
 */
package com.jaltelix.xkkspy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;

/**
 * 权限说明弹窗：为什么需要该权限，拒绝 / 同意两个按钮，点击后关闭
 */
class PermissionDialog extends Dialog {

    private final int titleId;
    private final int descId;
    /**
     * Neither action may be null, because the click handlers call run() without a check.
     */
    private final Runnable onRefuse;
    private final Runnable onAgree;

    PermissionDialog(Context context, int titleId, int descId, Runnable onRefuse, Runnable onAgree) {
        super(context, R.style.dialog);
        this.titleId = titleId;
        this.descId = descId;
        this.onRefuse = onRefuse;
        this.onAgree = onAgree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        ((TextView) findViewById(R.id.permission_title_tv)).setText(titleId);
        ((TextView) findViewById(R.id.permission_desc_tv)).setText(descId);
        findViewById(R.id.permission_refuse_tv).setOnClickListener(v -> {
            dismiss();
            onRefuse.run();
        });
        findViewById(R.id.permission_agree_tv).setOnClickListener(v -> {
            dismiss();
            onAgree.run();
        });
    }
}
