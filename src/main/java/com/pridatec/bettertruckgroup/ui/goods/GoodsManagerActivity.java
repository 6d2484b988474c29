/*
 * Manages two paged lists of goods records under two radio tabs, which share one pull-to-refresh
 * list view by swapping its adapter. The launching intent's action picks the first tab. onRefresh
 * and onLoadMore read the checked tab to choose a page counter and a request code (1 or 2), and
 * getListData also sends that code as the sta parameter. httpCallBack merges codes 1 and 2 into
 * mSellings or mSelleds. Codes 3 and 4 come from the adapter's reset and close callbacks, and on
 * success they reload the checked tab.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.content.Intent;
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
import com.pridatec.bettertruckgroup.bean.GoodsListInfo;
import com.pridatec.bettertruckgroup.ui.adapter.GoodsManagerAdapter;
import com.pridatec.bettertruckgroup.ui.adapter.GoodsManagerCommpleteAdapter;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.base.BaseBean;
import com.pridatec.common.base.BasicAdapter;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.widget.pulltorefresh.ILoadingLayout;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshBase;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源管理页面
 */

public class GoodsManagerActivity extends BaseActivity implements RadioGroup
        .OnCheckedChangeListener, HttpUtil.HttpCallbackListener, GoodsManagerAdapter.CallBackClick {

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

    private static final int PAGESIZE = 10;
    /**
     * A separate page counter for each tab, so switching tabs keeps each tab's paging position.
     */
    private int pageSelling;
    private int pageSelled;
    //action   selling     selled
    public static final String ACTION_SELLING = "action_selling";
    public static final String ACTION_SELLED = "action_selled";

    private GoodsManagerAdapter sellingAdapter;
    private GoodsManagerCommpleteAdapter selledAdapter;
    private List<GoodsListInfo.DataBean> mSellings = new ArrayList<>();
    private List<GoodsListInfo.DataBean> mSelleds = new ArrayList<>();

    private String sta = "1";

    @Override
    public void initView() {
        setContentView(R.layout.activity_goods_manager);
    }

    @Override
    public void setListener() {
        // Both pull directions stay enabled, because this class never changes the mode afterwards.
        ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startlabels = ptrlAbpTrucks.getLoadingLayoutProxy(
                true, false);
        startlabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startlabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startlabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endlabels = ptrlAbpTrucks.getLoadingLayoutProxy(
                false, true);
        endlabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endlabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endlabels.setReleaseLabel("放开以刷新");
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
        // Tab changes go to onCheckedChanged, which swaps the adapter and loads the tab if it is
        // empty.
        rgAbpTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void setOthers() {
        // Both adapters are built once over their own lists and swapped into the single list view,
        // so rows already loaded survive tab switches.
        selledAdapter = new GoodsManagerCommpleteAdapter(mSelleds, this);
        sellingAdapter = new GoodsManagerAdapter(mSellings, this,this);
        String action = getIntent().getAction();
        if (ACTION_SELLING.equals(action)) {
            ptrlAbpTrucks.setAdapter(sellingAdapter);
            rbAbpTab1.setChecked(true);
        } else if (ACTION_SELLED.equals(action)) {
            rbAbpTab2.setChecked(true);
            ptrlAbpTrucks.setAdapter(selledAdapter);
        }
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
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_abp_tab1:
                sta = "1";
                // A tab is fetched only when its list is empty. Otherwise its cached rows are
                // shown as they are.
                if (mSellings.size() <= 0) {
                    onRefresh();
                }
                ptrlAbpTrucks.setAdapter(sellingAdapter);
                break;
            case R.id.rb_abp_tab2:
                sta = "2";
                if (mSelleds.size() <= 0) {
                    onRefresh();
                }
                ptrlAbpTrucks.setAdapter(selledAdapter);
                break;
        }
    }

    public void onRefresh() {
        // Only the checked tab's counter is reset. For example, with tab 2 checked, pageSelled
        // becomes 1 and getListData(1, 2) is called.
        if (rbAbpTab1.isChecked()) {
            pageSelling = 1;
        } else if (rbAbpTab2.isChecked()) {
            pageSelled = 1;
        }
        getListData(rbAbpTab1.isChecked() ? pageSelling : pageSelled, !rbAbpTab1.isChecked() ? 2 : 1);
    }

    public void onLoadMore() {
        if (rbAbpTab1.isChecked()) {
            pageSelling++;
        } else if (rbAbpTab2.isChecked()) {
            pageSelled++;
        }
        // For example, with tab 1 checked and pageSelling at 2, the counter becomes 3 and
        // getListData(3, 1) is sent.
        getListData(rbAbpTab1.isChecked() ? pageSelling : pageSelled, rbAbpTab1.isChecked() ? 1 : 2);
    }

    /**
     * 获取列表数据接口
     */
    private void getListData(int page, int requestCode) {
        String url = "https://api.example/api/shipper/shipper_user";
        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        requestParams.addBodyParameter("page", String.valueOf(page));
        requestParams.addBodyParameter("listRows", String.valueOf(PAGESIZE));
        // The request code doubles as the list selector sent to the server: 1 for tab 1's list, 2
        // for tab 2's list.
        requestParams.addBodyParameter("sta", requestCode + "");
        HttpUtil.sendPost(this, requestParams, url, requestCode, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try
        {
            dismissLoading();
            ptrlAbpTrucks.onRefreshComplete();
            // A failure or a missing response falls through to the else-if chain, which rolls back
            // only the counter of the list that was requested.
            if (code != -1 && responseInfo != null)
            {
                switch (requestCode)
                {
                    case 1:
                        // 货源列表
                        GoodsListInfo goodsResponse = JsonPraise.optObj(responseInfo.result, GoodsListInfo.class);
                        if (goodsResponse != null && goodsResponse.data != null) {
                            // The tab's own page number is passed, so only that tab's page 1
                            // clears its list.
                            dealResultList(pageSelling, mSellings, goodsResponse.data, sellingAdapter);
                            sellingAdapter.notifyDataSetChanged();
                        } else if (pageSelling > 1) {
                            // 加载更多失败, 下次仍加载这一页
                            pageSelling--;
                        }
                        break;
                    case 2:
                        // 货源列表
                        GoodsListInfo goodsResponse2 = JsonPraise.optObj(responseInfo.result, GoodsListInfo.class);    
                        if (goodsResponse2 != null && goodsResponse2.data != null)
                        {
                            dealResultList(pageSelled, mSelleds, goodsResponse2.data, selledAdapter);
                            selledAdapter.notifyDataSetChanged();
                        } else if (pageSelled > 1) {
                            // An empty load-more on tab 2 rolls its page back, so the same page is
                            // requested again.
                            pageSelled--;
                        }
                        break;
                    case 3:
                        // 重置结果
                        if (responseInfo != null)
                        {
                            // The server's message is shown whatever the outcome. Only sta "1"
                            // triggers a reload.
                            BaseBean response = JsonPraise.optObj(responseInfo.result, BaseBean.class);
                            toastMsg(response.msg);
                            if ("1".equals(response.sta))
                            {
                                // Reloads page 1 of whichever tab is checked now, so the changed
                                // record shows its new state.
                                onRefresh();
                            }
                        }
                        break;
                    case 4:
                        // 关闭
                        if (responseInfo != null) {
                            BaseBean response = JsonPraise.optObj(responseInfo.result, BaseBean.class);
                            toastMsg(response.msg);
                            // On success, the checked tab is reloaded from page 1.
                            if ("1".equals(response.sta)) {
                                onRefresh();
                            }
                        }
                        break;
                }
            } else if (requestCode == 1 && pageSelling > 1) {
                pageSelling--;
            } else if (requestCode == 2 && pageSelled > 1) {
                pageSelled--;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 处理数据
     */
    private void dealResultList(int page, List mSrc, List results, BasicAdapter baseAdapter) {
        // Page 1 replaces the list, and later pages append. Unlike the list screen, this method
        // never changes the pull mode.
        if (page == 1) {
            mSrc.clear();
        }
        if (results != null) {
            mSrc.addAll(results);
        }
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * 重置接口
     * @param id 货源id
     */
    @Override
    public void reset(String id) {
        // The adapter calls this with a record id. The response comes back as request code 3.
        showLoading();
        String url = "https://api.example/api/shipper/shipper_chong";
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        requestParams.addBodyParameter("id", id);
        HttpUtil.sendPost(this, requestParams, url, 3, this);
    }

    /**
     * 编辑货源
     * @param id
     */
    @Override
    public void edit(String id) {
        // Opens the editing screen with the record id as the "id" extra.
        startActivity(new Intent(this, ConsignmentActivity.class).putExtra("id", id));
    }
    /**
     *  关闭接口
     * @param id
     */
    @Override
    public void close(String id) {
        // The response comes back as request code 4, and on success the list is refreshed.
        showLoading();
        String url = "https://api.example/api/shipper/shipper_guan";
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        requestParams.addBodyParameter("id", id);
        HttpUtil.sendPost(this, requestParams, url, 4, this);
    }
}
