/*
 * Binds AddOrderActivity's views. The constructor finds each view in source by id and stores it in
 * the activity's field, and it routes clicks on the time field, the back button and the submit
 * button to the activity's onViewClicked. unbind undoes this and can run only once.
 */
package com.pridatec.bettertruckgroup.ui.broker;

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

public class AddOrderActivity_ViewBinding<T extends AddOrderActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  protected T target;

  private View etAaoTimeView;

  private View ibAaoBackView;

  private View btnAaoSubmitView;

  @UiThread
  public AddOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llAaoParent = Utils.findRequiredViewAsType(source, R.id.ll_aao_parent, "field 'llAaoParent'", LinearLayout.class);
    target.etAaoName = Utils.findRequiredViewAsType(source, R.id.et_aao_name, "field 'etAaoName'", EditText.class);
    target.etAaoPhone = Utils.findRequiredViewAsType(source, R.id.et_aao_phone, "field 'etAaoPhone'", EditText.class);
    // findRequiredView throws if source has no view with this id; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.et_aao_time, "field 'etAaoTime' and method 'onViewClicked'");
    target.etAaoTime = Utils.castView(view, R.id.et_aao_time, "field 'etAaoTime'", TextView.class);
    // Clickable views are kept here so unbind can detach their listeners. The back and submit
    // buttons have no activity field, only these references.
    etAaoTimeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_aao_back, "method 'onViewClicked'");
    ibAaoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aao_submit, "method 'onViewClicked'");
    btnAaoSubmitView = view;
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
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAaoParent = null;
    target.etAaoName = null;
    target.etAaoPhone = null;
    target.etAaoTime = null;

    etAaoTimeView.setOnClickListener(null);
    etAaoTimeView = null;
    ibAaoBackView.setOnClickListener(null);
    ibAaoBackView = null;
    btnAaoSubmitView.setOnClickListener(null);
    btnAaoSubmitView = null;

    this.target = null;
  }
}
