/*
 * Binds a MediaPickerActivity to its layout: the recycler view becomes the ervAmp field, and the
 * back and right buttons send clicks to onViewClicked(View). unbind() reverses this once and
 * throws if called again.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.pridatec.bettertruckgroup.R;

public class MediaPickerActivity_ViewBinding<T extends MediaPickerActivity> implements Unbinder {
  protected T target;

  /**
   * Both buttons are click-only, so these two fields are the only references to them. unbind()
   * uses them to remove the listeners.
   */
  private View ibAmpBackView;

  private View btnAmpRightView;

  @UiThread
  public MediaPickerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view is not an EasyRecylerView.
    target.ervAmp = Utils.findRequiredViewAsType(source, R.id.erv_amp, "field 'ervAmp'", EasyRecylerView.class);
    view = Utils.findRequiredView(source, R.id.ib_amp_back, "method 'onViewClicked'");
    ibAmpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_amp_right, "method 'onViewClicked'");
    btnAmpRightView = view;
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

    target.ervAmp = null;

    ibAmpBackView.setOnClickListener(null);
    ibAmpBackView = null;
    btnAmpRightView.setOnClickListener(null);
    btnAmpRightView = null;

    this.target = null;
  }
}
