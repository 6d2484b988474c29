/*
 * Binds BrokerDetailActivity's call area, pull-to-refresh history list and parent layout to its
 * fields. Clicks on the call area and the back image go to the activity's onViewClicked. unbind
 * clears all of these and can run only once.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

public class BrokerDetailActivity_ViewBinding<T extends BrokerDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity field so unbind can still reach the view to remove its listener.
   */
  private View llAbdCallView;

  private View ivAbdBackView;

  @UiThread
  public BrokerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.ll_abd_call, "field 'llAbdCall' and method 'onViewClicked'");
    target.llAbdCall = Utils.castView(view, R.id.ll_abd_call, "field 'llAbdCall'", LinearLayout.class);
    llAbdCallView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptrlAbdHistory = Utils.findRequiredViewAsType(source, R.id.ptrl_abd_history, "field 'ptrlAbdHistory'", PullToRefreshListView.class);
    target.rlAbdParent = Utils.findRequiredViewAsType(source, R.id.rl_abd_parent, "field 'rlAbdParent'", RelativeLayout.class);
    // The back image gets a listener only; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.iv_abd_back, "method 'onViewClicked'");
    ivAbdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAbdCall = null;
    target.ptrlAbdHistory = null;
    target.rlAbdParent = null;

    llAbdCallView.setOnClickListener(null);
    llAbdCallView = null;
    ivAbdBackView.setOnClickListener(null);
    ivAbdBackView = null;

    this.target = null;
  }
}
