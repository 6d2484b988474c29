/*
 * Shows the broker's published trucks in two tabs: on sale (sta 1) and sold (sta 2). Each tab has
 * its own backing list, adapter and page counter. Pull-down, and switching to a tab whose list is
 * empty, call onRefresh; pull-up calls onLoadMore. Both post to one endpoint through getListData,
 * and httpCallBack sends each reply by request code into the matching list through dealResultList.
 * Row actions from SellingTruckAdapter either post a sell or refresh request, whose success
 * reloads the current tab, or open other screens; an OK result from the edit screen also reloads.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.bean.TrucksResponse;
import com.pridatec.bettertruckgroup.ui.adapter.SellingTruckAdapter;
import com.pridatec.bettertruckgroup.ui.adapter.TruckAdapter;
import com.pridatec.bettertruckgroup.ui.common.TruckDetailActivity;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.base.BasicAdapter;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.widget.pulltorefresh.ILoadingLayout;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshBase;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BrokerPublishedActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, HttpUtil.HttpCallbackListener,
        SellingTruckAdapter.OnSellingActionListener, AdapterView.OnItemClickListener {

    /**
     * Intent actions read in setOthers to choose the tab shown first; any other action leaves both
     * tabs unchecked and sets no adapter.
     */
    public static final String ACTION_SELLING = "action_selling";
    public static final String ACTION_SELLED = "action_selled";
    @BindView(R.id.rb_abp_tab1)
    RadioButton rbAbpTab1;
    @BindView(R.id.rb_abp_tab2)
    RadioButton rbAbpTab2;
    @BindView(R.id.rg_abp_tab)
    RadioGroup rgAbpTab;
    @BindView(R.id.ptrl_abp_trucks)
    PullToRefreshListView ptrlAbpTrucks;
    @BindView(R.id.ll_abp_parent)
    LinearLayout llAbpParent;

    private TruckAdapter selledAdapter;
    private SellingTruckAdapter sellingAdapter;
    /**
     * Last requested page per tab, starting at 1: onRefresh resets it, onLoadMore increments it,
     * and httpCallBack steps a pull-up back when it fails or returns nothing.
     */
    private int pageSelling;
    private int pageSelled;
    /**
     * Sent as listRows on every list request.
     */
    private static final int PAGESIZE = 10;
    /**
     * Backing lists handed to the adapters in setOthers, so filling them and calling
     * notifyDataSetChanged updates the list; they are only changed in place, never reassigned.
     */
    private List<Truck> mSellings = new ArrayList<>();
    private List<Truck> mSelleds = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_broker_published);
    }

    @Override
    public void setListener() {
        // BOTH enables pull-down and pull-up, which the listener below routes to onRefresh and
        // onLoadMore.
        ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = ptrlAbpTrucks.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");

        ILoadingLayout endLabels = ptrlAbpTrucks.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");

        ptrlAbpTrucks.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
        ptrlAbpTrucks.setOnItemClickListener(this);
        rgAbpTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void setOthers() {
        parentView = llAbpParent;
        selledAdapter = new TruckAdapter(mSelleds, this);
        sellingAdapter = new SellingTruckAdapter(mSellings, this);
        // Sell, refresh, edit and order actions come only from on-sale rows; the sold-tab adapter
        // gets no such listener.
        sellingAdapter.setOnSellingActionListener(this);
        String action = getIntent().getAction();
        if (ACTION_SELLING.equals(action)) {
            ptrlAbpTrucks.setAdapter(sellingAdapter);
            rbAbpTab1.setChecked(true);
        } else if (ACTION_SELLED.equals(action)) {
            rbAbpTab2.setChecked(true);
            ptrlAbpTrucks.setAdapter(selledAdapter);
        }
        // Loads page 1 of whichever tab was checked above.
        onRefresh();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick(R.id.ib_abp_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // When this runs the new button is already checked, so onRefresh fetches the newly
            // chosen tab; a tab that already holds rows keeps them and just gets its adapter back.
            case R.id.rb_abp_tab1:
                //如果为空再刷新
                if (mSellings.size() <= 0) {
                    onRefresh();
                }
                ptrlAbpTrucks.setAdapter(sellingAdapter);
                break;
            case R.id.rb_abp_tab2:
                //如果为空再刷新
                if (mSelleds.size() <= 0) {
                    onRefresh();
                }
                ptrlAbpTrucks.setAdapter(selledAdapter);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //编辑返回后刷新
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 273 is the request code editTruck uses, so a successful edit reloads the current
                // tab from page 1.
                case 273:
                    onRefresh();
                    break;
            }
        }
    }

    public void onRefresh() {
        // Resets only the checked tab's counter. For example, with the on-sale tab checked after
        // two pull-ups (pageSelling 3), this sets pageSelling to 1 and requests page 1 with sta 1;
        // pageSelled is untouched.
        if (rbAbpTab1.isChecked()) {
            //在售数据
            pageSelling = 1;
        } else if (rbAbpTab2.isChecked()) {
            pageSelled = 1;
        }
        int page = rbAbpTab1.isChecked() ? pageSelling : pageSelled;
        getListData(page, rbAbpTab1.isChecked() ? 1 : 2);
    }

    public void onLoadMore() {
        // Advances the checked tab's counter before the request. For example, pageSelled 2 becomes
        // 3 and page 3 is requested with sta 2; if that page fails or comes back empty,
        // httpCallBack sets it back to 2.
        if (rbAbpTab1.isChecked()) {
            //在售数据
            pageSelling++;
        } else if (rbAbpTab2.isChecked()) {
            pageSelled++;
        }
        int page = rbAbpTab1.isChecked() ? pageSelling : pageSelled;
        getListData(page, rbAbpTab1.isChecked() ? 1 : 2);
    }

    /**
     * 获取列表数据
     *
     * @param page
     * @param sta  1 在售  2 已售
     */
    private void getListData(int page, int sta) {
        String url = "https://api.example/api/user/fabu";
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("listRows", String.valueOf(PAGESIZE));
        params.addBodyParameter("sta", String.valueOf(sta));
        // sta doubles as the request code, so httpCallBack files each reply into its own tab's
        // list even if the user has switched tabs in the meantime.
        HttpUtil.sendPost(this, params, url, sta, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            // Runs for every reply, failures included, so the loading dialog and the pull
            // indicator stop.
            dismissLoading();
            ptrlAbpTrucks.onRefreshComplete();
            // A code of -1 skips to the failure branches at the bottom.
            if (code != -1) {
                if (responseInfo == null) return;
                switch (requestCode) {
                    case 1:
                        // 在售我的车
                        TrucksResponse sellings = JsonPraise.optObj(responseInfo.result, TrucksResponse.class);
                        // A missing or unparseable body, or an empty pull-up, leaves the list
                        // unchanged and steps the pull-up's counter back.
                        if (sellings != null && sellings.getData() != null && (pageSelling == 1 || !sellings.getData().isEmpty())) {
                            // For example, on page 1 an empty list is still applied and clears the
                            // old rows; on page 3 an empty list is ignored and pageSelling goes
                            // back to 2.
                            dealResultList(pageSelling, mSellings, sellings.getData(), sellingAdapter);
                        } else if (pageSelling > 1) {
                            pageSelling--;
                        }
                        break;
                    case 2:
                        // 已售我的车
                        TrucksResponse selleds = JsonPraise.optObj(responseInfo.result, TrucksResponse.class);
                        // Same rule as the on-sale branch, applied to mSelleds and pageSelled.
                        if (selleds != null && selleds.getData() != null && (pageSelled == 1 || !selleds.getData().isEmpty())) {
                            dealResultList(pageSelled, mSelleds, selleds.getData(), selledAdapter);
                        } else if (pageSelled > 1) {
                            pageSelled--;
                        }
                        break;
                    case 3:
                    case 4:
                        //出售，刷新
                        if (code == 1) {
                            onRefresh();
                        }
                        break;
                }
            } else if (requestCode == 1 && pageSelling > 1) {
                // A failed pull-up steps back, so the next pull-up asks for the same page again.
                pageSelling--;
            } else if (requestCode == 2 && pageSelled > 1) {
                pageSelled--;
            }
        } catch (Exception e) {
            // Any exception while handling a reply is printed and otherwise dropped.
            e.printStackTrace();
        }
    }

    /**
     * Page 1 replaces the list contents and later pages append, and the adapter is notified in
     * both cases; raw list types let one method serve both tabs.
     */
    private void dealResultList(int p, List mSrc, List results, BasicAdapter adapter) {
        //是第一页则 清除老数据
        if (p == 1) {
            mSrc.clear();
        }
        //请求结果不为空则 保存数据
        if (results != null) {
            mSrc.addAll(results);
        }
        //通知列表控件 数据已更新
        adapter.notifyDataSetChanged();
    }

    private void setListViewVisible(List list) {
        if (list != null && list.size() > 0) {
            ptrlAbpTrucks.setVisibility(View.VISIBLE);
        } else {
            ptrlAbpTrucks.setVisibility(View.GONE);
        }
    }

    private void setListViewPullLoadEnabled(List list) {
        if (list == null || list.size() < PAGESIZE)
            ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else
            ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void sellTruck(Truck obj) {
        //修改
        String url = "https://api.example/api/user/xiugai";
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("id", obj.getId());
        // Request code 3 sends the reply to the reload branch of httpCallBack.
        HttpUtil.sendPost(this, params, url, 3, this);
    }

    @Override
    public void refreshTruck(Truck obj) {
        //刷新
        String url = "https://api.example/api/user/shuaxin";
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("id", obj.getId());
        // Request code 4 shares that reload branch with the sell request.
        HttpUtil.sendPost(this, params, url, 4, this);
    }

    @Override
    public void editTruck(Truck obj) {
        //编辑
        startActivityForResult(new Intent(this, BrokerSellTruckActivity.class)
                .putExtra("id", obj.getId()), 273);
    }

    @Override
    public void orderTruck(Truck obj) {
        //预订记录
        startActivity(new Intent(this, OrdersRecordActivity.class).putExtra("id", obj.getId()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // ListView positions count header views, so they are subtracted to get a list index;
            // with one header, position 1 maps to index 0, and a tap on the header gives -1, which
            // is ignored below.
            position = position - ptrlAbpTrucks.getRefreshableView().getHeaderViewsCount();
            Truck obj;
            if (rbAbpTab1.isChecked()) {
                // Reads from the list of the checked tab, which is the one whose adapter
                // onCheckedChanged put on the view.
                if (position < 0 || position >= mSellings.size()) return;
                obj = mSellings.get(position);
                if (obj == null) return;
            } else if (rbAbpTab2.isChecked()) {
                if (position < 0 || position >= mSelleds.size()) return;
                obj = mSelleds.get(position);
                if (obj == null) return;
            } else {
                return;
            }
            // Opens the detail screen by truck id, the same key the row actions send.
            startActivity(new Intent(this, TruckDetailActivity.class).putExtra("id", obj.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
