/*
 * Binds GoodsListActivity's list screen. Twelve views are written into the activity's fields, and
 * eight of them receive debouncing click listeners that all forward to onViewClicked. Each of
 * three targets is clickable twice, once as a TextView (tvAddressStar, tvAddressEnd, tvScreening)
 * and once as a LinearLayout (llAddressStar, llAddressEnd, llScreening), so onViewClicked may
 * receive either view for the same target. unbind clears all twelve fields and all eight
 * listeners, and throws if it is called a second time.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

public class GoodsListActivity_ViewBinding<T extends GoodsListActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the eight clickable views, kept only for unbind.
   */
  private View ibAbpBackView;

  private View tvAddressStarView;

  private View tvAddressEndView;

  private View tvZhuanxianView;

  private View tvScreeningView;

  private View llScreeningView;

  private View llAddressEndView;

  private View llAddressStarView;

  /**
   * Fails with IllegalStateException at the first id missing from source, which leaves the later
   * fields unset. The quoted text names the field or method that needed the view.
   */
  @UiThread
  public GoodsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // castView throws if ib_abp_back is not an ImageButton, even when the id exists.
    view = Utils.findRequiredView(source, R.id.ib_abp_back, "field 'ibAbpBack' and method 'onViewClicked'");
    target.ibAbpBack = Utils.castView(view, R.id.ib_abp_back, "field 'ibAbpBack'", ImageButton.class);
    ibAbpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_star, "field 'tvAddressStar' and method 'onViewClicked'");
    target.tvAddressStar = Utils.castView(view, R.id.tv_address_star, "field 'tvAddressStar'", TextView.class);
    tvAddressStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd' and method 'onViewClicked'");
    target.tvAddressEnd = Utils.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'", TextView.class);
    tvAddressEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuanxian, "field 'tvZhuanxian' and method 'onViewClicked'");
    target.tvZhuanxian = Utils.castView(view, R.id.tv_zhuanxian, "field 'tvZhuanxian'", TextView.class);
    tvZhuanxianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screening, "field 'tvScreening' and method 'onViewClicked'");
    target.tvScreening = Utils.castView(view, R.id.tv_screening, "field 'tvScreening'", TextView.class);
    tvScreeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pull-to-refresh list gets no listener here; it is only stored.
    target.ptrlAbpTrucks = Utils.findRequiredViewAsType(source, R.id.ptrl_abp_trucks, "field 'ptrlAbpTrucks'", PullToRefreshListView.class);
    target.llAbpParent = Utils.findRequiredViewAsType(source, R.id.ll_abp_parent, "field 'llAbpParent'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // bgShadow is kept as a plain View, so no cast is done and any view type with this id is
    // accepted.
    target.bgShadow = Utils.findRequiredView(source, R.id.bg_shadow, "field 'bgShadow'");
    // Both tvScreening and llScreening forward to onViewClicked, so a handler that switches on ids
    // must cover both of them to react to either one.
    view = Utils.findRequiredView(source, R.id.ll_screening, "field 'llScreening' and method 'onViewClicked'");
    target.llScreening = Utils.castView(view, R.id.ll_screening, "field 'llScreening'", LinearLayout.class);
    llScreeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_end, "field 'llAddressEnd' and method 'onViewClicked'");
    target.llAddressEnd = Utils.castView(view, R.id.ll_address_end, "field 'llAddressEnd'", LinearLayout.class);
    llAddressEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_star, "field 'llAddressStar' and method 'onViewClicked'");
    target.llAddressStar = Utils.castView(view, R.id.ll_address_star, "field 'llAddressStar'", LinearLayout.class);
    llAddressStarView = view;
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

    target.ibAbpBack = null;
    target.tvAddressStar = null;
    target.tvAddressEnd = null;
    target.tvZhuanxian = null;
    target.tvScreening = null;
    target.ptrlAbpTrucks = null;
    target.llAbpParent = null;
    target.llTop = null;
    target.bgShadow = null;
    target.llScreening = null;
    target.llAddressEnd = null;
    target.llAddressStar = null;

    // Listener removal covers the same eight views that were given listeners in the constructor.
    ibAbpBackView.setOnClickListener(null);
    ibAbpBackView = null;
    tvAddressStarView.setOnClickListener(null);
    tvAddressStarView = null;
    tvAddressEndView.setOnClickListener(null);
    tvAddressEndView = null;
    tvZhuanxianView.setOnClickListener(null);
    tvZhuanxianView = null;
    tvScreeningView.setOnClickListener(null);
    tvScreeningView = null;
    llScreeningView.setOnClickListener(null);
    llScreeningView = null;
    llAddressEndView.setOnClickListener(null);
    llAddressEndView = null;
    llAddressStarView.setOnClickListener(null);
    llAddressStarView = null;

    this.target = null;
  }
}
