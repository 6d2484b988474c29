/*
 * Finds the views of ApplyResultActivity's layout in a given root view, stores them in the
 * activity's fields and attaches click handlers; unbind undoes all of this. The apply button and
 * the back button both forward to the activity's single onViewClicked, which has to tell them
 * apart by view id.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class ApplyResultActivity_ViewBinding<T extends ApplyResultActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the apply button, and view2131624122 holds the back button, so unbind can detach their
   * listeners; the back button has no field on the activity to reach it through.
   */
  private View view2131624119;

  private View view2131624122;

  @UiThread
  public ApplyResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.tvAarResult = Utils.findRequiredViewAsType(source, R.id.tv_aar_result, "field 'tvAarResult'", TextView.class);
    target.tvAarTitle = Utils.findRequiredViewAsType(source, R.id.tv_aar_title, "field 'tvAarTitle'", TextView.class);
    target.tvAarReason = Utils.findRequiredViewAsType(source, R.id.tv_aar_reason, "field 'tvAarReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_aar_apply, "field 'btnAarApply' and method 'onViewClicked'");
    target.btnAarApply = Utils.castView(view, R.id.btn_aar_apply, "field 'btnAarApply'", Button.class);
    view2131624119 = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAarHotline = Utils.findRequiredViewAsType(source, R.id.tv_aar_hotline, "field 'tvAarHotline'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.llAarParent = Utils.findRequiredViewAsType(source, R.id.ll_aar_parent, "field 'llAarParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_aar_back, "method 'onViewClicked'");
    view2131624122 = view;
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
    // unbind may run only once, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAarResult = null;
    target.tvAarTitle = null;
    target.tvAarReason = null;
    target.btnAarApply = null;
    target.tvAarHotline = null;
    target.tvTitleName = null;
    target.llAarParent = null;

    // Removing the listeners drops their references to the activity.
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
    view2131624122.setOnClickListener(null);
    view2131624122 = null;

    this.target = null;
  }
}
