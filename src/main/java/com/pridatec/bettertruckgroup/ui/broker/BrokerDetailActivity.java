/*
 * Shows one broker's profile in a list header, with that broker's trucks as a paged list below it,
 * and opens the dialer or a truck's detail on tap. setOthers reads the broker id, adds the header,
 * attaches the adapter and asks for page 1. Pull-down and pull-up reset or advance page and call
 * getListData, whose POST is answered in httpCallBack. Each successful response refills the header
 * and passes the trucks to dealResultList, which replaces mList on page 1 and appends otherwise.
 * The page field is shared by request and response handling, so a response is read against the
 * page that was asked for.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.BrokerDetailResponse;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.bean.UserInfo;
import com.pridatec.bettertruckgroup.ui.adapter.BrokerHistoryAdapter;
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

/**
 * 经纪人详情
 */
public class BrokerDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpUtil.HttpCallbackListener {

    /**
     * Rows asked for per page; a response with fewer rows than this is treated as the last page.
     */
    private static final int PAGESIZE = 10;
    @BindView(R.id.ll_abd_call)
    LinearLayout llAbdCall;
    /**
     * 拨打电话
     */
    private String phone;
    @BindView(R.id.ptrl_abd_history)
    PullToRefreshListView ptrlAbdHistory;
    @BindView(R.id.rl_abd_parent)
    RelativeLayout rlAbdParent;

    private BrokerHistoryAdapter adapter;
    private List<Truck> mList = new ArrayList<>();

    /**
     * 页码
     */
    private int page;
    /**
     * Broker id from the launching intent's "id" extra, sent with every request.
     */
    private String id;
    private ImageView ivLhbAvatar;
    private TextView tvLhbName;
    private TextView tvLhbTag;
    private TextView tvLhbPublish;
    private TextView tvLhbDealed;

    @Override
    public void initView() {
        setContentView(R.layout.activity_broker_detail);
    }

    @Override
    public void setListener() {
        // Starts with both directions enabled; setListViewPullLoadEnabled narrows this after each
        // response.
        ptrlAbdHistory.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = ptrlAbdHistory.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");

        ILoadingLayout endLayout = ptrlAbdHistory.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        ptrlAbdHistory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                BrokerDetailActivity.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                BrokerDetailActivity.this.onLoadMore();
            }
        });
        ptrlAbdHistory.setOnItemClickListener(this);
    }

    @Override
    public void setOthers() {
        id = getIntent().getStringExtra("id");
        parentView = rlAbdParent;
        // The header is added before setAdapter, because ListView before API level 19 rejects
        // headers once an adapter is set.
        addHeaderView();
        adapter = new BrokerHistoryAdapter(mList, this);
        ptrlAbdHistory.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        // Page 1 tells dealResultList to drop the old rows instead of appending.
        page = 1;
        getListData();
    }

    public void onLoadMore() {
        // Advanced before the request is sent; httpCallBack steps it back if the request fails.
        page++;
        getListData();
    }

    @OnClick({R.id.ll_abd_call, R.id.iv_abd_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_abd_call:
                call();
                break;
            case R.id.iv_abd_back:
                finish();
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void call() {
        // phone only gets a value from putTopData, after a successful response.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 添加头部View
     */
    private void addHeaderView() {
        View mHeader = View.inflate(this, R.layout.layout_header_broker, null);
        ivLhbAvatar = (ImageView) findView(R.id.iv_lhb_avatar, mHeader);
        tvLhbName = (TextView) findView(R.id.tv_lhb_name, mHeader);
        tvLhbTag = (TextView) findView(R.id.tv_lhb_tag, mHeader);
        tvLhbPublish = (TextView) findView(R.id.tv_lhb_publish, mHeader);
        tvLhbDealed = (TextView) findView(R.id.tv_lhb_dealed, mHeader);
        ptrlAbdHistory.getRefreshableView().addHeaderView(mHeader);
    }

    /**
     * 发送请求
     */
    private void getListData() {
        String url = "https://backend.example/api/index/inter";
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("listRows", String.valueOf(PAGESIZE));
        // Request code 0 is the case httpCallBack switches on to parse a BrokerDetailResponse.
        HttpUtil.sendPost(this, params, url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            // The loading state and the pull gesture are ended first, so they stop even when the
            // response is empty or parsing throws.
            dismissLoading();
            ptrlAbdHistory.onRefreshComplete();
            // A code of -1 or a null response counts as failure.
            if (code != -1 && responseInfo != null) {
                switch (requestCode) {
                    case 0:
                        BrokerDetailResponse detailResponse = JsonPraise.optObj(responseInfo.result, BrokerDetailResponse.class);
                        if (detailResponse != null) {
                            if (detailResponse.getData() != null) {
                                // The header is rewritten from every successful response, pull-up
                                // pages included.
                                putTopData(detailResponse.getData());
                                dealResultList(mList, detailResponse.getCar(), adapter);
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
     * 整理经纪人信息
     *
     * @param data
     */
    private void putTopData(UserInfo data) {
        if (null != data) {
            TruckApplication.setAvatarImage(data.getTouxiang(), ivLhbAvatar);
            tvLhbName.setText(data.getName());
            // The broker_tag string resource is formatted with the broker's year.
            tvLhbTag.setText(getResources().getString(R.string.broker_tag, data.getYear()));
            tvLhbPublish.setText(String.valueOf(data.getFabu()));
            tvLhbDealed.setText(String.valueOf(data.getCar_num()));
            phone = data.getPhone();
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
        // Example: page 1 returns 10 trucks, so mList is cleared and then holds 10 and pull-up
        // stays on; page 2 returns 4, so mList grows to 14 and pull-up is turned off.
        if (page == 1) {
            mSrc.clear();
        }
        if (null != results) {
            mSrc.addAll(results);
        }
        adapter.notifyDataSetChanged();
        // The broker header lives inside this list view, so the list stays shown for it even with no rows.
        setListViewVisible(mSrc);
        setListViewPullLoadEnabled(results);
    }

    /**
     * 判断 listView是否显示
     *
     * @param list
     */
    private void setListViewVisible(List list) {
        // && binds before ||, so after addHeaderView the header count alone keeps the list
        // visible.
        if (null != list && list.size() > 0 || ptrlAbdHistory.getRefreshableView().getHeaderViewsCount() > 0) {
            ptrlAbdHistory.setVisibility(View.VISIBLE);
        } else {
            ptrlAbdHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 PullRefreshListView 是否可以上拉加载
     *
     * @param list
     */
    private void setListViewPullLoadEnabled(List list) {
        // Decided from the new page only, not from mList: a full page of 10 keeps pull-up, while a
        // shorter or null page leaves only pull-down.
        if (null != list && list.size() >= PAGESIZE) {
            ptrlAbdHistory.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            ptrlAbdHistory.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions include header rows. With one header, position 1 maps to mList index 0,
            // and a tap on the header gives -1, which is ignored.
            int pos = position - ptrlAbdHistory.getRefreshableView().getHeaderViewsCount();
            if (pos >= 0 && pos < mList.size()) {
                Truck obj = mList.get(pos);
                if (null != obj) {
                    // The truck's id is passed under the "id" extra.
                    startActivity(new Intent(this, TruckDetailActivity.class).putExtra("id", obj.getId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
