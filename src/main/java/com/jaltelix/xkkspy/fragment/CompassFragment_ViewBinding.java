/*
 * Connects CompassFragment's view fields to views found under the given root view and attaches
 * click handlers for the address row and the two menu icons, and unbind reverses all of it. Each
 * findRequired lookup throws when the id is missing or the view has the wrong type, and the quoted
 * description goes into the error message. Every listener is a DebouncingOnClickListener, which
 * ignores a click that arrives right after another one, so a double tap cannot open a screen
 * twice.
 */
package com.jaltelix.xkkspy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.widget.CompassView;

public class CompassFragment_ViewBinding implements Unbinder {
  private CompassFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View addressLayoutView;

  private View leftMenuView;

  private View rightMenuView;

  public CompassFragment_ViewBinding(final CompassFragment target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.compass_view = Utils.findRequiredViewAsType(source, R.id.compass_view, "field 'compass_view'", CompassView.class);
    target.altitude_layout = Utils.findRequiredViewAsType(source, R.id.altitude_layout, "field 'altitude_layout'", LinearLayout.class);
    target.latitude_tv = Utils.findRequiredViewAsType(source, R.id.latitude_tv, "field 'latitude_tv'", TextView.class);
    target.longitude_tv = Utils.findRequiredViewAsType(source, R.id.longitude_tv, "field 'longitude_tv'", TextView.class);
    target.altitude_tv = Utils.findRequiredViewAsType(source, R.id.altitude_tv, "field 'altitude_tv'", TextView.class);
    target.pressure_tv = Utils.findRequiredViewAsType(source, R.id.pressure_tv, "field 'pressure_tv'", TextView.class);
    target.magnetic_tv = Utils.findRequiredViewAsType(source, R.id.magnetic_tv, "field 'magnetic_tv'", TextView.class);
    target.direction_tv = Utils.findRequiredViewAsType(source, R.id.direction_tv, "field 'direction_tv'", TextView.class);
    // One lookup serves as both the field and the click target, so the description names the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'address_layout' and method 'locationClick'");
    target.address_layout = Utils.castView(view, R.id.address_layout, "field 'address_layout'", LinearLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationClick();
      }
    });
    target.address_icon_iv = Utils.findRequiredViewAsType(source, R.id.address_icon_iv, "field 'address_icon_iv'", ImageView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", FrameLayout.class);
    target.ad_layout_1 = Utils.findRequiredViewAsType(source, R.id.ad_layout_1, "field 'ad_layout_1'", FrameLayout.class);
    target.haiba_layout = Utils.findRequiredViewAsType(source, R.id.haiba_layout, "field 'haiba_layout'", LinearLayout.class);
    target.qiya_layout = Utils.findRequiredViewAsType(source, R.id.qiya_layout, "field 'qiya_layout'", LinearLayout.class);
    // left_menu_iv and right_menu_iv get click handlers but no field, so the fragment cannot reach
    // these views directly.
    view = Utils.findRequiredView(source, R.id.left_menu_iv, "method 'leftMenuClick'");
    leftMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_menu_iv, "method 'rightMenuClick'");
    rightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightMenuClick();
      }
    });
  }

  @Override
  public void unbind() {
    CompassFragment target = this.target;
    // unbind works only once, because target is cleared right after this check and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.compass_view = null;
    target.altitude_layout = null;
    target.latitude_tv = null;
    target.longitude_tv = null;
    target.altitude_tv = null;
    target.pressure_tv = null;
    target.magnetic_tv = null;
    target.direction_tv = null;
    target.address_layout = null;
    target.address_icon_iv = null;
    target.address_tv = null;
    target.ad_layout = null;
    target.ad_layout_1 = null;
    target.haiba_layout = null;
    target.qiya_layout = null;

    // Removing the listeners drops the anonymous callbacks that capture target, so these views no
    // longer reach the fragment.
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    leftMenuView.setOnClickListener(null);
    leftMenuView = null;
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
  }
}
