/*
 * Binds LoadingActivity's banner view and one button, and forwards the button's click to the
 * activity's no-argument onViewClicked. unbind clears both fields and the listener and works only
 * once.
 */
package com.pridatec.bettertruckgroup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pridatec.bettertruckgroup.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  private View btnAbpSendCodeView;

  @UiThread
  public LoadingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The banner is assigned as a field only and gets no listener here.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.cbanner, "field 'convenientBanner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.btn_abp_send_code, "field 'btnAbpSendCode' and method 'onViewClicked'");
    target.btnAbpSendCode = Utils.castView(view, R.id.btn_abp_send_code, "field 'btnAbpSendCode'", Button.class);
    btnAbpSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so this button is its only caller.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;
    target.btnAbpSendCode = null;

    // Detaching the listener releases its reference to target.
    btnAbpSendCodeView.setOnClickListener(null);
    btnAbpSendCodeView = null;

    this.target = null;
  }
}
