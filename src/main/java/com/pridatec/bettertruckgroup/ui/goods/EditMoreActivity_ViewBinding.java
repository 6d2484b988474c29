/*
 * Binds EditMoreActivity's five views into its fields. Clicks on the back button and the submit
 * button go to the activity's onViewClicked through debouncing listeners. unbind clears both the
 * fields and the listeners, and may run only once.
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

public class EditMoreActivity_ViewBinding<T extends EditMoreActivity> implements Unbinder {
  protected T target;

  private View ibAustBackView;

  private View btnAustSubmitView;

  /**
   * Requires the inflated layout in source and must run on the main thread. A missing id or a
   * wrong view type throws IllegalStateException before any later view is bound.
   */
  @UiThread
  public EditMoreActivity_ViewBinding(final T target, View source) {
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
    // The content input has no listener and is only stored.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_aust_submit, "field 'btnAustSubmit' and method 'onViewClicked'");
    target.btnAustSubmit = Utils.castView(view, R.id.btn_aust_submit, "field 'btnAustSubmit'", Button.class);
    btnAustSubmitView = view;
    // Both clickable views share onViewClicked, so that method must tell back from submit by the
    // view it is given.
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
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibAustBack = null;
    target.tvAustTitle = null;
    target.llAustParent = null;
    target.etContent = null;
    target.btnAustSubmit = null;

    // Detaching the listeners drops their hold on the activity.
    ibAustBackView.setOnClickListener(null);
    ibAustBackView = null;
    btnAustSubmitView.setOnClickListener(null);
    btnAustSubmitView = null;

    this.target = null;
  }
}
