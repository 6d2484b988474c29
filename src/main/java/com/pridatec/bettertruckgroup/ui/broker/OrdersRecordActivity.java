/*
 * Shows a paged list of order records for the id passed in the launching Intent, reloaded on each
 * resume and extended by pulling up. onRefresh and onLoadMore set page and call getListData, which
 * posts the token, page, PAGESIZE and id. httpCallBack parses the reply, and dealResultList either
 * replaces mList for page 1 or appends to it. mList is the adapter's own list, so it is changed in
 * place and the adapter is then notified. A page shorter than PAGESIZE switches the list to
 * pull-down only, which stops further loading.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.Order;
import com.pridatec.bettertruckgroup.bean.OrdersResponse;
import com.pridatec.bettertruckgroup.ui.adapter.OrderAdapter;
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

public class OrdersRecordActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {

    /**
     * Rows asked for per request. A reply with fewer rows than this is treated as the last page.
     */
    private static final int PAGESIZE = 10;

    @BindView(R.id.ll_aor_parent)
    LinearLayout llAorParent;
    @BindView(R.id.ptrl_aor_orders)
    PullToRefreshListView ptrlAorOrders;
    /**
     * This same list object is given to OrderAdapter in setOthers. It must be cleared and filled
     * in place, never replaced.
     */
    private List<Order> mList = new ArrayList<>();
    private OrderAdapter adapter;
    private String id;
    private int page;


    @Override
    public void initView() {
        setContentView(R.layout.activity_orders_record);
    }

    @Override
    public void setListener() {
        ptrlAorOrders.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = ptrlAorOrders.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");

        ILoadingLayout endLayout = ptrlAorOrders.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        ptrlAorOrders.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
    }

    @Override
    public void setOthers() {
        parentView = llAorParent;
        id = getIntent().getStringExtra("id");
        adapter = new OrderAdapter(mList, this);
        ptrlAorOrders.setAdapter(adapter);
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }


    @OnClick({R.id.ib_aor_back, R.id.btn_aor_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aor_back:
                finish();
                break;
            case R.id.btn_aor_add:
                // The add screen gets the same id. Coming back from it passes through onResume,
                // which reloads page 1.
                startActivity(new Intent(this, AddOrderActivity.class).putExtra("id", id));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first display of the screen.
        onRefresh();
    }

    public void onRefresh() {
        page = 1;
        getListData();
    }

    public void onLoadMore() {
        // The page advances before the request is sent. httpCallBack steps it back if the request
        // fails.
        page++;
        getListData();
    }

    private void getListData() {
        String url = "https://api.example/api/index/yuyue_list";
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("listRows", String.valueOf(PAGESIZE));
        params.addBodyParameter("id", id);
        // Request code 0 selects the order-list branch in httpCallBack, and this activity receives
        // the callback.
        HttpUtil.sendPost(this, params, url, 0, this);

    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            // The loading indicator and the pull state are reset first, so they end even when the
            // request failed.
            dismissLoading();
            ptrlAorOrders.onRefreshComplete();
            if (code == -1 || responseInfo == null) {
                // A failed pull-up steps back, so the next pull-up asks for the same page again.
                if (page > 1) {
                    page--;
                }
                return;
            }

            switch (requestCode) {
                case 0:
                    // A body that does not parse, or a reply without data, leaves the list as it
                    // was.
                    OrdersResponse ordersResponse = JsonPraise.optObj(responseInfo.result, OrdersResponse.class);
                    if (ordersResponse != null && ordersResponse.getData() != null) {
                        dealResultList(mList, ordersResponse.getData(), adapter);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealResultList(List mSrc, List results, BasicAdapter adapter) {
        // Page 1 replaces the list. For example, after pages 1 to 3 (30 rows) are loaded, a
        // refresh clears all 30 before adding the new first page.
        if (page == 1) {
            mSrc.clear();
        }
        if (results != null) {
            mSrc.addAll(results);
        }
        adapter.notifyDataSetChanged();
        // Visibility depends on the whole list, but the pull mode depends only on the rows from
        // this page.
        setListViewVisible(mSrc);
        setListViewPullLoadEnabled(results);
    }

    private void setListViewVisible(List list) {
        // An empty list hides the whole pull view, including its pull-down area.
        if (list != null && list.size() > 0) {
            ptrlAorOrders.setVisibility(View.VISIBLE);
        } else {
            ptrlAorOrders.setVisibility(View.GONE);
        }
    }

    private void setListViewPullLoadEnabled(List list) {
        // A short page means no more pages: 7 rows out of 10 turn pull-up off. Exactly 10 rows
        // keep it on, even if the next page turns out to be empty.
        if (list == null || list.size() < PAGESIZE) {
            ptrlAorOrders.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ptrlAorOrders.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
