/*
 * ButterKnife binding for LevelView. It writes the six required ImageViews into the target's
 * fields and installs no listeners. unbind nulls those fields and throws if it is called a second
 * time.
 */
package com.jaltelix.xkkspy.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelix.xkkspy.R;

public class LevelView_ViewBinding implements Unbinder {
  private LevelView target;

  /**
   * With a single argument, the target view itself is the root that is searched.
   */
  public LevelView_ViewBinding(LevelView target) {
    this(target, target);
  }

  public LevelView_ViewBinding(LevelView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView.
    target.yuan_iv = Utils.findRequiredViewAsType(source, R.id.yuan_iv, "field 'yuan_iv'", ImageView.class);
    target.shu_iv = Utils.findRequiredViewAsType(source, R.id.shu_iv, "field 'shu_iv'", ImageView.class);
    target.heng_iv = Utils.findRequiredViewAsType(source, R.id.heng_iv, "field 'heng_iv'", ImageView.class);
    target.qipao_heng_iv = Utils.findRequiredViewAsType(source, R.id.qipao_heng_iv, "field 'qipao_heng_iv'", ImageView.class);
    target.qipao_shu_iv = Utils.findRequiredViewAsType(source, R.id.qipao_shu_iv, "field 'qipao_shu_iv'", ImageView.class);
    target.qipao_yuan_iv = Utils.findRequiredViewAsType(source, R.id.qipao_yuan_iv, "field 'qipao_yuan_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LevelView target = this.target;
    // This guard makes unbinding a one-time operation for each binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuan_iv = null;
    target.shu_iv = null;
    target.heng_iv = null;
    target.qipao_heng_iv = null;
    target.qipao_shu_iv = null;
    target.qipao_yuan_iv = null;
  }
}
