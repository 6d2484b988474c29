/*
 * Connects HomeActivity's five tab text views to its fields and sends every tab click to its one
 * onViewClicked handler. The constructor needs the inflated layout as source and throws on a
 * missing or wrongly typed id. unbind reverses all of it and may run only once, because a second
 * call finds target null and throws.
 */
package com.pridatec.bettertruckgroup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Becomes null once unbind has run.
   */
  protected T target;

  /**
   * Kept only so unbind can remove each tab's listener.
   */
  private View tvHomeTab01View;

  private View tvHomeTab02View;

  private View tvHomeTab03View;

  private View tvHomeTab04View;

  private View tvHomeTab05View;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each tab is looked up once, then cast to TextView for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_home_tab01, "field 'tvHomeTab01' and method 'onViewClicked'");
    target.tvHomeTab01 = Utils.castView(view, R.id.tv_home_tab01, "field 'tvHomeTab01'", TextView.class);
    tvHomeTab01View = view;
    // Debouncing drops a tap that arrives right after an accepted one, so switching tabs with a
    // fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every tab calls the same handler, which must use the id of p0 to know which tab was
        // pressed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tab02, "field 'tvHomeTab02' and method 'onViewClicked'");
    target.tvHomeTab02 = Utils.castView(view, R.id.tv_home_tab02, "field 'tvHomeTab02'", TextView.class);
    tvHomeTab02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tab03, "field 'tvHomeTab03' and method 'onViewClicked'");
    target.tvHomeTab03 = Utils.castView(view, R.id.tv_home_tab03, "field 'tvHomeTab03'", TextView.class);
    tvHomeTab03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tab04, "field 'tvHomeTab04' and method 'onViewClicked'");
    target.tvHomeTab04 = Utils.castView(view, R.id.tv_home_tab04, "field 'tvHomeTab04'", TextView.class);
    tvHomeTab04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tab05, "field 'tvHomeTab05' and method 'onViewClicked'");
    target.tvHomeTab05 = Utils.castView(view, R.id.tv_home_tab05, "field 'tvHomeTab05'", TextView.class);
    tvHomeTab05View = view;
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHomeTab01 = null;
    target.tvHomeTab02 = null;
    target.tvHomeTab03 = null;
    target.tvHomeTab04 = null;
    target.tvHomeTab05 = null;

    // Detaching listeners releases the anonymous classes that hold target.
    tvHomeTab01View.setOnClickListener(null);
    tvHomeTab01View = null;
    tvHomeTab02View.setOnClickListener(null);
    tvHomeTab02View = null;
    tvHomeTab03View.setOnClickListener(null);
    tvHomeTab03View = null;
    tvHomeTab04View.setOnClickListener(null);
    tvHomeTab04View = null;
    tvHomeTab05View.setOnClickListener(null);
    tvHomeTab05View = null;

    // Cleared last so a repeated unbind hits the guard.
    this.target = null;
  }
}
