/*
 * Connects the views of a truck-selling form to fields of a UserSellTruckActivity with
 * ButterKnife, and sends clicks on five of those views to the activity's onViewClicked method. The
 * constructor looks up each view in source, stores it on the activity, and also keeps the
 * clickable views in private fields. unbind later clears the activity's fields and those
 * listeners. unbind may run only once after construction.
 */
package com.pridatec.bettertruckgroup.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class UserSellTruckActivity_ViewBinding<T extends UserSellTruckActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Clickable views, held only so unbind can remove their listeners. The back button and submit
   * button are stored only here because the activity has no field for them.
   */
  private View view2131624414;

  private View view2131624415;

  private View view2131624416;

  private View view2131624214;

  private View view2131624229;

  @UiThread
  public UserSellTruckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the quoted description when source has no view
    // with this id. llAustParent stays a plain View, so no cast is done.
    target.llAustParent = Utils.findRequiredView(source, R.id.ll_aust_parent, "field 'llAustParent'");
    view = Utils.findRequiredView(source, R.id.tv_aust_type, "field 'tvAustType' and method 'onViewClicked'");
    target.tvAustType = Utils.castView(view, R.id.tv_aust_type, "field 'tvAustType'", TextView.class);
    view2131624414 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. Every bound view calls the same
    // onViewClicked, so that method must tell the views apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aust_brand, "field 'tvAustBrand' and method 'onViewClicked'");
    target.tvAustBrand = Utils.castView(view, R.id.tv_aust_brand, "field 'tvAustBrand'", TextView.class);
    view2131624415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aust_time, "field 'tvAustTime' and method 'onViewClicked'");
    target.tvAustTime = Utils.castView(view, R.id.tv_aust_time, "field 'tvAustTime'", TextView.class);
    view2131624416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listeners. findRequiredViewAsType also fails when the found view is not
    // of the given class.
    target.etAustRange = Utils.findRequiredViewAsType(source, R.id.et_aust_range, "field 'etAustRange'", EditText.class);
    target.etAustPrice = Utils.findRequiredViewAsType(source, R.id.et_aust_price, "field 'etAustPrice'", EditText.class);
    target.rbAustInfo1 = Utils.findRequiredViewAsType(source, R.id.rb_aust_info1, "field 'rbAustInfo1'", RadioButton.class);
    target.rbAustInfo2 = Utils.findRequiredViewAsType(source, R.id.rb_aust_info2, "field 'rbAustInfo2'", RadioButton.class);
    target.rbAustInfo3 = Utils.findRequiredViewAsType(source, R.id.rb_aust_info3, "field 'rbAustInfo3'", RadioButton.class);
    target.rgAustInfo = Utils.findRequiredViewAsType(source, R.id.rg_aust_info, "field 'rgAustInfo'", RadioGroup.class);
    target.etAustName = Utils.findRequiredViewAsType(source, R.id.et_aust_name, "field 'etAustName'", EditText.class);
    target.etAustPhone = Utils.findRequiredViewAsType(source, R.id.et_aust_phone, "field 'etAustPhone'", EditText.class);
    target.gvAustPic = Utils.findRequiredViewAsType(source, R.id.gv_aust_pic, "field 'gvAustPic'", RecyclerView.class);
    // Only a click binding exists here, so the activity gets no reference to this view.
    view = Utils.findRequiredView(source, R.id.ib_aust_back, "method 'onViewClicked'");
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aust_submit, "method 'onViewClicked'");
    view2131624229 = view;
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
    // Reading target first lets the check below reject a second unbind with IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so any later use of them in
    // the activity sees null.
    target.llAustParent = null;
    target.tvAustType = null;
    target.tvAustBrand = null;
    target.tvAustTime = null;
    target.etAustRange = null;
    target.etAustPrice = null;
    target.rbAustInfo1 = null;
    target.rbAustInfo2 = null;
    target.rbAustInfo3 = null;
    target.rgAustInfo = null;
    target.etAustName = null;
    target.etAustPhone = null;
    target.gvAustPic = null;

    // Each listener holds the activity through target, so it is removed before the stored view is
    // cleared.
    view2131624414.setOnClickListener(null);
    view2131624414 = null;
    view2131624415.setOnClickListener(null);
    view2131624415 = null;
    view2131624416.setOnClickListener(null);
    view2131624416 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624229.setOnClickListener(null);
    view2131624229 = null;

    // This is cleared last, so a repeated unbind hits the check above.
    this.target = null;
  }
}
