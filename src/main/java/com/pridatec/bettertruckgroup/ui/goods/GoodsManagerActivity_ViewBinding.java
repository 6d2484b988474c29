/*
 * Butter Knife binding for GoodsManagerActivity. The constructor finds the five annotated views in
 * source, assigns them to the target's fields, and wires the back button to onViewClicked. unbind
 * reverses all of this, and it can run only once per binding.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

public class GoodsManagerActivity_ViewBinding<T extends GoodsManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View ibAbpBackView;

  @UiThread
  public GoodsManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if a view id is missing or has a different type, so a
    // layout mismatch fails at bind time.
    target.rbAbpTab1 = Utils.findRequiredViewAsType(source, R.id.rb_abp_tab1, "field 'rbAbpTab1'", RadioButton.class);
    target.rbAbpTab2 = Utils.findRequiredViewAsType(source, R.id.rb_abp_tab2, "field 'rbAbpTab2'", RadioButton.class);
    target.rgAbpTab = Utils.findRequiredViewAsType(source, R.id.rg_abp_tab, "field 'rgAbpTab'", RadioGroup.class);
    target.ptrlAbpTrucks = Utils.findRequiredViewAsType(source, R.id.ptrl_abp_trucks, "field 'ptrlAbpTrucks'", PullToRefreshListView.class);
    target.llAbpParent = Utils.findRequiredViewAsType(source, R.id.ll_abp_parent, "field 'llAbpParent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_abp_back, "method 'onViewClicked'");
    ibAbpBackView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbAbpTab1 = null;
    target.rbAbpTab2 = null;
    target.rgAbpTab = null;
    target.ptrlAbpTrucks = null;
    target.llAbpParent = null;

    ibAbpBackView.setOnClickListener(null);
    ibAbpBackView = null;

    this.target = null;
  }
}
