/*
 * Shows a paged, pull-to-refresh list of goods entries for one route, identified by the "id"
 * intent extra and titled with the start and end addresses passed alongside it. Pulling down
 * resets to page 1 and pulling up advances the page. Both post the same request with the id, page
 * and page size, and the reply comes back through httpCallBack under request code 1. The page
 * counter is the shared state: page 1 replaces the rows and later pages append, while a failed
 * later page steps the counter back. Pull-up stays enabled only after a full page, and adapter
 * callbacks open a detail screen or the dialer.
 */
package com.pridatec.bettertruckgroup.ui.goods;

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
import com.pridatec.bettertruckgroup.bean.GoodsListInfo;
import com.pridatec.bettertruckgroup.ui.adapter.GoodsListAdapter;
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
 *货源计划
 */
public class GoodsSpecialLineListActivity extends BaseActivity implements GoodsListAdapter.MyCallBack, HttpUtil.HttpCallbackListener {

    @BindView(R.id.ib_abp_back)
    ImageButton ibAbpBack;
    @BindView(R.id.ll_abp_parent)
    LinearLayout llAbpParent;
    @BindView(R.id.ptrl_abp_trucks)
    PullToRefreshListView ptrlAbpTrucks;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * Route endpoints read from the intent; used only to build the title text.
     */
    private String startAddress, endAddress;

    private String startName, endName;

    /**
     * Rows handed to the adapter in setOthers; a page-1 reply clears them and later pages append.
     */
    private List<GoodsListInfo.DataBean> mGoods = new ArrayList<>();

    private GoodsListAdapter adapter;

    /**
     * 1-based index of the page last requested; set before each request and stepped back by
     * httpCallBack when a later page fails.
     */
    private int page;

    /**
     * Route id from the intent, sent as the "id" body parameter on every request.
     */
    private String id;

    /**
     * Sent as "listRows" and also used as the full-page threshold, e.g. 10 rows keep pull-up on, 7
     * turn it off.
     */
    private int PAGESIZE = 10;


    @Override
    public void initView() {
        setContentView(R.layout.activity_special_line_list);
        id = getIntent().getStringExtra("id");
        startAddress = getIntent().getStringExtra("startAddress");
        endAddress = getIntent().getStringExtra("endAddress");
    }

    @Override
    public void setListener() {
        // Both directions start enabled; setListViewPullLoadEnabled narrows this to
        // pull-from-start once a short page arrives.
        ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = ptrlAbpTrucks.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");
        ILoadingLayout endLayout = ptrlAbpTrucks.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");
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
    }

    @Override
    public void setOthers() {
        tvTitleName.setText(startAddress + " - " + endAddress);
        adapter = new GoodsListAdapter(mGoods, this, this);
        ptrlAbpTrucks.setAdapter(adapter);
        // The first load runs here as page 1, after the adapter exists so the reply has somewhere
        // to go.
        onRefresh();
    }
    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    public void onRefresh() {
        // Page 1 makes dealResultList clear the old rows before adding the reply.
        page = 1;
        getNetData();
    }

    public void onLoadMore() {
        // Incremented before the request; if page 3 fails, httpCallBack puts it back to 2 so the
        // next pull-up asks for 3 again.
        page++;
        getNetData();
    }

    /**
     * 获取货源数据
     */
    private void getNetData() {
        String url = "https://freight-api.example/api/index/zhuanxian";
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("listRows", PAGESIZE + "");
        // Request code 1 tags the reply so httpCallBack handles it in its list branch.
        HttpUtil.sendPost(this, params, url, 1, this);
    }


    @OnClick(R.id.ib_abp_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_abp_back:
                finish();
                break;
        }
    }

    /**
     * 查看货源详情
     *
     * @param id
     */
    @Override
    public void itemDes(String id) {
        startActivity(new Intent(this, GoodsDesActivity.class).putExtra("id", id));
    }

    /**
     * 打电话
     *
     * @param phone
     */
    @Override
    public void clickCall(String phone) {
        call(phone);
    }

    /**
     * 打开拨号界面
     *
     * @param phone
     */
    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phone));
// 启动
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(phoneIntent);
    }


    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {

        try {
            // The refresh indicator and loading dialog are cleared first so they stop whatever the
            // outcome.
            ptrlAbpTrucks.onRefreshComplete();
            dismissLoading();
            // A code of -1 counts as a failed request; only then does the else branch roll back a
            // later page.
            if (code != -1) {
                switch (requestCode) {
                    case 1:
                        if (responseInfo != null) {
                            // If parsing yields nothing or no data, page 1 keeps the old rows and
                            // a later page is rolled back.
                            GoodsListInfo goodsResponse = JsonPraise.optObj(responseInfo.result, GoodsListInfo.class);
                            if (goodsResponse != null && goodsResponse.data != null) {
                                dealResultList(mGoods, goodsResponse.data, adapter);
                                adapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                // 加载更多失败, 下次仍加载这一页
                                page--;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 1 && page > 1) {
                page--;
            }
        } catch (Exception e) {
            // Any exception while handling the reply is only printed; the indicators were already
            // stopped above.
            e.printStackTrace();
        }
    }

    /**
     * Merges one page: page 1 replaces the contents, other pages append with no duplicate
     * filtering, then the pull mode is set from the page's size.
     */
    private void dealResultList(List mSrc, List results, BasicAdapter adapter) {
        if (page == 1) {
            mSrc.clear();
        }
        if (results != null) {
            mSrc.addAll(results);
        }
        adapter.notifyDataSetChanged();
        setListViewPullLoadEnabled(results);
    }

    private void setListViewPullLoadEnabled(List list) {

        // A page shorter than PAGESIZE is taken as the last one: 10 rows give BOTH, 4 rows give
        // PULL_FROM_START only, until a full page turns pull-up back on.
        if (list != null && list.size() >= PAGESIZE) {
            ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

}
