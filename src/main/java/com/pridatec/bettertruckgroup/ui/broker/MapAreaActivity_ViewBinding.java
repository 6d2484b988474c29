/*
 * Connects MapAreaActivity's four view fields and its back and save buttons to views found by id
 * in source, and undoes this in unbind. Both buttons call onViewClicked through
 * DebouncingOnClickListener, which ignores repeat clicks that arrive before the first one has been
 * handled. unbind works only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pridatec.bettertruckgroup.R;

public class MapAreaActivity_ViewBinding<T extends MapAreaActivity> implements Unbinder {
  protected T target;

  private View ibAmaBackView;

  private View btnAmaSaveView;

  @UiThread
  public MapAreaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view has another
    // type, and it names the field in the message.
    target.mvAmaMap = Utils.findRequiredViewAsType(source, R.id.mv_ama_map, "field 'mvAmaMap'", MapView.class);
    target.tvAmaLocation = Utils.findRequiredViewAsType(source, R.id.tv_ama_location, "field 'tvAmaLocation'", TextView.class);
    target.actvAmaInput = Utils.findRequiredViewAsType(source, R.id.actv_ama_input, "field 'actvAmaInput'", AutoCompleteTextView.class);
    target.llAmaParent = Utils.findRequiredViewAsType(source, R.id.ll_ama_parent, "field 'llAmaParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_ama_back, "method 'onViewClicked'");
    ibAmaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ama_save, "method 'onViewClicked'");
    btnAmaSaveView = view;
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

    target.mvAmaMap = null;
    target.tvAmaLocation = null;
    target.actvAmaInput = null;
    target.llAmaParent = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    ibAmaBackView.setOnClickListener(null);
    ibAmaBackView = null;
    btnAmaSaveView.setOnClickListener(null);
    btnAmaSaveView = null;

    this.target = null;
  }
}
