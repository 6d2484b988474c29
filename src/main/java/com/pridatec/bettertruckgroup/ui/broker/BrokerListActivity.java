/*
 * Lists brokers page by page, optionally filtered by a city chosen on another screen, and lets a
 * row dial the broker or open the broker's detail. onRefresh and onLoadMore set page and call
 * getListData, which posts the page, the page size and the area label's city; httpCallBack parses
 * the reply and dealResultList replaces or extends mList. Picking a city returns through
 * onActivityResult, which updates the label and restarts from page 1. Row buttons report back
 * through the two BrokerAdapter listener methods.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.BrokersResponse;
import com.pridatec.bettertruckgroup.bean.City;
import com.pridatec.bettertruckgroup.bean.UserInfo;
import com.pridatec.bettertruckgroup.ui.adapter.BrokerAdapter;
import com.pridatec.bettertruckgroup.ui.common.CityChooseActivity;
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

/**
 * 经纪人列表
 */

public class BrokerListActivity extends BaseActivity implements HttpUtil.HttpCallbackListener, BrokerAdapter.OnBrokerItemActionListener{

    /**
     * Rows asked for per page; fewer rows in a reply turns pull-up off.
     */
    private static final int PAGESIZE = 10;
    @BindView(R.id.ib_abl_back)
    ImageButton ibAblBack;
    @BindView(R.id.tv_broker_area)
    TextView tvBrokerArea;
    @BindView(R.id.ptrl_brokers)
    PullToRefreshListView ptrlBrokers;
    @BindView(R.id.ll_abl_parent)
    LinearLayout llAblParent;

    private BrokerAdapter adapter;
    private List<UserInfo> mList = new ArrayList<>();
    /**
     * 页码
     */
    private int page;

    @Override
    public void initView() {
        setContentView(R.layout.activity_broker_list);
    }

    @Override
    public void setListener() {
        ptrlBrokers.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout startLayout = ptrlBrokers.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");

        ILoadingLayout endLayout = ptrlBrokers.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");

        ptrlBrokers.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                BrokerListActivity.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                BrokerListActivity.this.onLoadMore();
            }
        });

    }

    @Override
    public void setOthers() {
        parentView = llAblParent;
        adapter = new BrokerAdapter(mList, this);
        // Row actions come back through onCallBroker and onWatchDetail.
        adapter.setOnBrokerItemActionListener(this);
        ptrlBrokers.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_abl_back, R.id.tv_broker_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_abl_back:
                finish();
                break;
            case R.id.tv_broker_area:
                // 273 is the request code that onActivityResult matches to read the chosen city.
                startActivityForResult(new Intent(this, CityChooseActivity.class), 273);
                break;
        }
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        page = 1;
        getListData();
    }

    public void onLoadMore() {
        page++;
        getListData();
    }

    /**
     * 发送请求
     */
    private void getListData() {
        String url = "https://backend.example/api/index/intermediary";
        // Paired with dismissLoading at the start of httpCallBack.
        showLoading();
        RequestParams params = new RequestParams();
        // While the label text equals 全国, no city is sent; any other label text is sent as the
        // city filter.
        if (!tvBrokerArea.getText().equals("全国")) {
            params.addBodyParameter("city", tvBrokerArea.getText().toString());
        }
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("listRows", String.valueOf(PAGESIZE));

        HttpUtil.sendPost(this, params, url, 0, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice leaves the label and the list as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 273:
                    City city = (City) data.getSerializableExtra("result");
                    if (null != city) {
                        // The label is set before onRefresh because getListData reads the city
                        // from it.
                        tvBrokerArea.setText(city.getTitle());
                        onRefresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            dismissLoading();
            // Ended before the parse, so the loading state and the pull gesture stop even when
            // parsing throws.
            ptrlBrokers.onRefreshComplete();

            // A code of -1 or a null response counts as failure; 0 is the request code passed to
            // sendPost.
            if (code != -1 && responseInfo != null) {
                switch (requestCode) {
                    case 0:
                        BrokersResponse brokersResponse = JsonPraise.optObj(responseInfo.result, BrokersResponse.class);
                        if (brokersResponse != null) {
                            if (brokersResponse.getData() != null) {
                                dealResultList(mList, brokersResponse.getData(), adapter);
                            }
                        }
                        break;
                }
            } else if (page > 1) {
                // A failed pull-up steps back, so the next pull-up asks for the same page again.
                page--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理返回的列表数据，并做响应的处理
     *
     * @param mSrc     需要追加到的list
     * @param results  新的list数据
     * @param adapter
     */
    private void dealResultList(List mSrc, List results, BasicAdapter adapter) {
        // Example: page 1 returns 3 brokers, so mList is cleared and holds 3, and because 3 is
        // below 10 only pull-down remains.
        if (page == 1) {
            mSrc.clear();
        }
        if (null != results) {
            mSrc.addAll(results);
        }
        adapter.notifyDataSetChanged();
        setListViewVisible(mSrc);
        setListViewPullLoadEnabled(results);
    }

    /**
     * 判断 listView是否显示
     *
     * @param list
     */
    private void setListViewVisible(List list) {
        // There is no header here, so an empty page 1 hides the list entirely.
        if (null != list && list.size() > 0) {
            ptrlBrokers.setVisibility(View.VISIBLE);
        } else {
            ptrlBrokers.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 PullRefreshListView 是否可以上拉加载
     *
     * @param list
     */
    private void setListViewPullLoadEnabled(List list) {
        // A full page of 10 keeps pull-up, while a shorter or null page disables it.
        if (null != list && list.size() >= PAGESIZE) {
            ptrlBrokers.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            ptrlBrokers.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onCallBroker(UserInfo broker) {
        // ACTION_DIAL opens the dialer with the broker's number filled in without placing the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + broker.getShoujihao()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onWatchDetail(UserInfo broker) {
        // The broker id goes under "id", which BrokerDetailActivity reads in setOthers and sends
        // with its requests.
        startActivity(new Intent(this, BrokerDetailActivity.class).putExtra("id", broker.getId()));
    }
}
