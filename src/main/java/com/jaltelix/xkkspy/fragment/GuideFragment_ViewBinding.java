/*
 * Connects GuideFragment's guide_iv field to the view found under the given root view and routes
 * its clicks to guideBottomClick. A missing or wrongly typed view throws during the lookup. unbind
 * clears the field and the listener and can run only once.
 */
package com.jaltelix.xkkspy.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelix.xkkspy.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View guideIvView;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error description names both.
    view = Utils.findRequiredView(source, R.id.guide_iv, "field 'guide_iv' and method 'guideBottomClick'");
    target.guide_iv = Utils.castView(view, R.id.guide_iv, "field 'guide_iv'", ImageView.class);
    guideIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guideBottomClick();
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared right after this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide_iv = null;

    // Removing the listener drops the callback that captures target, so the image view no longer
    // reaches the fragment.
    guideIvView.setOnClickListener(null);
    guideIvView = null;
  }
}
