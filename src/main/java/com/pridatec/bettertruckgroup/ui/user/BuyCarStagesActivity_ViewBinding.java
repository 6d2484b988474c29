/*
 * Connects BuyCarStagesActivity to the views under source. The constructor looks up each view by
 * id, stores it in the activity's fields and routes back and submit clicks to onViewClicked;
 * unbind later undoes all of this. The two clickable buttons are kept in private fields only so
 * unbind can remove their listeners.
 */
package com.pridatec.bettertruckgroup.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class BuyCarStagesActivity_ViewBinding<T extends BuyCarStagesActivity> implements Unbinder {
  protected T target;

  private View ibAbcsBackView;
  private View btnAbcsSubmitView;

  @UiThread
  public BuyCarStagesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing under source or the view
    // is not of the given class.
    target.tvAbcsTitle = Utils.findRequiredViewAsType(source, R.id.tv_abcs_title, "field 'tvAbcsTitle'", TextView.class);
    target.etAbcsAmount = Utils.findRequiredViewAsType(source, R.id.et_abcs_amount, "field 'etAbcsAmount'", EditText.class);
    target.rbAbcsInfo1 = Utils.findRequiredViewAsType(source, R.id.rb_abcs_info1, "field 'rbAbcsInfo1'", RadioButton.class);
    target.rbAbcsInfo2 = Utils.findRequiredViewAsType(source, R.id.rb_abcs_info2, "field 'rbAbcsInfo2'", RadioButton.class);
    target.etAbcsPhone = Utils.findRequiredViewAsType(source, R.id.et_abcs_phone, "field 'etAbcsPhone'", EditText.class);
    target.llAbcsParent = Utils.findRequiredViewAsType(source, R.id.ll_abcs_parent, "field 'llAbcsParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_abcs_back, "method 'onViewClicked'");
    ibAbcsBackView = view;
    // The listener forwards to onViewClicked, which branches on the clicked view's id, so both
    // buttons share one handler. The debouncing base class also drops a click that arrives right
    // after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_abcs_submit, "method 'onViewClicked'");
    btnAbcsSubmitView = view;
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
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views, so activity code that reads
    // them after unbind gets null.
    target.tvAbcsTitle = null;
    target.etAbcsAmount = null;
    target.rbAbcsInfo1 = null;
    target.rbAbcsInfo2 = null;
    target.etAbcsPhone = null;
    target.llAbcsParent = null;

    // Each button loses its listener so it no longer reaches the activity through the anonymous
    // class, and then the reference is dropped.
    ibAbcsBackView.setOnClickListener(null);
    ibAbcsBackView = null;
    btnAbcsSubmitView.setOnClickListener(null);
    btnAbcsSubmitView = null;

    this.target = null;
  }
}
