/*
 * Lists the signed-in user's own route entries with pull-to-refresh paging, and lets the user
 * delete an entry or open the add screen. The list loads in onResume, so it reloads from page 1
 * each time the screen comes back to the foreground. List and delete requests both send the token
 * from TruckApplication and post through HttpUtil with request codes 1 and 2, and httpCallBack
 * dispatches on that code. Page 1 replaces the rows and later pages append, while a failed later
 * page rolls back the counter. A short page disables pull-up, and a successful delete triggers a
 * full refresh.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.MySpecialLineBean;
import com.pridatec.bettertruckgroup.ui.adapter.MySpecialLineListAdapter;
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

public class MySpecialLineListActivity extends BaseActivity implements MySpecialLineListAdapter.MyCallBack, HttpUtil.HttpCallbackListener {

    @BindView(R.id.ib_abp_back)
    ImageButton ibAbpBack;
    @BindView(R.id.ll_abp_parent)
    LinearLayout llAbpParent;
    @BindView(R.id.ptrl_abp_trucks)
    PullToRefreshListView ptrlAbpTrucks;
    @BindView(R.id.ib_add)
    ImageButton ibAdd;


    /**
     * Rows handed to the adapter; cleared on a page-1 reply and appended to for later pages.
     */
    private List<MySpecialLineBean.DataBean> mLines = new ArrayList<>();

    private MySpecialLineListAdapter adapter;

    /**
     * Advanced by onLoadMore before each request and stepped back by httpCallBack when that page
     * fails.
     */
    private int page;//当前页数

    /**
     * Not sent with the list request, only used to judge whether a reply filled a page: 15 rows
     * keep pull-up on, 14 or fewer turn it off.
     */
    private final static int PAGESIZE = 15;

    @Override
    public void initView() {
        setContentView(R.layout.activity_goods_special_line_list);
    }

    @Override
    public void setListener() {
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
        // No request is sent here; loading is left to onResume.
        adapter = new MySpecialLineListAdapter(mLines, this, this);
        ptrlAbpTrucks.setAdapter(adapter);
    }

    public void onRefresh() {
        // Page 1 makes dealResultList clear the old rows before adding the reply.
        page = 1;
        getNetData();
    }

    public void onLoadMore() {
        // Incremented before the request; httpCallBack undoes it if the page fails, so the same
        // page is asked for next time.
        page++;
        getNetData();
    }

    /**
     * 获取专线数据
     */
    private void getNetData() {
        // A loading dialog is shown per request and dismissed in httpCallBack.
        showLoading();
        String url = "https://freight-api.example/api/shipper/zhuanxian";
        RequestParams requestParams = new RequestParams();
        // The token from the application object identifies the user to the list endpoint.
        requestParams.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        requestParams.addBodyParameter("page", page + "");
        // Request code 1 routes the reply to the list branch of httpCallBack.
        HttpUtil.sendPost(this, requestParams, url, 1, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes an entry added on the add screen appear on return, and it
        // also drops any later pages loaded before.
        onRefresh();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_abp_back, R.id.ib_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_abp_back:
                finish();
                break;
            case R.id.ib_add:
                // Opens the add screen with extra "tag" set to "2"; the new entry shows up through
                // the refresh in onResume.
                startActivity(new Intent(this, AddSpecialLineActivity.class).putExtra("tag", "2"));
                break;
        }
    }

    /**
     * 删除
     *
     * @param id
     */
    @Override
    public void itemDel(String id) {
        // The delete request is sent as soon as the adapter reports the tap.
        getDelNet(id);
    }

    private void getDelNet(String id) {
        showLoading();
        String url = "https://freight-api.example/api/shipper/zhuanxian_del";
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        requestParams.addBodyParameter("id", id);
        // Request code 2 routes the reply to the delete branch of httpCallBack.
        HttpUtil.sendPost(this, requestParams, url, 2, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            // Indicators are cleared for every reply, list or delete, before any parsing.
            ptrlAbpTrucks.onRefreshComplete();
            dismissLoading();
            // A code of -1 counts as failure; only list requests then roll back a later page.
            if (code != -1) {
                switch (requestCode) {
                    case 1:
                        if (responseInfo != null) {
                            MySpecialLineBean response = JsonPraise.optObj(responseInfo.result, MySpecialLineBean.class);
                            // With no data, a later page is rolled back so the next pull-up
                            // retries it; page 1 leaves the rows as they were.
                            if (response != null && response.data != null) {
                                dealResultList(mLines, response.data, adapter);
                                adapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                // 加载更多失败, 下次仍加载这一页
                                page--;
                            }
                        }
                        break;
                    case 2:
                        if (responseInfo != null) {
                            // The server's message is toasted whether the delete worked or not;
                            // only sta "1" reloads the list from page 1.
                            BaseBean response = JsonPraise.optObj(responseInfo.result, BaseBean.class);
                            toastMsg(response.msg);
                            if ("1".equals(response.sta)) {
                                onRefresh();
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
            // Exceptions while handling a reply are only printed; the indicators were already
            // stopped.
            e.printStackTrace();
        }
    }

    /**
     * Page 1 replaces the contents and other pages append, then the pull mode is set from how many
     * rows came back.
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

        // A reply with fewer than PAGESIZE rows counts as the last page and leaves only pull-down
        // refresh.
        if (list != null && list.size() >= PAGESIZE) {
            ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
