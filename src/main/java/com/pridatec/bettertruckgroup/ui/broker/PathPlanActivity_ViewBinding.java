/*
 * Binds PathPlanActivity's map, address and distance texts, time radio group and its three radio
 * buttons, parent layout, result list and two buttons to views in source, and clears them again in
 * unbind. The map, go and back buttons all call onViewClicked through debounced listeners. The
 * back button has no field, so only its view is kept, for removing its listener. unbind may run
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pridatec.bettertruckgroup.R;

public class PathPlanActivity_ViewBinding<T extends PathPlanActivity> implements Unbinder {
  protected T target;

  private View btnAppMapView;

  private View btnAppGoView;

  private View ibAppBackView;

  @UiThread
  public PathPlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails at bind time if the layout lacks the id or the view
    // has another type, and it names the field in the message.
    target.mvAppMap = Utils.findRequiredViewAsType(source, R.id.mv_app_map, "field 'mvAppMap'", MapView.class);
    target.tvAppAddress = Utils.findRequiredViewAsType(source, R.id.tv_app_address, "field 'tvAppAddress'", TextView.class);
    target.tvAppDistance = Utils.findRequiredViewAsType(source, R.id.tv_app_distance, "field 'tvAppDistance'", TextView.class);
    target.rgAppTime = Utils.findRequiredViewAsType(source, R.id.rg_app_time, "field 'rgAppTime'", RadioGroup.class);
    target.rbAppTime1 = Utils.findRequiredViewAsType(source, R.id.rb_app_time1, "field 'rbAppTime1'", RadioButton.class);
    target.rbAppTime2 = Utils.findRequiredViewAsType(source, R.id.rb_app_time2, "field 'rbAppTime2'", RadioButton.class);
    target.rbAppTime3 = Utils.findRequiredViewAsType(source, R.id.rb_app_time3, "field 'rbAppTime3'", RadioButton.class);
    target.llAppParent = Utils.findRequiredViewAsType(source, R.id.ll_app_parent, "field 'llAppParent'", LinearLayout.class);
    target.mBusResultList = Utils.findRequiredViewAsType(source, R.id.bus_result_list, "field 'mBusResultList'", ListView.class);
    // One view serves both as the btnAppMap field and as a click target. It is fetched once with
    // findRequiredView and then cast, and castView fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_app_map, "field 'btnAppMap' and method 'onViewClicked'");
    target.btnAppMap = Utils.castView(view, R.id.btn_app_map, "field 'btnAppMap'", Button.class);
    btnAppMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_app_go, "field 'btnAppGo' and method 'onViewClicked'");
    target.btnAppGo = Utils.castView(view, R.id.btn_app_go, "field 'btnAppGo'", Button.class);
    btnAppGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is only a click target, so it is looked up without being assigned to any
    // field.
    view = Utils.findRequiredView(source, R.id.ib_app_back, "method 'onViewClicked'");
    ibAppBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is set back to null, so the activity no longer holds its
    // views after unbind.
    target.mvAppMap = null;
    target.tvAppAddress = null;
    target.tvAppDistance = null;
    target.rgAppTime = null;
    target.rbAppTime1 = null;
    target.rbAppTime2 = null;
    target.rbAppTime3 = null;
    target.llAppParent = null;
    target.mBusResultList = null;
    target.btnAppMap = null;
    target.btnAppGo = null;

    // Each listener is removed before its reference is released, so the buttons stop calling into
    // the target.
    btnAppMapView.setOnClickListener(null);
    btnAppMapView = null;
    btnAppGoView.setOnClickListener(null);
    btnAppGoView = null;
    ibAppBackView.setOnClickListener(null);
    ibAppBackView = null;

    this.target = null;
  }
}
