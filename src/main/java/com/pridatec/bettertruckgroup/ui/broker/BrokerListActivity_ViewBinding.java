/*
 * Finds BrokerListActivity's list, parent layout, back button and area label in a root view,
 * stores them in the activity's fields and routes the two clickable views to its onViewClicked.
 * unbind nulls the fields, detaches both listeners and may run only once.
 */
package com.pridatec.bettertruckgroup.ui.broker;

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

public class BrokerListActivity_ViewBinding<T extends BrokerListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button, and view2131624141 the area label, so unbind can remove their
   * listeners.
   */
  private View view2131624140;

  private View view2131624141;

  @UiThread
  public BrokerListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The list and the parent layout are only looked up; no click handler is attached to them.
    target.ptrlBrokers = Utils.findRequiredViewAsType(source, R.id.ptrl_brokers, "field 'ptrlBrokers'", PullToRefreshListView.class);
    target.llAblParent = Utils.findRequiredViewAsType(source, R.id.ll_abl_parent, "field 'llAblParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_abl_back, "field 'ibAblBack' and method 'onViewClicked'");
    target.ibAblBack = Utils.castView(view, R.id.ib_abl_back, "field 'ibAblBack'", ImageButton.class);
    view2131624140 = view;
    // Debounced, so rapid repeat taps are filtered before onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_broker_area, "field 'tvBrokerArea' and method 'onViewClicked'");
    target.tvBrokerArea = Utils.castView(view, R.id.tv_broker_area, "field 'tvBrokerArea'", TextView.class);
    view2131624141 = view;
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
    // Throws on a second call, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrlBrokers = null;
    target.llAblParent = null;
    target.ibAblBack = null;
    target.tvBrokerArea = null;

    // Detaching the listeners drops their references to the activity.
    view2131624140.setOnClickListener(null);
    view2131624140 = null;
    view2131624141.setOnClickListener(null);
    view2131624141 = null;

    this.target = null;
  }
}
