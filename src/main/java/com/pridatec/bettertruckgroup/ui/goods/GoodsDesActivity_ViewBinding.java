/*
 * Binds GoodsDesActivity's view fields to views found under a source view. It also routes clicks
 * on the back, share and phone views to onViewClicked through debouncing listeners. The
 * constructor looks up every id and throws if one is missing or has the wrong type. unbind nulls
 * each field, detaches the three click listeners and drops the target, so a second unbind throws.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class GoodsDesActivity_ViewBinding<T extends GoodsDesActivity> implements Unbinder {
  /**
   * Held until unbind; its null state marks the binding as cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View ibAtdBackView;

  private View tvAbstPhoneView;

  private View ibAtdShareView;

  @UiThread
  public GoodsDesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.ib_atd_back, "field 'ibAtdBack' and method 'onViewClicked'");
    target.ibAtdBack = Utils.castView(view, R.id.ib_atd_back, "field 'ibAtdBack'", ImageButton.class);
    ibAtdBackView = view;
    // The debouncing listener ignores clicks until it re-enables itself on the main thread, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Combines lookup and cast for views that have no click handler.
    target.tvAtdTitle = Utils.findRequiredViewAsType(source, R.id.tv_atd_title, "field 'tvAtdTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_atd_share, "field 'ibAtdShare' and method 'onViewClicked'");
    target.ibAtdShare = Utils.castView(view, R.id.ib_atd_share, "field 'ibAtdShare'", ImageButton.class);
    ibAtdShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressStar = Utils.findRequiredViewAsType(source, R.id.tv_address_star, "field 'tvAddressStar'", TextView.class);
    target.tvAddressEnd = Utils.findRequiredViewAsType(source, R.id.tv_address_end, "field 'tvAddressEnd'", TextView.class);
    target.tvCarTime = Utils.findRequiredViewAsType(source, R.id.tv_car_time, "field 'tvCarTime'", TextView.class);
    target.tvAtdBaseContent1 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content1, "field 'tvAtdBaseContent1'", TextView.class);
    target.tvAtdBaseTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title1, "field 'tvAtdBaseTitle1'", TextView.class);
    target.tvAtdBaseContent2 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content2, "field 'tvAtdBaseContent2'", TextView.class);
    target.tvAtdBaseTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title2, "field 'tvAtdBaseTitle2'", TextView.class);
    target.tvAtdBaseContent3 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content3, "field 'tvAtdBaseContent3'", TextView.class);
    target.tvAtdBaseTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title3, "field 'tvAtdBaseTitle3'", TextView.class);
    target.tvAtdBaseContent4 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content4, "field 'tvAtdBaseContent4'", TextView.class);
    target.tvAtdBaseTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title4, "field 'tvAtdBaseTitle4'", TextView.class);
    target.tvAtdBaseContent5 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content5, "field 'tvAtdBaseContent5'", TextView.class);
    target.tvAtdBaseTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title5, "field 'tvAtdBaseTitle5'", TextView.class);
    target.tvCarLength = Utils.findRequiredViewAsType(source, R.id.tv_car_length, "field 'tvCarLength'", TextView.class);
    target.tvCarClass = Utils.findRequiredViewAsType(source, R.id.tv_car_class, "field 'tvCarClass'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_user_info1, "field 'tvUserInfo1'", TextView.class);
    target.tvUserInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_user_info2, "field 'tvUserInfo2'", TextView.class);
    // The phone view is both a bound field and a click source for the dial action.
    view = Utils.findRequiredView(source, R.id.tv_abst_phone, "field 'tvAbstPhone' and method 'onViewClicked'");
    target.tvAbstPhone = Utils.castView(view, R.id.tv_abst_phone, "field 'tvAbstPhone'", TextView.class);
    tvAbstPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAtdParent = Utils.findRequiredViewAsType(source, R.id.ll_atd_parent, "field 'llAtdParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibAtdBack = null;
    target.tvAtdTitle = null;
    target.ibAtdShare = null;
    target.tvAddressStar = null;
    target.tvAddressEnd = null;
    target.tvCarTime = null;
    target.tvAtdBaseContent1 = null;
    target.tvAtdBaseTitle1 = null;
    target.tvAtdBaseContent2 = null;
    target.tvAtdBaseTitle2 = null;
    target.tvAtdBaseContent3 = null;
    target.tvAtdBaseTitle3 = null;
    target.tvAtdBaseContent4 = null;
    target.tvAtdBaseTitle4 = null;
    target.tvAtdBaseContent5 = null;
    target.tvAtdBaseTitle5 = null;
    target.tvCarLength = null;
    target.tvCarClass = null;
    target.tvRemarks = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvUserInfo1 = null;
    target.tvUserInfo2 = null;
    target.tvAbstPhone = null;
    target.llAtdParent = null;

    // Removing the listeners stops the views from keeping this binding and its activity reachable.
    ibAtdBackView.setOnClickListener(null);
    ibAtdBackView = null;
    ibAtdShareView.setOnClickListener(null);
    ibAtdShareView = null;
    tvAbstPhoneView.setOnClickListener(null);
    tvAbstPhoneView = null;

    this.target = null;
  }
}
