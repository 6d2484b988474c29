/*
 * Connects a FeedbackActivity's four view fields and two button clicks to views found under a
 * source view, and undoes all of it in unbind. The constructor looks up each view by id, fails if
 * one is missing, and assigns it onto the target. Both the back button and the submit button call
 * the same onViewClicked(View) and pass it the clicked view. The two buttons are kept in fields so
 * that unbind can detach their listeners.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind can remove its click listener later.
   */
  private View view2131624235;

  private View view2131624240;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etAfContent = Utils.findRequiredViewAsType(source, R.id.et_af_content, "field 'etAfContent'", EditText.class);
    target.tvAfLength = Utils.findRequiredViewAsType(source, R.id.tv_af_length, "field 'tvAfLength'", TextView.class);
    target.etAfPhone = Utils.findRequiredViewAsType(source, R.id.et_af_phone, "field 'etAfPhone'", EditText.class);
    target.llAfParent = Utils.findRequiredViewAsType(source, R.id.ll_af_parent, "field 'llAfParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_af_back, "method 'onViewClicked'");
    view2131624235 = view;
    // The debouncing listener ignores further clicks that arrive before the one in progress has
    // been posted back, so a double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_af_submit, "method 'onViewClicked'");
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The binding can be used only once: the first unbind nulls target at its end, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAfContent = null;
    target.tvAfLength = null;
    target.etAfPhone = null;
    target.llAfParent = null;

    // Listeners are cleared before the references are dropped, so the buttons no longer hold
    // callbacks that capture the target.
    view2131624235.setOnClickListener(null);
    view2131624235 = null;
    view2131624240.setOnClickListener(null);
    view2131624240 = null;

    this.target = null;
  }
}
