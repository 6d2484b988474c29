/*
 * Binds the truck detail screen's views from a source view tree onto fields of a
 * TruckDetailActivity and routes its clickable views to that activity. The constructor looks up
 * each required view by id and casts it to the field's type. Every view that gets a click listener
 * is also kept in a private field of this binding, so that unbind can later detach the listener.
 * All nine listeners call the same target.onViewClicked(View), so that method has to tell the
 * views apart by id. unbind nulls every bound field on the target, clears the listeners and drops
 * the target; calling it a second time throws.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.NestListView;

public class TruckDetailActivity_ViewBinding<T extends TruckDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; unbind treats null as proof that the
   * bindings were already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the views from ibAtdBackView down
   * to tvAtdReportView have no field on the target, so these fields are their only reference.
   */
  private View btnAtdBrokerCallView;

  private View btnAtdBrokerAddrView;

  private View tvAtdCollectionView;

  private View tvAtdCallView;

  private View rlAtdBrokerView;

  private View ibAtdBackView;

  private View ibAtdCollectView;

  private View ibAtdShareView;

  private View tvAtdReportView;

  /**
   * Must run on the main thread; if any required id is missing from source, or a view has an
   * unexpected type, the lookup fails with an exception whose message includes the quoted field or
   * method description.
   */
  @UiThread
  public TruckDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, between its lookup and its listener setup.
    View view;
    target.tvAtdTitle = Utils.findRequiredViewAsType(source, R.id.tv_atd_title, "field 'tvAtdTitle'", TextView.class);
    target.cbAtdPics = Utils.findRequiredViewAsType(source, R.id.cb_atd_pics, "field 'cbAtdPics'", ConvenientBanner.class);
    target.tvAtdPicNum = Utils.findRequiredViewAsType(source, R.id.tv_atd_pic_num, "field 'tvAtdPicNum'", TextView.class);
    target.tvAtdDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_atd_detail_title, "field 'tvAtdDetailTitle'", TextView.class);
    target.tvAtdDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_atd_detail_price, "field 'tvAtdDetailPrice'", TextView.class);
    target.tvAtdBaseContent1 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content1, "field 'tvAtdBaseContent1'", TextView.class);
    target.tvAtdBaseTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title1, "field 'tvAtdBaseTitle1'", TextView.class);
    target.tvAtdBaseContent2 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content2, "field 'tvAtdBaseContent2'", TextView.class);
    target.tvAtdBaseTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title2, "field 'tvAtdBaseTitle2'", TextView.class);
    target.tvAtdBaseContent3 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content3, "field 'tvAtdBaseContent3'", TextView.class);
    target.tvAtdBaseTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title3, "field 'tvAtdBaseTitle3'", TextView.class);
    target.tvAtdBaseContent4 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content4, "field 'tvAtdBaseContent4'", TextView.class);
    target.tvAtdBaseTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title4, "field 'tvAtdBaseTitle4'", TextView.class);
    target.tvAtdBaseContent5 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content5, "field 'tvAtdBaseContent5'", TextView.class);
    target.tvAtdBaseTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title5, "field 'tvAtdBaseTitle5'", TextView.class);
    target.tvAtdBaseContent6 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_content6, "field 'tvAtdBaseContent6'", TextView.class);
    target.tvAtdBaseTitle6 = Utils.findRequiredViewAsType(source, R.id.tv_atd_base_title6, "field 'tvAtdBaseTitle6'", TextView.class);
    target.tvAtdDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_atd_detail_info, "field 'tvAtdDetailInfo'", TextView.class);
    target.ptrlAtdOrders = Utils.findRequiredViewAsType(source, R.id.ptrl_atd_orders, "field 'ptrlAtdOrders'", NestListView.class);
    target.ivAtdBrokerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_atd_broker_avatar, "field 'ivAtdBrokerAvatar'", ImageView.class);
    target.ivAtdBrokerArrow = Utils.findRequiredViewAsType(source, R.id.iv_atd_broker_arrow, "field 'ivAtdBrokerArrow'", ImageView.class);
    target.tvAtdBrokerName = Utils.findRequiredViewAsType(source, R.id.tv_atd_broker_name, "field 'tvAtdBrokerName'", TextView.class);
    target.tvAtdBrokerYear = Utils.findRequiredViewAsType(source, R.id.tv_atd_broker_year, "field 'tvAtdBrokerYear'", TextView.class);
    target.tvAtdBrokerSales = Utils.findRequiredViewAsType(source, R.id.tv_atd_broker_sales, "field 'tvAtdBrokerSales'", TextView.class);
    // Views that are both a target field and a click source are first found untyped, then cast for
    // the field, and the raw view is kept for the listener; the description names both uses, so an
    // error message covers either.
    view = Utils.findRequiredView(source, R.id.btn_atd_broker_call, "field 'btnAtdBrokerCall' and method 'onViewClicked'");
    target.btnAtdBrokerCall = Utils.castView(view, R.id.btn_atd_broker_call, "field 'btnAtdBrokerCall'", TextView.class);
    btnAtdBrokerCallView = view;
    // The listener is ButterKnife's debouncing variant, so rapid repeated clicks are filtered
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves every clickable view; which action runs depends on how
        // onViewClicked switches on p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_atd_broker_addr, "field 'btnAtdBrokerAddr' and method 'onViewClicked'");
    target.btnAtdBrokerAddr = Utils.castView(view, R.id.btn_atd_broker_addr, "field 'btnAtdBrokerAddr'", TextView.class);
    btnAtdBrokerAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_atd_collection, "field 'tvAtdCollection' and method 'onViewClicked'");
    target.tvAtdCollection = Utils.castView(view, R.id.tv_atd_collection, "field 'tvAtdCollection'", TextView.class);
    tvAtdCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_atd_call, "field 'tvAtdCall' and method 'onViewClicked'");
    target.tvAtdCall = Utils.castView(view, R.id.tv_atd_call, "field 'tvAtdCall'", TextView.class);
    tvAtdCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_atd_broker, "field 'rlAtdBroker' and method 'onViewClicked'");
    target.rlAtdBroker = Utils.castView(view, R.id.rl_atd_broker, "field 'rlAtdBroker'", RelativeLayout.class);
    rlAtdBrokerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; unlike its neighbours it gets no click listener.
    target.llAtdParent = Utils.findRequiredViewAsType(source, R.id.ll_atd_parent, "field 'llAtdParent'", LinearLayout.class);
    // Bound only for its click; the activity has no field for this view, so only ibAtdBackView
    // refers to it here.
    view = Utils.findRequiredView(source, R.id.ib_atd_back, "method 'onViewClicked'");
    ibAtdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_atd_collect, "method 'onViewClicked'");
    ibAtdCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_atd_share, "method 'onViewClicked'");
    ibAtdShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_atd_report, "method 'onViewClicked'");
    tvAtdReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through to it, because it releases every binding made
   * in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The final statement nulls this.target, so any repeat call stops here with an exception
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the activity's view fields are null, so activity code must not read them
    // once unbind has run.
    target.tvAtdTitle = null;
    target.cbAtdPics = null;
    target.tvAtdPicNum = null;
    target.tvAtdDetailTitle = null;
    target.tvAtdDetailPrice = null;
    target.tvAtdBaseContent1 = null;
    target.tvAtdBaseTitle1 = null;
    target.tvAtdBaseContent2 = null;
    target.tvAtdBaseTitle2 = null;
    target.tvAtdBaseContent3 = null;
    target.tvAtdBaseTitle3 = null;
    target.tvAtdBaseContent4 = null;
    target.tvAtdBaseTitle4 = null;
    target.tvAtdBaseContent5 = null;
    target.tvAtdBaseTitle5 = null;
    target.tvAtdBaseContent6 = null;
    target.tvAtdBaseTitle6 = null;
    target.tvAtdDetailInfo = null;
    target.ptrlAtdOrders = null;
    target.ivAtdBrokerAvatar = null;
    target.ivAtdBrokerArrow = null;
    target.tvAtdBrokerName = null;
    target.tvAtdBrokerYear = null;
    target.tvAtdBrokerSales = null;
    target.btnAtdBrokerCall = null;
    target.btnAtdBrokerAddr = null;
    target.tvAtdCollection = null;
    target.tvAtdCall = null;
    target.rlAtdBroker = null;
    target.llAtdParent = null;

    // Each anonymous listener captures target, so clearing the listener removes the view's
    // reference back to the activity; nulling the field then removes this binding's reference to
    // the view.
    btnAtdBrokerCallView.setOnClickListener(null);
    btnAtdBrokerCallView = null;
    btnAtdBrokerAddrView.setOnClickListener(null);
    btnAtdBrokerAddrView = null;
    tvAtdCollectionView.setOnClickListener(null);
    tvAtdCollectionView = null;
    tvAtdCallView.setOnClickListener(null);
    tvAtdCallView = null;
    rlAtdBrokerView.setOnClickListener(null);
    rlAtdBrokerView = null;
    ibAtdBackView.setOnClickListener(null);
    ibAtdBackView = null;
    ibAtdCollectView.setOnClickListener(null);
    ibAtdCollectView = null;
    ibAtdShareView.setOnClickListener(null);
    ibAtdShareView = null;
    tvAtdReportView.setOnClickListener(null);
    tvAtdReportView = null;

    // Cleared last so the guard at the top of unbind works for later calls.
    this.target = null;
  }
}
