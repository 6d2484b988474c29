/*
 * Binds ConsignmentActivity's form. Sixteen views go into the activity's fields, and twelve views
 * get a debouncing click listener that forwards to the activity's single onViewClicked method.
 * Seven of the ten EditTexts are clickable. etZhongliang, etTiji and etPrice are only stored.
 * iv_swap is clickable but is never exposed as a field. The constructor fails fast on a missing or
 * wrongly typed id, and unbind undoes everything once and throws if it is called again.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class ConsignmentActivity_ViewBinding<T extends ConsignmentActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the twelve clickable views. They exist so that unbind can detach the
   * listeners, including on ivSwapView, which the activity has no field for.
   */
  private View ibAustBackView;

  private View tvStartAddressView;

  private View tvEndAddressView;

  private View etTimeView;

  private View etFangshiView;

  private View etLengthView;

  private View etCarModelsView;

  private View etClassView;

  private View etRemarksView;

  private View btnAustSubmitView;

  private View etClassCarView;

  private View ivSwapView;

  /**
   * Assigns the fields in the order shown. If an id is missing, the fields bound before it are set
   * and the rest stay null. The IllegalStateException names the field or method from the quoted
   * text.
   */
  @UiThread
  public ConsignmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_aust_back, "field 'ibAustBack' and method 'onViewClicked'");
    target.ibAustBack = Utils.castView(view, R.id.ib_aust_back, "field 'ibAustBack'", ImageButton.class);
    ibAustBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAustTitle = Utils.findRequiredViewAsType(source, R.id.tv_aust_title, "field 'tvAustTitle'", TextView.class);
    target.llAustParent = Utils.findRequiredViewAsType(source, R.id.ll_aust_parent, "field 'llAustParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress' and method 'onViewClicked'");
    target.tvStartAddress = Utils.castView(view, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    tvStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress' and method 'onViewClicked'");
    target.tvEndAddress = Utils.castView(view, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    tvEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // EditTexts get click listeners too, so onViewClicked receives taps on these input fields as
    // well as on buttons.
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'onViewClicked'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", EditText.class);
    etTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_fangshi, "field 'etFangshi' and method 'onViewClicked'");
    target.etFangshi = Utils.castView(view, R.id.et_fangshi, "field 'etFangshi'", EditText.class);
    etFangshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_length, "field 'etLength' and method 'onViewClicked'");
    target.etLength = Utils.castView(view, R.id.et_length, "field 'etLength'", EditText.class);
    etLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_car_models, "field 'etCarModels' and method 'onViewClicked'");
    target.etCarModels = Utils.castView(view, R.id.et_car_models, "field 'etCarModels'", EditText.class);
    etCarModelsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_class, "field 'etClass' and method 'onViewClicked'");
    target.etClass = Utils.castView(view, R.id.et_class, "field 'etClass'", EditText.class);
    etClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three inputs get no listener here.
    target.etZhongliang = Utils.findRequiredViewAsType(source, R.id.et_zhongliang, "field 'etZhongliang'", EditText.class);
    target.etTiji = Utils.findRequiredViewAsType(source, R.id.et_tiji, "field 'etTiji'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_remarks, "field 'etRemarks' and method 'onViewClicked'");
    target.etRemarks = Utils.castView(view, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    etRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button uses the same onViewClicked as the inputs, so the activity tells a
    // submission apart from the other clicks only by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_aust_submit, "field 'btnAustSubmit' and method 'onViewClicked'");
    target.btnAustSubmit = Utils.castView(view, R.id.btn_aust_submit, "field 'btnAustSubmit'", Button.class);
    btnAustSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_class_car, "field 'etClassCar' and method 'onViewClicked'");
    target.etClassCar = Utils.castView(view, R.id.et_class_car, "field 'etClassCar'", EditText.class);
    etClassCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_swap, "method 'onViewClicked'");
    ivSwapView = view;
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
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibAustBack = null;
    target.tvAustTitle = null;
    target.llAustParent = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.etTime = null;
    target.etFangshi = null;
    target.etLength = null;
    target.etCarModels = null;
    target.etClass = null;
    target.etZhongliang = null;
    target.etTiji = null;
    target.etPrice = null;
    target.etRemarks = null;
    target.btnAustSubmit = null;
    target.etClassCar = null;

    // Each of the twelve listeners captured the activity; clearing them removes the views'
    // references to it.
    ibAustBackView.setOnClickListener(null);
    ibAustBackView = null;
    tvStartAddressView.setOnClickListener(null);
    tvStartAddressView = null;
    tvEndAddressView.setOnClickListener(null);
    tvEndAddressView = null;
    etTimeView.setOnClickListener(null);
    etTimeView = null;
    etFangshiView.setOnClickListener(null);
    etFangshiView = null;
    etLengthView.setOnClickListener(null);
    etLengthView = null;
    etCarModelsView.setOnClickListener(null);
    etCarModelsView = null;
    etClassView.setOnClickListener(null);
    etClassView = null;
    etRemarksView.setOnClickListener(null);
    etRemarksView = null;
    btnAustSubmitView.setOnClickListener(null);
    btnAustSubmitView = null;
    etClassCarView.setOnClickListener(null);
    etClassCarView = null;
    ivSwapView.setOnClickListener(null);
    ivSwapView = null;

    this.target = null;
  }
}
