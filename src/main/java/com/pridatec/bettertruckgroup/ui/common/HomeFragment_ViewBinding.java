/*
 * Binds a HomeFragment to its inflated view. The constructor fills the fragment's view fields from
 * the source view by id and puts a debouncing click listener on fourteen views. Every listener
 * calls the same onViewClicked(View) on the fragment, passing the tapped view. The binder keeps
 * its own reference to each clickable view, so unbind() can later null the fragment's fields and
 * remove each listener exactly once. The binding has to be built on the UI thread, and the
 * fragment must not use these fields after unbind().
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.NestListView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The fields below hold the fourteen views that got a listener. The fragment has its own fields
   * for eleven of them, while the two sell rows and the fifth tab are referenced only here.
   */
  private View tvHomeAreaView;

  private View tvHomeSearchView;

  private View llHomeBuyView;

  private View llHomeBuyStageView;

  private View tvHomeFtab1View;

  private View tvHomeFtab2View;

  private View tvHomeFtab3View;

  private View btnHomePersonView;

  private View tvHomeFtab4View;

  private View ivHomeAd1View;

  private View ivHomeAd2View;

  private View llHomeSell1View;

  private View llHomeSell2View;

  private View tvHomeFtab5View;

  /**
   * Each lookup throws if its id is missing from source or the view has the wrong type, so the
   * layout must contain all twenty-one ids used below. The quoted description string is only for
   * that error message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the fragment and the binder hold the same instance.
    view = Utils.findRequiredView(source, R.id.tv_home_area, "field 'tvHomeArea' and method 'onViewClicked'");
    target.tvHomeArea = Utils.castView(view, R.id.tv_home_area, "field 'tvHomeArea'", TextView.class);
    tvHomeAreaView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run,
    // which keeps a fast double tap from firing twice. Since all targets share one handler,
    // onViewClicked has to tell them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_search, "field 'tvHomeSearch' and method 'onViewClicked'");
    target.tvHomeSearch = Utils.castView(view, R.id.tv_home_search, "field 'tvHomeSearch'", TextView.class);
    tvHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner is bound as a field only, and no click is wired to it here.
    target.cbHomeBanner = Utils.findRequiredViewAsType(source, R.id.cb_home_banner, "field 'cbHomeBanner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.ll_home_buy, "field 'llHomeBuy' and method 'onViewClicked'");
    target.llHomeBuy = Utils.castView(view, R.id.ll_home_buy, "field 'llHomeBuy'", LinearLayout.class);
    llHomeBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_buy_stage, "field 'llHomeBuyStage' and method 'onViewClicked'");
    target.llHomeBuyStage = Utils.castView(view, R.id.ll_home_buy_stage, "field 'llHomeBuyStage'", LinearLayout.class);
    llHomeBuyStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_ftab1, "field 'tvHomeFtab1' and method 'onViewClicked'");
    target.tvHomeFtab1 = Utils.castView(view, R.id.tv_home_ftab1, "field 'tvHomeFtab1'", TextView.class);
    tvHomeFtab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_ftab2, "field 'tvHomeFtab2' and method 'onViewClicked'");
    target.tvHomeFtab2 = Utils.castView(view, R.id.tv_home_ftab2, "field 'tvHomeFtab2'", TextView.class);
    tvHomeFtab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_ftab3, "field 'tvHomeFtab3' and method 'onViewClicked'");
    target.tvHomeFtab3 = Utils.castView(view, R.id.tv_home_ftab3, "field 'tvHomeFtab3'", TextView.class);
    tvHomeFtab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three radio buttons and their group are bound as fields only, so tab changes are not
    // handled by this binder.
    target.rbRichTab1 = Utils.findRequiredViewAsType(source, R.id.rb_rich_tab1, "field 'rbRichTab1'", RadioButton.class);
    target.rbRichTab2 = Utils.findRequiredViewAsType(source, R.id.rb_rich_tab2, "field 'rbRichTab2'", RadioButton.class);
    target.rbRichTab3 = Utils.findRequiredViewAsType(source, R.id.rb_rich_tab3, "field 'rbRichTab3'", RadioButton.class);
    target.rgRichTab = Utils.findRequiredViewAsType(source, R.id.rg_rich_tab, "field 'rgRichTab'", RadioGroup.class);
    // The list is also field-only, and the fragment fills and drives it itself.
    target.nlvHome = Utils.findRequiredViewAsType(source, R.id.nlv_home, "field 'nlvHome'", NestListView.class);
    view = Utils.findRequiredView(source, R.id.btn_home_person, "field 'btnHomePerson' and method 'onViewClicked'");
    target.btnHomePerson = Utils.castView(view, R.id.btn_home_person, "field 'btnHomePerson'", ImageButton.class);
    btnHomePersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_ftab4, "field 'tvHomeFtab4' and method 'onViewClicked'");
    target.tvHomeFtab4 = Utils.castView(view, R.id.tv_home_ftab4, "field 'tvHomeFtab4'", TextView.class);
    tvHomeFtab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_ad1, "field 'ivHomeAd1' and method 'onViewClicked'");
    target.ivHomeAd1 = Utils.castView(view, R.id.iv_home_ad1, "field 'ivHomeAd1'", ImageView.class);
    ivHomeAd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_ad2, "field 'ivHomeAd2' and method 'onViewClicked'");
    target.ivHomeAd2 = Utils.castView(view, R.id.iv_home_ad2, "field 'ivHomeAd2'", ImageView.class);
    ivHomeAd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ad container is only a field, while the two ad images inside the block above carry the
    // clicks.
    target.llHomeAd = Utils.findRequiredViewAsType(source, R.id.ll_home_ad, "field 'llHomeAd'", LinearLayout.class);
    // From here to the end, the views are click-only. They are stored only in the binder, and the
    // fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_home_sell1, "method 'onViewClicked'");
    llHomeSell1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_sell2, "method 'onViewClicked'");
    llHomeSell2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_ftab5, "method 'onViewClicked'");
    tvHomeFtab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call this once, when the fragment is finished with its views. Any call after the first throws
   * IllegalStateException at the guard.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's eighteen view fields releases its references to the view tree.
    target.tvHomeArea = null;
    target.tvHomeSearch = null;
    target.cbHomeBanner = null;
    target.llHomeBuy = null;
    target.llHomeBuyStage = null;
    target.tvHomeFtab1 = null;
    target.tvHomeFtab2 = null;
    target.tvHomeFtab3 = null;
    target.rbRichTab1 = null;
    target.rbRichTab2 = null;
    target.rbRichTab3 = null;
    target.rgRichTab = null;
    target.nlvHome = null;
    target.btnHomePerson = null;
    target.tvHomeFtab4 = null;
    target.ivHomeAd1 = null;
    target.ivHomeAd2 = null;
    target.llHomeAd = null;

    // Each listener is cleared because the anonymous listener captures target. If left in place,
    // it would keep the fragment reachable from the view and let a late click reach an unbound
    // fragment.
    tvHomeAreaView.setOnClickListener(null);
    tvHomeAreaView = null;
    tvHomeSearchView.setOnClickListener(null);
    tvHomeSearchView = null;
    llHomeBuyView.setOnClickListener(null);
    llHomeBuyView = null;
    llHomeBuyStageView.setOnClickListener(null);
    llHomeBuyStageView = null;
    tvHomeFtab1View.setOnClickListener(null);
    tvHomeFtab1View = null;
    tvHomeFtab2View.setOnClickListener(null);
    tvHomeFtab2View = null;
    tvHomeFtab3View.setOnClickListener(null);
    tvHomeFtab3View = null;
    btnHomePersonView.setOnClickListener(null);
    btnHomePersonView = null;
    tvHomeFtab4View.setOnClickListener(null);
    tvHomeFtab4View = null;
    ivHomeAd1View.setOnClickListener(null);
    ivHomeAd1View = null;
    ivHomeAd2View.setOnClickListener(null);
    ivHomeAd2View = null;
    llHomeSell1View.setOnClickListener(null);
    llHomeSell1View = null;
    llHomeSell2View.setOnClickListener(null);
    llHomeSell2View = null;
    tvHomeFtab5View.setOnClickListener(null);
    tvHomeFtab5View = null;

    // Target is cleared last so that the guard at the top of the method trips on any repeat call.
    this.target = null;
  }
}
