/*
 * Binds AddSpecialLineActivity's views. Fourteen views are written into the activity's fields.
 * Four of them (ibAtdBack, tvSuccess, tvAdd and ivConversion) also get a debouncing click listener
 * that forwards to the activity's single onViewClicked method. The constructor must run on the
 * main thread against the inflated layout. unbind nulls every field, detaches the four listeners
 * and marks the binding as used, so the activity must not touch these fields afterwards.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class AddSpecialLineActivity_ViewBinding<T extends AddSpecialLineActivity> implements Unbinder {
  protected T target;

  /**
   * Copies of the clickable views, kept only so that unbind can remove their listeners.
   */
  private View ibAtdBackView;

  private View tvSuccessView;

  private View tvAddView;

  private View ivConversionView;

  /**
   * Stops at the first id missing from source and throws IllegalStateException. Views earlier in
   * the order are already assigned when this happens.
   */
  @UiThread
  public AddSpecialLineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is found once and reused for both the typed field and the listener. castView throws
    // if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.ib_atd_back, "field 'ibAtdBack' and method 'onViewClicked'");
    target.ibAtdBack = Utils.castView(view, R.id.ib_atd_back, "field 'ibAtdBack'", ImageButton.class);
    ibAtdBackView = view;
    // Debounced, so a repeat click that comes before the main thread re-enables clicks is ignored.
    // Every listener here calls the same onViewClicked, which must switch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAtdTitle = Utils.findRequiredViewAsType(source, R.id.tv_atd_title, "field 'tvAtdTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_success, "field 'tvSuccess' and method 'onViewClicked'");
    target.tvSuccess = Utils.castView(view, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    tvSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to the radio group or any of its buttons here; they are only stored
    // in fields.
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rbStart = Utils.findRequiredViewAsType(source, R.id.rb_start, "field 'rbStart'", RadioButton.class);
    target.rbEnd = Utils.findRequiredViewAsType(source, R.id.rb_end, "field 'rbEnd'", RadioButton.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAtdParent = Utils.findRequiredViewAsType(source, R.id.ll_atd_parent, "field 'llAtdParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_conversion, "field 'ivConversion' and method 'onViewClicked'");
    target.ivConversion = Utils.castView(view, R.id.iv_conversion, "field 'ivConversion'", ImageView.class);
    ivConversionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibAtdBack = null;
    target.tvAtdTitle = null;
    target.tvSuccess = null;
    target.rgroup = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rbStart = null;
    target.rbEnd = null;
    target.rvList = null;
    target.tvAdd = null;
    target.llAtdParent = null;
    target.ivConversion = null;
    target.llTop = null;

    // Removing the listeners breaks the link from each view back to the activity, which every
    // listener holds.
    ibAtdBackView.setOnClickListener(null);
    ibAtdBackView = null;
    tvSuccessView.setOnClickListener(null);
    tvSuccessView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivConversionView.setOnClickListener(null);
    ivConversionView = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
