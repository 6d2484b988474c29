/*
 * Shows a paged list of filter options fetched by POST with pull-to-refresh, and returns the
 * option tapped to the caller. The intent's action chooses the sort code sent with every request,
 * and its "title" extra becomes the header text. setOthers builds the adapter and starts the first
 * load. onRefresh sets page back to 1 and onLoadMore advances it, and both call getListData, whose
 * reply comes back in httpCallBack. A tapped item is sent back as the "result" extra with
 * RESULT_OK, and the screen closes.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.FilterBean;
import com.pridatec.bettertruckgroup.bean.FiltersResponse;
import com.pridatec.bettertruckgroup.ui.adapter.FilterAdapter;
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
 * 筛选条件列表
 */

public class FilterListActivity extends BaseActivity implements HttpUtil.HttpCallbackListener, AdapterView.OnItemClickListener {
    /**
     * Actions the caller sets on the launching intent; setOthers maps each one to a sort code.
     */
    public static final String ACTION_BRAND = "action_brand";
    public static final String ACTION_TYPE = "action_type";
    public static final String ACTION_PRICE = "action_price";
    public static final String ACTION_LENGTH = "action_length";
    public static final String ACTION_YEARS = "action_year";

    /**
     * Sent as listRows. A reply with at least this many items is taken to mean that more pages may
     * exist.
     */
    private static final int PAGESIZE = 10;
    @BindView(R.id.ll_at_parent)
    LinearLayout llAtParent;
    @BindView(R.id.tv_afl_title)
    TextView tvAflTitle;
    @BindView(R.id.ptrl_filters)
    PullToRefreshListView ptrlFilters;
    private FilterAdapter adapter;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged sees every change.
     */
    private List<FilterBean> mSrc = new ArrayList<>();

    /**
     * page is 1-based. sort stays 0 when the action matches none of the ACTION_ constants.
     */
    private int page, sort;

    @Override
    public void initView() {
        setContentView(R.layout.activity_filter_list);
    }

    @Override
    public void setListener() {
        // Only pull-down is allowed at first; setListViewPullLoadEnabled turns on pull-up once a
        // full page arrives.
        ptrlFilters.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLabels = ptrlFilters.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");

        ptrlFilters.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
        ptrlFilters.setOnItemClickListener(this);
    }

    @Override
    public void setOthers() {
        parentView = llAtParent;
        String title = getIntent().getStringExtra("title");
        String action = getIntent().getAction();
        tvAflTitle.setText(title);

        adapter = new FilterAdapter(mSrc, this);
        ptrlFilters.setAdapter(adapter);
        // Mapping: brand 1, price 2, years 3, length 4, type 5. An unknown or missing action still
        // sends a request, with sort 0.
        if (ACTION_BRAND.equals(action))
            sort = 1;
        if (ACTION_TYPE.equals(action))
            sort = 5;
        if (ACTION_PRICE.equals(action))
            sort = 2;
        if (ACTION_LENGTH.equals(action))
            sort = 4;
        if (ACTION_YEARS.equals(action))
            sort = 3;
        onRefresh();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }


    @OnClick(R.id.ib_afl_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        page = 1;
        getListData();
    }

    /**
     * 加载
     */
    public void onLoadMore() {
        // The page advances before the request. httpCallBack steps it back on failure, so the next
        // pull-up asks for the same page again.
        ++page;
        getListData();
    }

    private void getListData() {
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("listRows", String.valueOf(PAGESIZE));
        params.addBodyParameter("sort", String.valueOf(sort));

        String url = "https://trucks.example/api/index/attribute";
        // Request code 0 is what httpCallBack switches on to route this reply.
        HttpUtil.sendPost(this, params, url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            dismissLoading();
            // The refresh indicator is stopped for every reply, including failures, so the list
            // never stays stuck in the refreshing state.
            ptrlFilters.onRefreshComplete();
            // 网络连接异常
            if (code == -1 || responseInfo == null) {
                if (page > 1)
                    page--;
                return;
            }

            switch (requestCode) {
                // Request code 0 matches the one passed to sendPost in getListData.
                case 0:
                    // If parsing gives null or no data, the list, the adapter and the pull mode
                    // are all left unchanged.
                    FiltersResponse res = JsonPraise.optObj(responseInfo.result, FiltersResponse.class);
                    if (res != null && res.getData()!=null) {
                        dealResultList(mSrc, res.getData(), adapter);
                    }
                    break;
            }

        } catch (Exception e) {
            // Any exception while handling the reply is printed and swallowed, so the screen stays
            // open.
            e.printStackTrace();
        }

    }

    /**
     * @param mSrc    集合
     * @param results list结果
     * @param adapter 适配器
     */
    private void dealResultList(List mSrc, List results, BasicAdapter adapter) {
        // Page 1 replaces the items and later pages append to them.
        if (page == 1)
            mSrc.clear();
        // With null results nothing is added, but the adapter is still notified and pull-up is
        // turned off.
        if (results != null)
            mSrc.addAll(results);

        adapter.notifyDataSetChanged();

        setListViewPullLoadEnabled(results);
    }

    /**
     * 是否加载更多
     */
    private void setListViewPullLoadEnabled(List list) {
        // Ten items enable BOTH, while seven or null allow pull-down only. A last page that is
        // exactly full allows one more pull-up, and that load comes back short.
        if (list != null && list.size() >= PAGESIZE) {
            ptrlFilters.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            ptrlFilters.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Click positions count the list's header views. With one header, position 1 maps to
            // mSrc index 0.
            position = position - ptrlFilters.getRefreshableView().getHeaderViewsCount();
            // Positions outside the data, such as the header itself, are ignored.
            if (position >= 0 && position < mSrc.size()) {
                FilterBean bean = mSrc.get(position);
                // The launching intent is reused as the result, with the tapped bean added under
                // "result".
                setResult(RESULT_OK, getIntent().putExtra("result", bean));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
