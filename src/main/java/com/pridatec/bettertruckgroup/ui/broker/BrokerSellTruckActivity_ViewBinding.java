/*
 * Binds the form of BrokerSellTruckActivity: text inputs, selectable text views, radio buttons,
 * the picture list and the parent layout are looked up in the given view and stored into the
 * activity's fields. Six views (the type, brand, time and area text views, the back button and the
 * submit button) forward clicks to a single onViewClicked(View), which gets the clicked view to
 * tell them apart. unbind nulls every field, detaches those six listeners and marks the binding
 * cleared; calling it twice throws.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class BrokerSellTruckActivity_ViewBinding<T extends BrokerSellTruckActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per clickable view, kept only so unbind can remove its listener; the back and
   * submit buttons have no field on the activity.
   */
  private View tvAbstTypeView;

  private View tvAbstBrandView;

  private View tvAbstTimeView;

  private View tvAbstAreaView;

  private View ibAbstBackView;

  private View btnAbstSubmitView;

  @UiThread
  public BrokerSellTruckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etAbstTitle = Utils.findRequiredViewAsType(source, R.id.et_abst_title, "field 'etAbstTitle'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast to TextView for the
    // field, and kept here for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_abst_type, "field 'tvAbstType' and method 'onViewClicked'");
    target.tvAbstType = Utils.castView(view, R.id.tv_abst_type, "field 'tvAbstType'", TextView.class);
    tvAbstTypeView = view;
    // DebouncingOnClickListener lets only one of several rapid clicks through, so a fast double
    // tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on; the same forwarding is repeated for every clickable view
        // below.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_abst_brand, "field 'tvAbstBrand' and method 'onViewClicked'");
    target.tvAbstBrand = Utils.castView(view, R.id.tv_abst_brand, "field 'tvAbstBrand'", TextView.class);
    tvAbstBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_abst_time, "field 'tvAbstTime' and method 'onViewClicked'");
    target.tvAbstTime = Utils.castView(view, R.id.tv_abst_time, "field 'tvAbstTime'", TextView.class);
    tvAbstTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no listener; findRequiredViewAsType throws if the id is missing or the
    // view has another type.
    target.etAbstRange = Utils.findRequiredViewAsType(source, R.id.et_abst_range, "field 'etAbstRange'", EditText.class);
    target.etAbstPrice = Utils.findRequiredViewAsType(source, R.id.et_abst_price, "field 'etAbstPrice'", EditText.class);
    target.etAbstLength = Utils.findRequiredViewAsType(source, R.id.et_abst_length, "field 'etAbstLength'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_abst_area, "field 'tvAbstArea' and method 'onViewClicked'");
    target.tvAbstArea = Utils.castView(view, R.id.tv_abst_area, "field 'tvAbstArea'", TextView.class);
    tvAbstAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAbstInsurance = Utils.findRequiredViewAsType(source, R.id.et_abst_insurance, "field 'etAbstInsurance'", EditText.class);
    // Both assigned buttons and all three info buttons are bound one by one; only the info
    // buttons' group is bound as well.
    target.rbAbstAssigned1 = Utils.findRequiredViewAsType(source, R.id.rb_abst_assigned1, "field 'rbAbstAssigned1'", RadioButton.class);
    target.rbAbstAssigned2 = Utils.findRequiredViewAsType(source, R.id.rb_abst_assigned2, "field 'rbAbstAssigned2'", RadioButton.class);
    target.etAbstCarNum = Utils.findRequiredViewAsType(source, R.id.et_abst_car_num, "field 'etAbstCarNum'", EditText.class);
    target.rbAbstInfo1 = Utils.findRequiredViewAsType(source, R.id.rb_abst_info1, "field 'rbAbstInfo1'", RadioButton.class);
    target.rbAbstInfo2 = Utils.findRequiredViewAsType(source, R.id.rb_abst_info2, "field 'rbAbstInfo2'", RadioButton.class);
    target.rbAbstInfo3 = Utils.findRequiredViewAsType(source, R.id.rb_abst_info3, "field 'rbAbstInfo3'", RadioButton.class);
    target.rgAbstInfo = Utils.findRequiredViewAsType(source, R.id.rg_abst_info, "field 'rgAbstInfo'", RadioGroup.class);
    target.tvAbstName = Utils.findRequiredViewAsType(source, R.id.tv_abst_name, "field 'tvAbstName'", TextView.class);
    target.tvAbstPhone = Utils.findRequiredViewAsType(source, R.id.tv_abst_phone, "field 'tvAbstPhone'", TextView.class);
    target.etAbstPhone = Utils.findRequiredViewAsType(source, R.id.et_abst_phone, "field 'etAbstPhone'", EditText.class);
    target.etAbstTime = Utils.findRequiredViewAsType(source, R.id.et_abst_time, "field 'etAbstTime'", EditText.class);
    target.etAbstAddress = Utils.findRequiredViewAsType(source, R.id.et_abst_address, "field 'etAbstAddress'", EditText.class);
    target.etAbstDetailInfo = Utils.findRequiredViewAsType(source, R.id.et_abst_detail_info, "field 'etAbstDetailInfo'", EditText.class);
    target.gvAbstPic = Utils.findRequiredViewAsType(source, R.id.gv_abst_pic, "field 'gvAbstPic'", RecyclerView.class);
    target.llAbstParent = Utils.findRequiredViewAsType(source, R.id.ll_abst_parent, "field 'llAbstParent'", LinearLayout.class);
    // The back and submit buttons are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.ib_abst_back, "method 'onViewClicked'");
    ibAbstBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_abst_submit, "method 'onViewClicked'");
    btnAbstSubmitView = view;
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
    // Guards against a second unbind; target is set to null at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, each of these fields on the activity reads as null.
    target.etAbstTitle = null;
    target.tvAbstType = null;
    target.tvAbstBrand = null;
    target.tvAbstTime = null;
    target.etAbstRange = null;
    target.etAbstPrice = null;
    target.etAbstLength = null;
    target.tvAbstArea = null;
    target.etAbstInsurance = null;
    target.rbAbstAssigned1 = null;
    target.rbAbstAssigned2 = null;
    target.etAbstCarNum = null;
    target.rbAbstInfo1 = null;
    target.rbAbstInfo2 = null;
    target.rbAbstInfo3 = null;
    target.rgAbstInfo = null;
    target.tvAbstName = null;
    target.tvAbstPhone = null;
    target.etAbstPhone = null;
    target.etAbstTime = null;
    target.etAbstAddress = null;
    target.etAbstDetailInfo = null;
    target.gvAbstPic = null;
    target.llAbstParent = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the target.
    tvAbstTypeView.setOnClickListener(null);
    tvAbstTypeView = null;
    tvAbstBrandView.setOnClickListener(null);
    tvAbstBrandView = null;
    tvAbstTimeView.setOnClickListener(null);
    tvAbstTimeView = null;
    tvAbstAreaView.setOnClickListener(null);
    tvAbstAreaView = null;
    ibAbstBackView.setOnClickListener(null);
    ibAbstBackView = null;
    btnAbstSubmitView.setOnClickListener(null);
    btnAbstSubmitView = null;

    // Marks the binding as cleared for the guard at the top.
    this.target = null;
  }
}
