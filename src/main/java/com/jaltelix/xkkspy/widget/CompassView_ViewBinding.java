package com.jaltelix.xkkspy.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelix.xkkspy.R;

public class CompassView_ViewBinding implements Unbinder {
    private CompassView target;

    public CompassView_ViewBinding(CompassView target) {
        this(target, target);
    }

    public CompassView_ViewBinding(CompassView target, View source) {
        this.target = target;

        // Looks up the panel and pointer images by id in the source view and stores them on the
        // target, failing if either is missing or of another type.
        target.pan_iv = Utils.findRequiredViewAsType(source, R.id.pan_iv, "field 'pan_iv'", ImageView.class);
        target.zhen_iv = Utils.findRequiredViewAsType(source, R.id.zhen_iv, "field 'zhen_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        CompassView target = this.target;
        // A second unbind throws because the target is dropped on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pan_iv = null;
        target.zhen_iv = null;
    }
}
