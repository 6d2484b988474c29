/*
 * Wires the views of a TrucksActivity from a source view tree into the activity's fields using
 * Butter Knife, and routes clicks on the edit, submit and back buttons to the activity's single
 * onViewClicked handler. The constructor does all lookups and listener setup, and unbind reverses
 * them so the views and listeners stop referring to the activity.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

public class TrucksActivity_ViewBinding<T extends TrucksActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its click listener; the back button has no target field, so its
   * view is held only in ibAt1BackView.
   */
  private View btnAt1EditView;

  private View btnAt1SubmitView;

  private View ibAt1BackView;

  @UiThread
  public TrucksActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvAt1Title = Utils.findRequiredViewAsType(source, R.id.tv_at1_title, "field 'tvAt1Title'", TextView.class);
    // One lookup serves both the field and the listener, so the view is found once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.btn_at1_edit, "field 'btnAt1Edit' and method 'onViewClicked'");
    target.btnAt1Edit = Utils.castView(view, R.id.btn_at1_edit, "field 'btnAt1Edit'", Button.class);
    btnAt1EditView = view;
    // Each listener is a DebouncingOnClickListener, which drops a repeated click arriving right
    // after one already handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptrlTrucks1 = Utils.findRequiredViewAsType(source, R.id.ptrl_trucks1, "field 'ptrlTrucks1'", PullToRefreshListView.class);
    target.llAt1Parent = Utils.findRequiredViewAsType(source, R.id.ll_at1_parent, "field 'llAt1Parent'", LinearLayout.class);
    target.tvAt1Num = Utils.findRequiredViewAsType(source, R.id.tv_at1_num, "field 'tvAt1Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_at1_submit, "field 'btnAt1Submit' and method 'onViewClicked'");
    target.btnAt1Submit = Utils.castView(view, R.id.btn_at1_submit, "field 'btnAt1Submit'", Button.class);
    btnAt1SubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAt1Edit = Utils.findRequiredViewAsType(source, R.id.ll_at1_edit, "field 'llAt1Edit'", LinearLayout.class);
    // The back button is wired for clicks only; onViewClicked tells it apart by the view's id.
    view = Utils.findRequiredView(source, R.id.ib_at1_back, "method 'onViewClicked'");
    ibAt1BackView = view;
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
    // target is nulled at the end of a successful unbind, so a second call fails here instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAt1Title = null;
    target.btnAt1Edit = null;
    target.ptrlTrucks1 = null;
    target.llAt1Parent = null;
    target.tvAt1Num = null;
    target.btnAt1Submit = null;
    target.llAt1Edit = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding on to
    // the activity.
    btnAt1EditView.setOnClickListener(null);
    btnAt1EditView = null;
    btnAt1SubmitView.setOnClickListener(null);
    btnAt1SubmitView = null;
    ibAt1BackView.setOnClickListener(null);
    ibAt1BackView = null;

    this.target = null;
  }
}
