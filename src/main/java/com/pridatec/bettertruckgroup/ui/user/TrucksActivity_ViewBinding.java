/*
 * Binds the trucks screen's layout to its activity. Nine views are stored in activity fields.
 * Seven views (four tabs, the map button, back and search) send their clicks to the single
 * onViewClicked handler. Each lookup fails at once if the id is absent or the view has the wrong
 * type, so a layout change breaks construction rather than a later click. unbind nulls the nine
 * fields, detaches the seven listeners and marks the binding cleared; it must be called at most
 * once.
 */
package com.pridatec.bettertruckgroup.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

public class TrucksActivity_ViewBinding<T extends TrucksActivity> implements Unbinder {
  /**
   * The bound activity. unbind reads it first and sets it to null last, so a repeat call fails
   * fast.
   */
  protected T target;

  /**
   * One view field per click listener lets unbind detach every listener, including those on the
   * back and search buttons, which have no activity field.
   */
  private View tvAtTab1View;

  private View btnAtMapView;

  private View tvAtTab2View;

  private View tvAtTab3View;

  private View tvAtTab4View;

  private View ibAtBackView;

  private View ibAtSearchView;

  @UiThread
  public TrucksActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The list is typed to the pull-to-refresh widget, so the layout must use that class at this
    // id or the cast check fails.
    target.ptrlTrucks = Utils.findRequiredViewAsType(source, R.id.ptrl_trucks, "field 'ptrlTrucks'", PullToRefreshListView.class);
    // bgShadow is kept as a plain View, so no type check is made for it.
    target.bgShadow = Utils.findRequiredView(source, R.id.bg_shadow, "field 'bgShadow'");
    target.llAtParent = Utils.findRequiredViewAsType(source, R.id.ll_at_parent, "field 'llAtParent'", LinearLayout.class);
    // Each tab is both stored and clickable: the same view object goes into the activity field,
    // gets the listener and is kept in the matching view field.
    view = Utils.findRequiredView(source, R.id.tv_at_tab1, "field 'tvAtTab1' and method 'onViewClicked'");
    target.tvAtTab1 = Utils.castView(view, R.id.tv_at_tab1, "field 'tvAtTab1'", TextView.class);
    tvAtTab1View = view;
    // Every click in this class reaches the same onViewClicked, which must branch on the view's
    // id. The debouncing listener ignores a repeat tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_at_map, "field 'btnAtMap' and method 'onViewClicked'");
    target.btnAtMap = Utils.castView(view, R.id.btn_at_map, "field 'btnAtMap'", Button.class);
    btnAtMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAtKeyword = Utils.findRequiredViewAsType(source, R.id.et_at_keyword, "field 'etAtKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_at_tab2, "field 'tvAtTab2' and method 'onViewClicked'");
    target.tvAtTab2 = Utils.castView(view, R.id.tv_at_tab2, "field 'tvAtTab2'", TextView.class);
    tvAtTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_at_tab3, "field 'tvAtTab3' and method 'onViewClicked'");
    target.tvAtTab3 = Utils.castView(view, R.id.tv_at_tab3, "field 'tvAtTab3'", TextView.class);
    tvAtTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_at_tab4, "field 'tvAtTab4' and method 'onViewClicked'");
    target.tvAtTab4 = Utils.castView(view, R.id.tv_at_tab4, "field 'tvAtTab4'", TextView.class);
    tvAtTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and search are clickable only, with no field, so a missing id reports just the method
    // in its error.
    view = Utils.findRequiredView(source, R.id.ib_at_back, "method 'onViewClicked'");
    ibAtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_at_search, "method 'onViewClicked'");
    ibAtSearchView = view;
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
    // After a first unbind the target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All nine fields are nulled so the activity keeps no views from the released layout.
    target.ptrlTrucks = null;
    target.bgShadow = null;
    target.llAtParent = null;
    target.tvAtTab1 = null;
    target.btnAtMap = null;
    target.etAtKeyword = null;
    target.tvAtTab2 = null;
    target.tvAtTab3 = null;
    target.tvAtTab4 = null;

    // Each listener captures the activity; removing it stops the retained views from calling into
    // the activity after unbind.
    tvAtTab1View.setOnClickListener(null);
    tvAtTab1View = null;
    btnAtMapView.setOnClickListener(null);
    btnAtMapView = null;
    tvAtTab2View.setOnClickListener(null);
    tvAtTab2View = null;
    tvAtTab3View.setOnClickListener(null);
    tvAtTab3View = null;
    tvAtTab4View.setOnClickListener(null);
    tvAtTab4View = null;
    ibAtBackView.setOnClickListener(null);
    ibAtBackView = null;
    ibAtSearchView.setOnClickListener(null);
    ibAtSearchView = null;

    this.target = null;
  }
}
