/*
 * Binds BindPhoneActivity's views from its inflated layout. It looks up each required view by id,
 * assigns the typed ones to the activity's fields, and routes clicks on the picture-code image,
 * the send-code button, the back button and btn_abp_abp to the activity's single onViewClicked.
 * The constructor needs the layout already set, or the required lookups throw. unbind must run
 * once when the activity is finished; it clears the fields and listeners so the views and the
 * activity can be released.
 */
package com.pridatec.bettertruckgroup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can detach their click listeners.
   */
  private View ivAbpPicCodeView;

  private View btnAbpSendCodeView;

  private View ibAbpBackView;

  private View btnAbpAbpView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.svAbpParent = Utils.findRequiredViewAsType(source, R.id.sv_abp_parent, "field 'svAbpParent'", ScrollView.class);
    target.etAbpPhone = Utils.findRequiredViewAsType(source, R.id.et_abp_phone, "field 'etAbpPhone'", EditText.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_abp_pic_code, "field 'ivAbpPicCode' and method 'onViewClicked'");
    target.ivAbpPicCode = Utils.castView(view, R.id.iv_abp_pic_code, "field 'ivAbpPicCode'", ImageView.class);
    ivAbpPicCodeView = view;
    // The debouncing listener drops taps that arrive right after an accepted one, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clicks share onViewClicked, which must tell them apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_abp_send_code, "field 'btnAbpSendCode' and method 'onViewClicked'");
    target.btnAbpSendCode = Utils.castView(view, R.id.btn_abp_send_code, "field 'btnAbpSendCode'", Button.class);
    btnAbpSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAbpPicCode = Utils.findRequiredViewAsType(source, R.id.et_abp_pic_code, "field 'etAbpPicCode'", EditText.class);
    target.etAbpVerCode = Utils.findRequiredViewAsType(source, R.id.et_abp_ver_code, "field 'etAbpVerCode'", EditText.class);
    // The back button and btn_abp_abp are click targets only and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.ib_abp_back, "method 'onViewClicked'");
    ibAbpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_abp_abp, "method 'onViewClicked'");
    btnAbpAbpView = view;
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
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svAbpParent = null;
    target.etAbpPhone = null;
    target.ivAbpPicCode = null;
    target.btnAbpSendCode = null;
    target.etAbpPicCode = null;
    target.etAbpVerCode = null;

    // Removing the listeners drops the anonymous classes' reference to target.
    ivAbpPicCodeView.setOnClickListener(null);
    ivAbpPicCodeView = null;
    btnAbpSendCodeView.setOnClickListener(null);
    btnAbpSendCodeView = null;
    ibAbpBackView.setOnClickListener(null);
    ibAbpBackView = null;
    btnAbpAbpView.setOnClickListener(null);
    btnAbpAbpView = null;

    // Cleared last so that a repeated unbind hits the guard above.
    this.target = null;
  }
}
