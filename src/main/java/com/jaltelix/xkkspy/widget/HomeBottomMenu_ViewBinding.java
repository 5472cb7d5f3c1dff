/*
 * ButterKnife binding for HomeBottomMenu, which ButterKnife.bind finds by the target's class name.
 * The constructor looks up each required view under source and writes it into the target's
 * package-private fields. For the three clickable views it also installs debouncing click
 * listeners that call toolClick, compassClick and settingClick. Those three views are kept so that
 * unbind can detach their listeners after it clears the target's fields.
 */
package com.jaltelix.xkkspy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelix.xkkspy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeBottomMenu_ViewBinding implements Unbinder {
  private HomeBottomMenu target;

  private View toolView;

  private View compassView;

  private View settingView;

  public HomeBottomMenu_ViewBinding(HomeBottomMenu target) {
    // With a single argument, the target itself is the root that is searched for child views.
    this(target, target);
  }

  public HomeBottomMenu_ViewBinding(final HomeBottomMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names both the field and
    // the click method so the error message identifies which binding failed.
    view = Utils.findRequiredView(source, R.id.tool_layout, "field 'tool_layout' and method 'toolClick'");
    target.tool_layout = Utils.castView(view, R.id.tool_layout, "field 'tool_layout'", LinearLayout.class);
    // Kept only so that unbind can remove this listener later.
    toolView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so rapid double taps call toolClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.compass_civ, "field 'compass_civ' and method 'compassClick'");
    target.compass_civ = Utils.castView(view, R.id.compass_civ, "field 'compass_civ'", CircleImageView.class);
    compassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compassClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "field 'setting_layout' and method 'settingClick'");
    target.setting_layout = Utils.castView(view, R.id.setting_layout, "field 'setting_layout'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
    // These four views only display state for menuChange and get no listeners.
    target.tool_iv = Utils.findRequiredViewAsType(source, R.id.tool_iv, "field 'tool_iv'", ImageView.class);
    target.tool_tv = Utils.findRequiredViewAsType(source, R.id.tool_tv, "field 'tool_tv'", TextView.class);
    target.setting_iv = Utils.findRequiredViewAsType(source, R.id.setting_iv, "field 'setting_iv'", ImageView.class);
    target.setting_tv = Utils.findRequiredViewAsType(source, R.id.setting_tv, "field 'setting_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeBottomMenu target = this.target;
    // A second unbind call throws, so each binding may be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_layout = null;
    target.compass_civ = null;
    target.setting_layout = null;
    target.tool_iv = null;
    target.tool_tv = null;
    target.setting_iv = null;
    target.setting_tv = null;

    // Clearing the listeners drops the anonymous classes' references to target, which the field
    // clearing alone would keep alive.
    toolView.setOnClickListener(null);
    toolView = null;
    compassView.setOnClickListener(null);
    compassView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
