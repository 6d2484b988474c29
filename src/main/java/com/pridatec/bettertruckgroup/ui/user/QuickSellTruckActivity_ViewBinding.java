/*
 * Binds QuickSellTruckActivity's fields to views found under source and wires seven views to the
 * activity's single onViewClicked handler. Five text views (type, brand, time, area, address) are
 * both fields and click targets: each is found once, cast, and also kept in a private field. The
 * back and submit buttons are kept only in private fields. unbind reverses this setup: it nulls
 * every activity field, removes the seven listeners and drops the target, so a second call fails.
 */
package com.pridatec.bettertruckgroup.ui.user;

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

public class QuickSellTruckActivity_ViewBinding<T extends QuickSellTruckActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its already-cleared signal.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listeners; the activity never sees these references.
   */
  private View tvAqstTypeView;
  private View tvAqstBrandView;
  private View tvAqstTimeView;
  private View tvAqstAreaView;
  private View tvAqstAddressView;
  private View ibAqstBackView;
  private View btnAqstSubmitView;

  @UiThread
  public QuickSellTruckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etAqstTitle = Utils.findRequiredViewAsType(source, R.id.et_aqst_title, "field 'etAqstTitle'", EditText.class);
    // findRequiredView fetches the view untyped, so the same reference serves both the typed field
    // and the listener. The description names both uses in any lookup error.
    view = Utils.findRequiredView(source, R.id.tv_aqst_type, "field 'tvAqstType' and method 'onViewClicked'");
    // castView checks the view against TextView and raises an error carrying the field description
    // if it is not one.
    target.tvAqstType = Utils.castView(view, R.id.tv_aqst_type, "field 'tvAqstType'", TextView.class);
    tvAqstTypeView = view;
    // Every listener forwards the clicked view to onViewClicked, which has to tell the seven
    // sources apart by view id. The debouncing base class also drops a click that arrives right
    // after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aqst_brand, "field 'tvAqstBrand' and method 'onViewClicked'");
    target.tvAqstBrand = Utils.castView(view, R.id.tv_aqst_brand, "field 'tvAqstBrand'", TextView.class);
    tvAqstBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aqst_time, "field 'tvAqstTime' and method 'onViewClicked'");
    target.tvAqstTime = Utils.castView(view, R.id.tv_aqst_time, "field 'tvAqstTime'", TextView.class);
    tvAqstTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without listeners are looked up and cast in one step.
    target.etAqstRange = Utils.findRequiredViewAsType(source, R.id.et_aqst_range, "field 'etAqstRange'", EditText.class);
    target.etAqstPrice = Utils.findRequiredViewAsType(source, R.id.et_aqst_price, "field 'etAqstPrice'", EditText.class);
    target.etAqstLength = Utils.findRequiredViewAsType(source, R.id.et_aqst_length, "field 'etAqstLength'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_aqst_area, "field 'tvAqstArea' and method 'onViewClicked'");
    target.tvAqstArea = Utils.castView(view, R.id.tv_aqst_area, "field 'tvAqstArea'", TextView.class);
    tvAqstAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAqstInsurance = Utils.findRequiredViewAsType(source, R.id.et_aqst_insurance, "field 'etAqstInsurance'", EditText.class);
    // The two radio pairs are bound button by button. Of the two option sets, only the info
    // buttons also have their RadioGroup bound, as rgAqstInfo.
    target.rbAqstAssigned1 = Utils.findRequiredViewAsType(source, R.id.rb_aqst_assigned1, "field 'rbAqstAssigned1'", RadioButton.class);
    target.rbAqstAssigned2 = Utils.findRequiredViewAsType(source, R.id.rb_aqst_assigned2, "field 'rbAqstAssigned2'", RadioButton.class);
    target.etAqstCarNum = Utils.findRequiredViewAsType(source, R.id.et_aqst_car_num, "field 'etAqstCarNum'", EditText.class);
    target.rbAqstInfo1 = Utils.findRequiredViewAsType(source, R.id.rb_aqst_info1, "field 'rbAqstInfo1'", RadioButton.class);
    target.rbAqstInfo2 = Utils.findRequiredViewAsType(source, R.id.rb_aqst_info2, "field 'rbAqstInfo2'", RadioButton.class);
    target.rbAqstInfo3 = Utils.findRequiredViewAsType(source, R.id.rb_aqst_info3, "field 'rbAqstInfo3'", RadioButton.class);
    target.rgAqstInfo = Utils.findRequiredViewAsType(source, R.id.rg_aqst_info, "field 'rgAqstInfo'", RadioGroup.class);
    // The class passed here is EditText, so the activity's tvAqstName field must be declared as a
    // type that an EditText can be assigned to.
    target.tvAqstName = Utils.findRequiredViewAsType(source, R.id.tv_aqst_name, "field 'tvAqstName'", EditText.class);
    target.tvAqstPhone = Utils.findRequiredViewAsType(source, R.id.tv_aqst_phone, "field 'tvAqstPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_aqst_address, "field 'tvAqstAddress' and method 'onViewClicked'");
    target.tvAqstAddress = Utils.castView(view, R.id.tv_aqst_address, "field 'tvAqstAddress'", TextView.class);
    tvAqstAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etAqstTime and etAqstAddress are separate views from the clickable tvAqstTime and
    // tvAqstAddress bound above, each with its own id.
    target.etAqstTime = Utils.findRequiredViewAsType(source, R.id.et_aqst_time, "field 'etAqstTime'", EditText.class);
    target.etAqstAddress = Utils.findRequiredViewAsType(source, R.id.et_aqst_address, "field 'etAqstAddress'", EditText.class);
    target.etAqstDetailInfo = Utils.findRequiredViewAsType(source, R.id.et_aqst_detail_info, "field 'etAqstDetailInfo'", EditText.class);
    // gvAqstPic is bound as a RecyclerView; setting its adapter and layout is left to the
    // activity.
    target.gvAqstPic = Utils.findRequiredViewAsType(source, R.id.gv_aqst_pic, "field 'gvAqstPic'", RecyclerView.class);
    target.llAqstParent = Utils.findRequiredViewAsType(source, R.id.ll_aqst_parent, "field 'llAqstParent'", LinearLayout.class);
    // The back and submit buttons have no activity field; the binding keeps them only for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.ib_aqst_back, "method 'onViewClicked'");
    ibAqstBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aqst_submit, "method 'onViewClicked'");
    btnAqstSubmitView = view;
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
    // Guards against a double unbind: target is null once a previous call has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views, so any activity code that
    // reads them after unbind gets null.
    target.etAqstTitle = null;
    target.tvAqstType = null;
    target.tvAqstBrand = null;
    target.tvAqstTime = null;
    target.etAqstRange = null;
    target.etAqstPrice = null;
    target.etAqstLength = null;
    target.tvAqstArea = null;
    target.etAqstInsurance = null;
    target.rbAqstAssigned1 = null;
    target.rbAqstAssigned2 = null;
    target.etAqstCarNum = null;
    target.rbAqstInfo1 = null;
    target.rbAqstInfo2 = null;
    target.rbAqstInfo3 = null;
    target.rgAqstInfo = null;
    target.tvAqstName = null;
    target.tvAqstPhone = null;
    target.tvAqstAddress = null;
    target.etAqstTime = null;
    target.etAqstAddress = null;
    target.etAqstDetailInfo = null;
    target.gvAqstPic = null;
    target.llAqstParent = null;

    // Each kept click view loses its listener so it no longer reaches the activity through the
    // anonymous class, and then the reference is dropped.
    tvAqstTypeView.setOnClickListener(null);
    tvAqstTypeView = null;
    tvAqstBrandView.setOnClickListener(null);
    tvAqstBrandView = null;
    tvAqstTimeView.setOnClickListener(null);
    tvAqstTimeView = null;
    tvAqstAreaView.setOnClickListener(null);
    tvAqstAreaView = null;
    tvAqstAddressView.setOnClickListener(null);
    tvAqstAddressView = null;
    ibAqstBackView.setOnClickListener(null);
    ibAqstBackView = null;
    btnAqstSubmitView.setOnClickListener(null);
    btnAqstSubmitView = null;

    // Cleared last, which is what makes the guard at the top fire on a repeat call.
    this.target = null;
  }
}
