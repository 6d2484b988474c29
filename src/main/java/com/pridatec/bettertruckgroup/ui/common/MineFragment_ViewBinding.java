/*
 * Binds a MineFragment to its inflated view. The constructor copies nineteen views into the
 * fragment's fields by id and attaches a debouncing click listener to eighteen views. Every
 * listener calls the fragment's single onViewClicked(View). Eight views are both fields and click
 * targets, eleven are fields only, and ten are click-only, with references kept just in this
 * binder. The binder must be created on the UI thread before the fragment reads its fields.
 * unbind() must then run exactly once to null the fields, remove every listener and release the
 * fragment.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.NestListView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * The eighteen fields below keep each view that got a listener so that unbind() can remove it,
   * including the ten views the fragment never receives.
   */
  private View ivMineAvatarView;

  private View llMineTab03View;

  private View tvMineCollectionsView;

  private View tvMineHistorysView;

  private View tvMineApplyView;

  private View tvMinePublishView;

  private View tvMineMypublishedView;

  private View tvMineHuozhuView;

  private View llMineTab01View;

  private View llMineTab02View;

  private View tvReleaseHuoyuanView;

  private View tvMineSettingView;

  private View tvMineSellingView;

  private View tvMineSelledView;

  private View tvMineInreleaseView;

  private View tvMineCompleteView;

  private View tvHuoyuanManagerView;

  private View tvMineShareView;

  /**
   * Each required lookup throws IllegalStateException if the id is absent from source or has the
   * wrong type, so the layout must define all twenty-nine ids used here. The quoted descriptions
   * appear only in that message.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view that is both a field and a click target is found once and cast, so the fragment's
    // field and the stored listener view are the same instance.
    view = Utils.findRequiredView(source, R.id.iv_mine_avatar, "field 'ivMineAvatar' and method 'onViewClicked'");
    target.ivMineAvatar = Utils.castView(view, R.id.iv_mine_avatar, "field 'ivMineAvatar'", ImageView.class);
    ivMineAvatarView = view;
    // The debouncing listener drops a click that comes in before its posted re-enable has run.
    // Because every view shares one handler, onViewClicked must branch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name text has no click listener here.
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_tab03, "field 'llMineTab03' and method 'onViewClicked'");
    target.llMineTab03 = Utils.castView(view, R.id.ll_mine_tab03, "field 'llMineTab03'", LinearLayout.class);
    llMineTab03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three tab text views are fields only. Their clicks go through the tab rows, some of
    // which are bound further down.
    target.tvMainTab01 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab01, "field 'tvMainTab01'", TextView.class);
    target.tvMainTab02 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab02, "field 'tvMainTab02'", TextView.class);
    target.tvMainTab03 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab03, "field 'tvMainTab03'", TextView.class);
    // The two lists are field-only, and the fragment itself fills them.
    target.nlvMineHistorys = Utils.findRequiredViewAsType(source, R.id.nlv_mine_historys, "field 'nlvMineHistorys'", NestListView.class);
    target.nlvMineCollections = Utils.findRequiredViewAsType(source, R.id.nlv_mine_collections, "field 'nlvMineCollections'", NestListView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_collections, "field 'tvMineCollections' and method 'onViewClicked'");
    target.tvMineCollections = Utils.castView(view, R.id.tv_mine_collections, "field 'tvMineCollections'", TextView.class);
    tvMineCollectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_historys, "field 'tvMineHistorys' and method 'onViewClicked'");
    target.tvMineHistorys = Utils.castView(view, R.id.tv_mine_historys, "field 'tvMineHistorys'", TextView.class);
    tvMineHistorysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineVerify = Utils.findRequiredViewAsType(source, R.id.tv_mine_verify, "field 'tvMineVerify'", TextView.class);
    // lineMine02 is bound without a type check or cast, so the fragment sees it as a plain View.
    target.lineMine02 = Utils.findRequiredView(source, R.id.line_mine02, "field 'lineMine02'");
    view = Utils.findRequiredView(source, R.id.tv_mine_apply, "field 'tvMineApply' and method 'onViewClicked'");
    target.tvMineApply = Utils.castView(view, R.id.tv_mine_apply, "field 'tvMineApply'", TextView.class);
    tvMineApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_publish, "field 'tvMinePublish' and method 'onViewClicked'");
    target.tvMinePublish = Utils.castView(view, R.id.tv_mine_publish, "field 'tvMinePublish'", TextView.class);
    tvMinePublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container for published items is a field only, while the text inside it is wired for
    // clicks just below.
    target.llMineMypublished = Utils.findRequiredViewAsType(source, R.id.ll_mine_mypublished, "field 'llMineMypublished'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_mypublished, "field 'tvMineMypublished' and method 'onViewClicked'");
    target.tvMineMypublished = Utils.castView(view, R.id.tv_mine_mypublished, "field 'tvMineMypublished'", TextView.class);
    tvMineMypublishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMineVerify3 is field-only.
    target.tvMineVerify3 = Utils.findRequiredViewAsType(source, R.id.tv_mine_verify3, "field 'tvMineVerify3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_huozhu, "field 'tvMineHuozhu' and method 'onViewClicked'");
    target.tvMineHuozhu = Utils.castView(view, R.id.tv_mine_huozhu, "field 'tvMineHuozhu'", TextView.class);
    tvMineHuozhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llHuozhu is field-only.
    target.llHuozhu = Utils.findRequiredViewAsType(source, R.id.ll_huozhu, "field 'llHuozhu'", LinearLayout.class);
    // From here to the end of the constructor, every view is click-only and lives only in this
    // binder. The first two tab rows get no field, unlike llMineTab03 above.
    view = Utils.findRequiredView(source, R.id.ll_mine_tab01, "method 'onViewClicked'");
    llMineTab01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_tab02, "method 'onViewClicked'");
    llMineTab02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_huoyuan, "method 'onViewClicked'");
    tvReleaseHuoyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_setting, "method 'onViewClicked'");
    tvMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_selling, "method 'onViewClicked'");
    tvMineSellingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_selled, "method 'onViewClicked'");
    tvMineSelledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_inrelease, "method 'onViewClicked'");
    tvMineInreleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_complete, "method 'onViewClicked'");
    tvMineCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huoyuan_manager, "method 'onViewClicked'");
    tvHuoyuanManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_share, "method 'onViewClicked'");
    tvMineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws at the guard, because target is nulled at the end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all nineteen fragment fields drops its references to the view tree.
    target.ivMineAvatar = null;
    target.tvMineName = null;
    target.llMineTab03 = null;
    target.tvMainTab01 = null;
    target.tvMainTab02 = null;
    target.tvMainTab03 = null;
    target.nlvMineHistorys = null;
    target.nlvMineCollections = null;
    target.tvMineCollections = null;
    target.tvMineHistorys = null;
    target.tvMineVerify = null;
    target.lineMine02 = null;
    target.tvMineApply = null;
    target.tvMinePublish = null;
    target.llMineMypublished = null;
    target.tvMineMypublished = null;
    target.tvMineVerify3 = null;
    target.tvMineHuozhu = null;
    target.llHuozhu = null;

    // The listeners are cleared because each anonymous listener captures target. Without this, the
    // view would keep the fragment reachable, and a late click could reach it after unbind().
    ivMineAvatarView.setOnClickListener(null);
    ivMineAvatarView = null;
    llMineTab03View.setOnClickListener(null);
    llMineTab03View = null;
    tvMineCollectionsView.setOnClickListener(null);
    tvMineCollectionsView = null;
    tvMineHistorysView.setOnClickListener(null);
    tvMineHistorysView = null;
    tvMineApplyView.setOnClickListener(null);
    tvMineApplyView = null;
    tvMinePublishView.setOnClickListener(null);
    tvMinePublishView = null;
    tvMineMypublishedView.setOnClickListener(null);
    tvMineMypublishedView = null;
    tvMineHuozhuView.setOnClickListener(null);
    tvMineHuozhuView = null;
    llMineTab01View.setOnClickListener(null);
    llMineTab01View = null;
    llMineTab02View.setOnClickListener(null);
    llMineTab02View = null;
    tvReleaseHuoyuanView.setOnClickListener(null);
    tvReleaseHuoyuanView = null;
    tvMineSettingView.setOnClickListener(null);
    tvMineSettingView = null;
    tvMineSellingView.setOnClickListener(null);
    tvMineSellingView = null;
    tvMineSelledView.setOnClickListener(null);
    tvMineSelledView = null;
    tvMineInreleaseView.setOnClickListener(null);
    tvMineInreleaseView = null;
    tvMineCompleteView.setOnClickListener(null);
    tvMineCompleteView = null;
    tvHuoyuanManagerView.setOnClickListener(null);
    tvHuoyuanManagerView = null;
    tvMineShareView.setOnClickListener(null);
    tvMineShareView = null;

    // Target is cleared last so that the guard at the top fires on any repeat call.
    this.target = null;
  }
}
