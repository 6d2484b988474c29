/*
 * Binds a BigImageActivity to its layout: it looks up the banner and the content text view into
 * the activity's fields and routes taps on the back button to the activity's no-argument
 * onViewClicked(). The constructor runs on the UI thread and must finish before those fields are
 * read. unbind() undoes every step, and it may be called only once.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pridatec.bettertruckgroup.R;

public class BigImageActivity_ViewBinding<T extends BigImageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can detach the listener, because the activity has no field for the
   * back button.
   */
  private View ibAbiBackView;

  @UiThread
  public BigImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.tvAbiContent = Utils.findRequiredViewAsType(source, R.id.tv_abi_content, "field 'tvAbiContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_abi_back, "method 'onViewClicked'");
    ibAbiBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of this method, a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;
    target.tvAbiContent = null;

    ibAbiBackView.setOnClickListener(null);
    ibAbiBackView = null;

    this.target = null;
  }
}
