/*
 * Binds GoodsSpecialLineListActivity's back button, parent layout, pull-to-refresh list and title
 * into its fields. Only the back button gets a debouncing listener, which forwards to
 * onViewClicked. unbind clears the fields and that listener, and may run only once.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

public class GoodsSpecialLineListActivity_ViewBinding<T extends GoodsSpecialLineListActivity> implements Unbinder {
  protected T target;

  private View ibAbpBackView;

  /**
   * A missing id or a wrong view type throws IllegalStateException, which stops the binding of
   * every view after it.
   */
  @UiThread
  public GoodsSpecialLineListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_abp_back, "field 'ibAbpBack' and method 'onViewClicked'");
    target.ibAbpBack = Utils.castView(view, R.id.ib_abp_back, "field 'ibAbpBack'", ImageButton.class);
    ibAbpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAbpParent = Utils.findRequiredViewAsType(source, R.id.ll_abp_parent, "field 'llAbpParent'", LinearLayout.class);
    // The list and the title get no listener; only their fields are set.
    target.ptrlAbpTrucks = Utils.findRequiredViewAsType(source, R.id.ptrl_abp_trucks, "field 'ptrlAbpTrucks'", PullToRefreshListView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibAbpBack = null;
    target.llAbpParent = null;
    target.ptrlAbpTrucks = null;
    target.tvTitleName = null;

    // Removing the back button's listener drops its reference to the activity.
    ibAbpBackView.setOnClickListener(null);
    ibAbpBackView = null;

    this.target = null;
  }
}
