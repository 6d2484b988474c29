/*
 * Binds an ImagePreviewActivity to its layout: the page counter text, the status text and the
 * ViewPager become activity fields. The status text, the back button and the right-hand button all
 * send clicks to onViewClicked(View), which tells them apart by the view passed in. unbind()
 * reverses the binding once.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

/**
 * Only the status text is both a field and a click target. The back and right buttons are held
 * only in the private fields below.
 */
public class ImagePreviewActivity_ViewBinding<T extends ImagePreviewActivity> implements Unbinder {
  protected T target;

  private View tvAipStatusView;

  private View ibAipBackView;

  private View btnAipRightView;

  @UiThread
  public ImagePreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If any of the five ids is absent from source, or a view has the wrong type, the lookup
    // throws IllegalStateException. So the layout must define all five.
    target.tvAipNum = Utils.findRequiredViewAsType(source, R.id.tv_aip_num, "field 'tvAipNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_aip_status, "field 'tvAipStatus' and method 'onViewClicked'");
    target.tvAipStatus = Utils.castView(view, R.id.tv_aip_status, "field 'tvAipStatus'", TextView.class);
    tvAipStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpAip = Utils.findRequiredViewAsType(source, R.id.vp_aip, "field 'vpAip'", ViewPager.class);
    // From here on the views are click-only. The activity gets no field for the back or right
    // button.
    view = Utils.findRequiredView(source, R.id.ib_aip_back, "method 'onViewClicked'");
    ibAipBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aip_right, "method 'onViewClicked'");
    btnAipRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners are removed because each one captures target. The second call fails at the guard.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAipNum = null;
    target.tvAipStatus = null;
    target.vpAip = null;

    tvAipStatusView.setOnClickListener(null);
    tvAipStatusView = null;
    ibAipBackView.setOnClickListener(null);
    ibAipBackView = null;
    btnAipRightView.setOnClickListener(null);
    btnAipRightView = null;

    this.target = null;
  }
}
