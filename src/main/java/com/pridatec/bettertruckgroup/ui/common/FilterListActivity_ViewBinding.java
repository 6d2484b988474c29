package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

/**
 * Connects FilterListActivity's title, list and root layout fields, plus its back button, to views
 * found under a source view, and clears them again in unbind. Each view is required, so a missing
 * id fails during construction. A click on the back button calls the target's no-argument
 * onViewClicked. The button is kept in a field so that unbind can remove its listener. unbind
 * nulls the target when it finishes, which makes a second call throw.
 */
public class FilterListActivity_ViewBinding<T extends FilterListActivity> implements Unbinder {
  protected T target;

  /**
   * The back button, kept only so unbind can detach its listener.
   */
  private View view2131624242;

  @UiThread
  public FilterListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvAflTitle = Utils.findRequiredViewAsType(source, R.id.tv_afl_title, "field 'tvAflTitle'", TextView.class);
    target.ptrlFilters = Utils.findRequiredViewAsType(source, R.id.ptrl_filters, "field 'ptrlFilters'", PullToRefreshListView.class);
    target.llAtParent = Utils.findRequiredViewAsType(source, R.id.ll_at_parent, "field 'llAtParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_afl_back, "method 'onViewClicked'");
    view2131624242 = view;
    // Clicks are debounced, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAflTitle = null;
    target.ptrlFilters = null;
    target.llAtParent = null;

    // The listener is removed before the reference is dropped, so the button no longer holds a
    // callback that captures the activity.
    view2131624242.setOnClickListener(null);
    view2131624242 = null;

    this.target = null;
  }
}
