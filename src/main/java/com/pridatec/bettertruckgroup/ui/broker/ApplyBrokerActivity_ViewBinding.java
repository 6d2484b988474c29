/*
 * Binds ApplyBrokerActivity's form. Text inputs, an area field, a parent layout, a submit button
 * and three picture slots are found in source by id and stored in the activity's fields. Six
 * clickable views share the activity's onViewClicked, which receives the clicked view; the back
 * button is one of them and has no activity field. unbind clears the fields, the listeners and
 * then the target, so it can run only once.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class ApplyBrokerActivity_ViewBinding<T extends ApplyBrokerActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks this value first.
   */
  protected T target;

  /**
   * Private copies of the clickable views, kept so unbind can detach listeners, including from the
   * back button, which has no activity field.
   */
  private View tvAabAreaView;

  private View btnAabSubmitView;

  private View ivAabPic01View;

  private View ivAabPic02View;

  private View ivAabPic03View;

  private View ibAabBackView;

  @UiThread
  public ApplyBrokerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step. It throws if the view is
    // missing or of another type, and the string names the field in that message.
    target.etAabName = Utils.findRequiredViewAsType(source, R.id.et_aab_name, "field 'etAabName'", EditText.class);
    target.etAabIdcard = Utils.findRequiredViewAsType(source, R.id.et_aab_idcard, "field 'etAabIdcard'", EditText.class);
    target.etAabPhone = Utils.findRequiredViewAsType(source, R.id.et_aab_phone, "field 'etAabPhone'", EditText.class);
    // A view that needs both a field and a listener is found untyped first and then cast, so one
    // reference serves both.
    view = Utils.findRequiredView(source, R.id.tv_aab_area, "field 'tvAabArea' and method 'onViewClicked'");
    target.tvAabArea = Utils.castView(view, R.id.tv_aab_area, "field 'tvAabArea'", TextView.class);
    tvAabAreaView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAabParent = Utils.findRequiredViewAsType(source, R.id.ll_aab_parent, "field 'llAabParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_aab_submit, "field 'btnAabSubmit' and method 'onViewClicked'");
    target.btnAabSubmit = Utils.castView(view, R.id.btn_aab_submit, "field 'btnAabSubmit'", Button.class);
    btnAabSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three picture slots are bound the same way and differ only by id; a fourth slot would
    // need its own lines here and in unbind.
    view = Utils.findRequiredView(source, R.id.iv_aab_pic01, "field 'ivAabPic01' and method 'onViewClicked'");
    target.ivAabPic01 = Utils.castView(view, R.id.iv_aab_pic01, "field 'ivAabPic01'", ImageView.class);
    ivAabPic01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aab_pic02, "field 'ivAabPic02' and method 'onViewClicked'");
    target.ivAabPic02 = Utils.castView(view, R.id.iv_aab_pic02, "field 'ivAabPic02'", ImageView.class);
    ivAabPic02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aab_pic03, "field 'ivAabPic03' and method 'onViewClicked'");
    target.ivAabPic03 = Utils.castView(view, R.id.iv_aab_pic03, "field 'ivAabPic03'", ImageView.class);
    ivAabPic03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener is wired here; the activity keeps no field for the back button.
    view = Utils.findRequiredView(source, R.id.ib_aab_back, "method 'onViewClicked'");
    ibAabBackView = view;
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
    // Stops a second unbind before it touches fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAabName = null;
    target.etAabIdcard = null;
    target.etAabPhone = null;
    target.tvAabArea = null;
    target.llAabParent = null;
    target.btnAabSubmit = null;
    target.ivAabPic01 = null;
    target.ivAabPic02 = null;
    target.ivAabPic03 = null;

    // Listeners are cleared after the activity fields, through the private references, because the
    // activity's own fields are already null.
    tvAabAreaView.setOnClickListener(null);
    tvAabAreaView = null;
    btnAabSubmitView.setOnClickListener(null);
    btnAabSubmitView = null;
    ivAabPic01View.setOnClickListener(null);
    ivAabPic01View = null;
    ivAabPic02View.setOnClickListener(null);
    ivAabPic02View = null;
    ivAabPic03View.setOnClickListener(null);
    ivAabPic03View = null;
    ibAabBackView.setOnClickListener(null);
    ibAabBackView = null;

    this.target = null;
  }
}
