/*
 * Looks up the activity's two tab buttons, tab group, pull-to-refresh list and parent layout in
 * the given view and stores them in its fields, and wires the back button to onViewClicked; unbind
 * reverses all of this and may run only once.
 */
package com.pridatec.bettertruckgroup.ui.broker;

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

public class BrokerPublishedActivity_ViewBinding<T extends BrokerPublishedActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View ibAbpBackView;

  @UiThread
  public BrokerPublishedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rbAbpTab1 = Utils.findRequiredViewAsType(source, R.id.rb_abp_tab1, "field 'rbAbpTab1'", RadioButton.class);
    target.rbAbpTab2 = Utils.findRequiredViewAsType(source, R.id.rb_abp_tab2, "field 'rbAbpTab2'", RadioButton.class);
    target.rgAbpTab = Utils.findRequiredViewAsType(source, R.id.rg_abp_tab, "field 'rgAbpTab'", RadioGroup.class);
    target.ptrlAbpTrucks = Utils.findRequiredViewAsType(source, R.id.ptrl_abp_trucks, "field 'ptrlAbpTrucks'", PullToRefreshListView.class);
    target.llAbpParent = Utils.findRequiredViewAsType(source, R.id.ll_abp_parent, "field 'llAbpParent'", LinearLayout.class);
    // The back button has no field; the description names the method in the error findRequiredView
    // throws if the view is missing.
    View view = Utils.findRequiredView(source, R.id.ib_abp_back, "method 'onViewClicked'");
    ibAbpBackView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbAbpTab1 = null;
    target.rbAbpTab2 = null;
    target.rgAbpTab = null;
    target.ptrlAbpTrucks = null;
    target.llAbpParent = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener holds.
    ibAbpBackView.setOnClickListener(null);
    ibAbpBackView = null;

    this.target = null;
  }
}
