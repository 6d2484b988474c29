/*
 * ButterKnife binding for MediaRecordActivity: the constructor looks up jcv_amr in the source view
 * and assigns it to target.jcvAmr, and unbind clears that field and the target.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.pridatec.bettertruckgroup.R;

public class MediaRecordActivity_ViewBinding<T extends MediaRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MediaRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.jcvAmr = Utils.findRequiredViewAsType(source, R.id.jcv_amr, "field 'jcvAmr'", JCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jcvAmr = null;

    this.target = null;
  }
}
