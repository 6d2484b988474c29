/*
 * Binds a LoginActivity to its layout. It fills seven fields: the phone, picture-code and
 * verification-code inputs, the picture-code image, the send-code button, a scroll parent and the
 * server text. It wires seven clickable views to a single onViewClicked(View). The picture-code
 * image, the send-code button and the server text are both fields and click targets, while the
 * back, login, QQ and WeChat views are click-only. The binder must be built on the UI thread, and
 * unbind() clears all of it exactly once.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the seven fields below keeps a clicked view so that unbind() can detach its listener,
   * including the four views the activity has no field for.
   */
  private View ivLoginPicCodeView;

  private View btnLoginSendCodeView;

  private View tvServerView;

  private View ibLoginBackView;

  private View btnLoginLoginView;

  private View ivLoginQqView;

  private View ivLoginWechatView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw, so all eleven ids must be
    // present in source.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_pic_code, "field 'ivLoginPicCode' and method 'onViewClicked'");
    target.ivLoginPicCode = Utils.castView(view, R.id.iv_login_pic_code, "field 'ivLoginPicCode'", ImageView.class);
    ivLoginPicCodeView = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable runs. This
    // keeps a quick double tap from firing twice, for example on the send-code button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginPicCode = Utils.findRequiredViewAsType(source, R.id.et_login_pic_code, "field 'etLoginPicCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_send_code, "field 'btnLoginSendCode' and method 'onViewClicked'");
    target.btnLoginSendCode = Utils.castView(view, R.id.btn_login_send_code, "field 'btnLoginSendCode'", Button.class);
    btnLoginSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginVerCode = Utils.findRequiredViewAsType(source, R.id.et_login_ver_code, "field 'etLoginVerCode'", EditText.class);
    // svLoginParent is looked up without a type check or cast, so the activity receives it as a
    // plain View.
    target.svLoginParent = Utils.findRequiredView(source, R.id.sv_login_parent, "field 'svLoginParent'");
    view = Utils.findRequiredView(source, R.id.tv_server, "field 'tvServer' and method 'onViewClicked'");
    target.tvServer = Utils.castView(view, R.id.tv_server, "field 'tvServer'", TextView.class);
    tvServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to the end of the constructor are click-only: they exist only in this
    // binder.
    view = Utils.findRequiredView(source, R.id.ib_login_back, "method 'onViewClicked'");
    ibLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_login, "method 'onViewClicked'");
    btnLoginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onViewClicked'");
    ivLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'onViewClicked'");
    ivLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * This method may run only once, and a repeat call throws at the guard. Nulling the fields and
   * listeners releases the view tree that the activity and the anonymous listeners would otherwise
   * keep reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLoginPhone = null;
    target.ivLoginPicCode = null;
    target.etLoginPicCode = null;
    target.btnLoginSendCode = null;
    target.etLoginVerCode = null;
    target.svLoginParent = null;
    target.tvServer = null;

    ivLoginPicCodeView.setOnClickListener(null);
    ivLoginPicCodeView = null;
    btnLoginSendCodeView.setOnClickListener(null);
    btnLoginSendCodeView = null;
    tvServerView.setOnClickListener(null);
    tvServerView = null;
    ibLoginBackView.setOnClickListener(null);
    ibLoginBackView = null;
    btnLoginLoginView.setOnClickListener(null);
    btnLoginLoginView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;
    ivLoginWechatView.setOnClickListener(null);
    ivLoginWechatView = null;

    this.target = null;
  }
}
