/*
 * Binds OrdersRecordActivity's parent layout and pull-to-refresh order list to its fields. Clicks
 * on the back and add buttons, which have no fields, go to the activity's onViewClicked. unbind
 * clears the fields, the listeners and the target, and can run only once.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

public class OrdersRecordActivity_ViewBinding<T extends OrdersRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only here, because the activity keeps no field for these buttons; unbind uses these
   * references to detach the listeners.
   */
  private View ibAorBackView;

  private View btnAorAddView;

  @UiThread
  public OrdersRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llAorParent = Utils.findRequiredViewAsType(source, R.id.ll_aor_parent, "field 'llAorParent'", LinearLayout.class);
    target.ptrlAorOrders = Utils.findRequiredViewAsType(source, R.id.ptrl_aor_orders, "field 'ptrlAorOrders'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ib_aor_back, "method 'onViewClicked'");
    ibAorBackView = view;
    // DebouncingOnClickListener ignores a click while a previous one is pending, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aor_add, "method 'onViewClicked'");
    btnAorAddView = view;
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
    // A second call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAorParent = null;
    target.ptrlAorOrders = null;

    ibAorBackView.setOnClickListener(null);
    ibAorBackView = null;
    btnAorAddView.setOnClickListener(null);
    btnAorAddView = null;

    this.target = null;
  }
}
