/*
 * Connects SettingActivity's layout to its fields and click handling. The constructor looks up
 * each view under the given source view and stores three of them in the activity's fields. It
 * attaches a debouncing click listener to seven views, and every one of them calls the activity's
 * single onViewClicked method, which must tell them apart by the view it receives. Only
 * tvSettingCache is both stored and clickable. unbind reverses all of this: it clears the
 * activity's fields, removes every listener and drops the target, and it may run only once.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these seven fields keeps a clickable view only so that unbind can remove its listener
   * later; the activity never sees them.
   */
  private View tvSettingCacheView;

  private View ibSettingBackView;

  private View btnSettingQuitView;

  private View llSettingAboutView;

  private View llSettingCacheView;

  private View llSettingDeclarationView;

  private View llSettingFeedbackView;

  /**
   * Must run on the main thread, with source already holding the inflated layout. Any missing id
   * makes findRequiredView throw IllegalStateException naming the field or method in the quoted
   * text, so a layout change that drops an id fails here rather than later.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llSettingParent = Utils.findRequiredViewAsType(source, R.id.ll_setting_parent, "field 'llSettingParent'", LinearLayout.class);
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    // One lookup serves both the field and the listener. castView then throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_setting_cache, "field 'tvSettingCache' and method 'onViewClicked'");
    target.tvSettingCache = Utils.castView(view, R.id.tv_setting_cache, "field 'tvSettingCache'", TextView.class);
    tvSettingCacheView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // released on the main thread, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for their clicks are not exposed to the activity.
    view = Utils.findRequiredView(source, R.id.ib_setting_back, "method 'onViewClicked'");
    ibSettingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_quit, "method 'onViewClicked'");
    btnSettingQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_about, "method 'onViewClicked'");
    llSettingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_cache, "method 'onViewClicked'");
    llSettingCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_declaration, "method 'onViewClicked'");
    llSettingDeclarationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_feedback, "method 'onViewClicked'");
    llSettingFeedbackView = view;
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
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSettingParent = null;
    target.tvSettingVersion = null;
    target.tvSettingCache = null;

    // Clearing the listeners means the views no longer hold the anonymous listener, which captures
    // the activity.
    tvSettingCacheView.setOnClickListener(null);
    tvSettingCacheView = null;
    ibSettingBackView.setOnClickListener(null);
    ibSettingBackView = null;
    btnSettingQuitView.setOnClickListener(null);
    btnSettingQuitView = null;
    llSettingAboutView.setOnClickListener(null);
    llSettingAboutView = null;
    llSettingCacheView.setOnClickListener(null);
    llSettingCacheView = null;
    llSettingDeclarationView.setOnClickListener(null);
    llSettingDeclarationView = null;
    llSettingFeedbackView.setOnClickListener(null);
    llSettingFeedbackView = null;

    this.target = null;
  }
}
