/*
 * Looks up the two ImageViews in the source view by id and stores them in the target's fields,
 * failing if either is missing or of another type; unbind clears them again.
 */
package com.jaltelix.xkkspy.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelix.xkkspy.R;

public class AngleView_ViewBinding implements Unbinder {
    private AngleView target;

    public AngleView_ViewBinding(AngleView target) {
        this(target, target);
    }

    public AngleView_ViewBinding(AngleView target, View source) {
        this.target = target;

        target.square_iv = Utils.findRequiredViewAsType(source, R.id.square_iv, "field 'square_iv'", ImageView.class);
        target.line_iv = Utils.findRequiredViewAsType(source, R.id.line_iv, "field 'line_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        AngleView target = this.target;
        // A second unbind throws, since the target is dropped on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.square_iv = null;
        target.line_iv = null;
    }
}
