/*
 * Binds the insurance screen's layout to its activity. The parent layout, the ask button and the
 * phone field are stored in the activity. The ask, back and apply views all forward their clicks
 * to onViewClicked. The back and apply views get a listener but no field, so only this binding
 * holds them. unbind clears the three fields and the three listeners, and it can be called only
 * once.
 */
package com.pridatec.bettertruckgroup.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class CarInsuranceActivity_ViewBinding<T extends CarInsuranceActivity> implements Unbinder {
  protected T target;

  /**
   * There is one view field per click listener, because unbind must detach each listener and two
   * of these views have no field on the activity.
   */
  private View ibAciAskView;

  private View ibAciBackView;

  private View btnAciApplyView;

  @UiThread
  public CarInsuranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llAciParent = Utils.findRequiredViewAsType(source, R.id.ll_aci_parent, "field 'llAciParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_aci_ask, "field 'ibAciAsk' and method 'onViewClicked'");
    target.ibAciAsk = Utils.castView(view, R.id.ib_aci_ask, "field 'ibAciAsk'", ImageButton.class);
    ibAciAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAciPhone = Utils.findRequiredViewAsType(source, R.id.et_aci_phone, "field 'etAciPhone'", EditText.class);
    // The description names only the method, so a missing id reports the click handler rather than
    // a field.
    view = Utils.findRequiredView(source, R.id.ib_aci_back, "method 'onViewClicked'");
    ibAciBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aci_apply, "method 'onViewClicked'");
    btnAciApplyView = view;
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
    // Guards against a second unbind, which would otherwise call methods on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAciParent = null;
    target.ibAciAsk = null;
    target.etAciPhone = null;

    // The views stay in the layout after unbind, and each listener captures the activity, so
    // removing the listeners stops them from reaching the activity.
    ibAciAskView.setOnClickListener(null);
    ibAciAskView = null;
    ibAciBackView.setOnClickListener(null);
    ibAciBackView = null;
    btnAciApplyView.setOnClickListener(null);
    btnAciApplyView = null;

    this.target = null;
  }
}
