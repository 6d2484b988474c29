/*
 * Binds ApplyBroker2Activity's views to its fields. Clicks on the picture, the area text, the
 * address text, the submit button and the back button all go to one onViewClicked method, which
 * receives the clicked view. The radio group and its yes and no buttons are bound as fields only,
 * with no listeners. unbind clears every field and listener and then the target, so it can run
 * only once.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class ApplyBroker2Activity_ViewBinding<T extends ApplyBroker2Activity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each clickable view is also held here, apart from the activity field, so unbind can remove its
   * listener after the activity fields are set to null.
   */
  private View ivPicView;

  private View tvAreaView;

  private View tvAddressDesView;

  private View btnAabSubmitView;

  private View ibAabBackView;

  @UiThread
  public ApplyBroker2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, then cast to the field's type, then given
    // its listener.
    View view;
    target.llAabParent = Utils.findRequiredViewAsType(source, R.id.ll_aab_parent, "field 'llAabParent'", LinearLayout.class);
    target.etAabName = Utils.findRequiredViewAsType(source, R.id.et_aab_name, "field 'etAabName'", EditText.class);
    // findRequiredView throws when source has no view with this id; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView, so a change of view type in the layout
    // fails here.
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until that one
    // has been handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_des, "field 'tvAddressDes' and method 'onViewClicked'");
    target.tvAddressDes = Utils.castView(view, R.id.tv_address_des, "field 'tvAddressDes'", TextView.class);
    tvAddressDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aab_submit, "field 'btnAabSubmit' and method 'onViewClicked'");
    target.btnAabSubmit = Utils.castView(view, R.id.btn_aab_submit, "field 'btnAabSubmit'", Button.class);
    btnAabSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_aab_back, "field 'ibAabBack' and method 'onViewClicked'");
    target.ibAabBack = Utils.castView(view, R.id.ib_aab_back, "field 'ibAabBack'", ImageButton.class);
    ibAabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgAqstAssigned = Utils.findRequiredViewAsType(source, R.id.rg_aqst_assigned, "field 'rgAqstAssigned'", RadioGroup.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of reaching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAabParent = null;
    target.etAabName = null;
    target.ivPic = null;
    target.tvArea = null;
    target.tvAddressDes = null;
    target.btnAabSubmit = null;
    target.ibAabBack = null;
    target.rgAqstAssigned = null;
    target.rbYes = null;
    target.rbNo = null;

    // Removing each listener drops the listener object, which holds the target, from the view.
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvAddressDesView.setOnClickListener(null);
    tvAddressDesView = null;
    btnAabSubmitView.setOnClickListener(null);
    btnAabSubmitView = null;
    ibAabBackView.setOnClickListener(null);
    ibAabBackView = null;

    this.target = null;
  }
}
