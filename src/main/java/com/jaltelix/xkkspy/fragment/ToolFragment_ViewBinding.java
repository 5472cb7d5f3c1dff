/*
 * Connects ToolFragment's views and clicks to its layout: it looks up four container fields and
 * six clickable entries in the inflated view and routes each click to the matching fragment
 * method. The constructor does all lookups and listener setup in one pass, and unbind undoes them,
 * clearing the fragment's fields and detaching every listener it attached. The clicked views are
 * kept in fields only so that unbind can reach them again.
 */
package com.jaltelix.xkkspy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelix.xkkspy.R;

public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View fbyLayoutView;

  private View liangjiaoqiLayoutView;

  private View zhichiLayoutView;

  private View fenbeiyiLayoutView;

  private View shuipingyiLayoutView;

  private View shouchidanmuLayoutView;

  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given type, so a layout change fails at bind time rather than on first use.
    target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", FrameLayout.class);
    target.kaiping_ad_layout = Utils.findRequiredViewAsType(source, R.id.kaiping_ad_layout, "field 'kaiping_ad_layout'", FrameLayout.class);
    target.mid_menu_layout = Utils.findRequiredViewAsType(source, R.id.mid_menu_layout, "field 'mid_menu_layout'", LinearLayout.class);
    // fby_layout is both a bound field and a click source, so it is looked up once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.fby_layout, "field 'fby_layout' and method 'fenBeiYiClick'");
    target.fby_layout = Utils.castView(view, R.id.fby_layout, "field 'fby_layout'", LinearLayout.class);
    fbyLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after one another, so a fast
    // double tap does not start the same tool twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fenBeiYiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.liangjiaoqi_layout, "method 'liangJiaoQiClick'");
    liangjiaoqiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liangJiaoQiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhichi_layout, "method 'zhiChiClick'");
    zhichiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhiChiClick();
      }
    });
    // Routes to the same fenBeiYiClick as fby_layout.
    view = Utils.findRequiredView(source, R.id.fenbeiyi_layout, "method 'fenBeiYiClick'");
    fenbeiyiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fenBeiYiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shuipingyi_layout, "method 'shuiPingYiClick'");
    shuipingyiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shuiPingYiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shouchidanmu_layout, "method 'shouChiDanMuClick'");
    shouchidanmuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouChiDanMuClick();
      }
    });
  }

  @Override
  public void unbind() {
    ToolFragment target = this.target;
    // The binding can be undone only once; a second call fails here because the target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_layout = null;
    target.kaiping_ad_layout = null;
    target.mid_menu_layout = null;
    target.fby_layout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    fbyLayoutView.setOnClickListener(null);
    fbyLayoutView = null;
    liangjiaoqiLayoutView.setOnClickListener(null);
    liangjiaoqiLayoutView = null;
    zhichiLayoutView.setOnClickListener(null);
    zhichiLayoutView = null;
    fenbeiyiLayoutView.setOnClickListener(null);
    fenbeiyiLayoutView = null;
    shuipingyiLayoutView.setOnClickListener(null);
    shuipingyiLayoutView = null;
    shouchidanmuLayoutView.setOnClickListener(null);
    shouchidanmuLayoutView = null;
  }
}
