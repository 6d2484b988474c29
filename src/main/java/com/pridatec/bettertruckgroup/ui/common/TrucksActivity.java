/*
 * Shows a paged list of trucks, taken from either the user's collection or the browse history
 * depending on the launching intent's action, with pull-to-refresh, multi-select editing and batch
 * deletion. setOthers wires the adapter, picks the titles, leaves edit mode and starts the first
 * load. getListData posts the current page with request code 0, and delete posts the selected ids
 * with request code 1. Both answers come back through httpCallBack, which shares page, mTrucks and
 * selected with onItemClick. While edit mode is on, item clicks toggle selections; otherwise they
 * open TruckDetailActivity.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.bean.TrucksResponse;
import com.pridatec.bettertruckgroup.ui.adapter.TruckAdapter;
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

public class TrucksActivity extends BaseActivity implements
        HttpUtil.HttpCallbackListener, AdapterView.OnItemClickListener {

    /**
     * Only ACTION_COLLECTION is ever compared; any other action, including ACTION_HISTORY or null,
     * gets the browse-history endpoints and labels.
     */
    public static final String ACTION_COLLECTION = "action_collection";
    public static final String ACTION_HISTORY = "action_history";
    /**
     * Sent as listRows; a response with fewer rows than this turns off pull-up loading.
     */
    private static final int PAGESIZE = 10;//每页条数
    private List<Truck> mTrucks = new ArrayList<>();
    private TruckAdapter adapter;
    /**
     * Number of currently selected trucks, shown in tvAt1Num; onItemClick adjusts it by one per
     * toggle, and a page-1 load resets it to 0.
     */
    private int selected = 0;
    private int page;//当前页码
    /**
     * Starts true, but setOthers toggles it once, so the screen opens in browse mode with the edit
     * bar hidden.
     */
    private boolean isEditMode = true;
    private String action;

    @BindView(R.id.tv_at1_title)
    TextView tvAt1Title;
    @BindView(R.id.btn_at1_edit)
    Button btnAt1Edit;
    @BindView(R.id.ptrl_trucks1)
    PullToRefreshListView ptrlTrucks1;
    @BindView(R.id.ll_at1_parent)
    LinearLayout llAt1Parent;
    @BindView(R.id.tv_at1_num)
    TextView tvAt1Num;
    @BindView(R.id.btn_at1_submit)
    Button btnAt1Submit;
    @BindView(R.id.ll_at1_edit)
    LinearLayout llAt1Edit;

    @Override
    public void initView() {
        setContentView(R.layout.activity_trucks1);
    }

    @Override
    public void setListener() {
        // Both directions start enabled; after each list load, setListViewPullLoadEnabled narrows
        // this to pull-down only when the page came back short.
        ptrlTrucks1.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = ptrlTrucks1.getLoadingLayoutProxy(true,false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = ptrlTrucks1.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        ptrlTrucks1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
        ptrlTrucks1.setOnItemClickListener(this);
    }

    @Override
    public void setOthers() {
        parentView = llAt1Parent;
        adapter = new TruckAdapter(mTrucks, this);
        ptrlTrucks1.setAdapter(adapter);
        // Read once here; getListData and delete both choose their endpoint from it.
        action = getIntent().getAction();
        if(ACTION_COLLECTION.equals(action)){
            tvAt1Title.setText("我的收藏");
            btnAt1Submit.setText("取消收藏");
        }else {
            tvAt1Title.setText("浏览记录");
            btnAt1Submit.setText("删除选中");
        }
        tvAt1Num.setText(getResources().getString(R.string.has_choose_num, selected));
        // Flips isEditMode from its initial true to false, so the button reads 编辑 and llAt1Edit is
        // hidden.
        changeEditMode();
        onRefresh();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_at1_back, R.id.btn_at1_edit, R.id.btn_at1_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_at1_back:
                finish();
                break;
            case R.id.btn_at1_edit:
                changeEditMode();
                break;
            case R.id.btn_at1_submit:
                delete();
                break;
        }
    }
    /**
     * Flips the flag first, then syncs the adapter, the button label and the bottom bar from the
     * new value; the label names the action the next press performs.
     */
    private void changeEditMode(){
        isEditMode = !isEditMode;
        adapter.setEditMode(isEditMode);
        btnAt1Edit.setText(!isEditMode ? "编辑" : "完成");
        llAt1Edit.setVisibility(!isEditMode ? View.GONE : View.VISIBLE);
    }
    /**
     * 刷新数据
     */
    public void onRefresh() {
        // Resetting to 1 makes dealResultList replace the list and clear the selection count
        // instead of appending.
        page = 1;
        getListData();
    }

    /**
     * 上拉加载更多
     */
    public void onLoadMore() {
        // Incremented before the request; httpCallBack rolls it back if the request fails.
        page++;
        getListData();
    }

    private void getListData() {
        String url;
        if(ACTION_COLLECTION.equals(action))
            url = "https://truckapi.example/api/user/collect_list";
        else
            url = "https://truckapi.example/api/user/browse";
        // Paired with dismissLoading at the start of httpCallBack, which runs for success and
        // failure alike.
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("listRows", String.valueOf(PAGESIZE));
        // Request code 0 tells httpCallBack to treat the response as a page of the list.
        HttpUtil.sendPost(this, params, url, 0, this);
    }
    private void delete() {
        // Joins the ids of selected trucks with a trailing comma, e.g. ids 3 and 7 give "3,7,",
        // which the substring calls below cut back to "3,7".
        StringBuilder sb_ids = new StringBuilder();
        if (mTrucks.size() > 0)
            for (Truck truck : mTrucks) {
                if (truck.isSelected()) {
                    sb_ids.append(truck.getId()).append(",");
                }
            }
        // When nothing is selected, the first check short-circuits and avoids substring(0, -1);
        // the second catches a lone ",". In either case the screen just leaves edit mode and sends
        // no request.
        if (TextUtils.isEmpty(sb_ids) || TextUtils.isEmpty(sb_ids.substring(0, sb_ids.length() - 1))) {
            changeEditMode();
            return;
        }
        String url;
        if(ACTION_COLLECTION.equals(action)){
            url = "https://truckapi.example/api/user/del_collect";
        }else {
            url = "https://truckapi.example/api/user/del_browse";
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("ids", sb_ids.substring(0, sb_ids.length() - 1));
        // Request code 1 routes the reply to the deletion branch of httpCallBack.
        HttpUtil.sendPost(this, params, url, 1, this);
    }
    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            // Both steps run before any checks, so the spinner and the pull indicator end even
            // when the request failed.
            dismissLoading();
            ptrlTrucks1.onRefreshComplete();
            if (code == -1 || responseInfo == null) {//请求失败
                // Only load-more requests roll back; a failed page-1 refresh keeps page at 1 and
                // leaves the old list in place.
                if (requestCode == 0 && page > 1)
                    page--;// a failed load-more asks for the same page next time
                return;
            }
            switch (requestCode) {
                case 0:
                    TrucksResponse trucksResponse = JsonPraise.optObj(responseInfo.result, TrucksResponse.class);
                    // If parsing fails or data is null, nothing changes: the list, page and pull
                    // mode stay as they were.
                    if (trucksResponse != null && trucksResponse.getData() != null) {
                        dealResultList(mTrucks, trucksResponse.getData(), adapter);
                    }
                    break;
                case 1:
                    // Only code 1 counts as a successful deletion; otherwise the list, the
                    // selections and edit mode are left as they are.
                    if(code == 1){
                        tvAt1Num.setText(getResources().getString(R.string.has_choose_num, 0));
                        // Reloading from page 1 rebuilds mTrucks from the server, which drops the
                        // deleted rows and clears every selection flag.
                        onRefresh();
                        changeEditMode();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 1 replaces the contents and resets the selection count; later pages append. The lists
     * are untyped, so results must hold Truck objects for the adapter.
     */
    private void dealResultList(List mSrc, List results, BasicAdapter adapter) {
        if (page == 1) {
            mSrc.clear();
            selected = 0;
            tvAt1Num.setText(getResources().getString(R.string.has_choose_num, selected));
        }
        if (results != null)
            mSrc.addAll(results);
        adapter.notifyDataSetChanged();
        // A full page (10 rows) keeps pull-up enabled; fewer (e.g. 7) limits the list to
        // pull-down.
        setListViewPullLoadEnabled(results);
    }

    private void setListViewVisible(List results) {
        if (results != null && results.size() > 0)
            ptrlTrucks1.setVisibility(View.VISIBLE);
        else
            ptrlTrucks1.setVisibility(View.GONE);
    }

    private void setListViewPullLoadEnabled(List results) {
        if (results != null && results.size() >= PAGESIZE)
            ptrlTrucks1.setMode(PullToRefreshBase.Mode.BOTH);
        else ptrlTrucks1.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position counts the header views of the inner ListView, so they are subtracted to
            // index mTrucks; headers and out-of-range taps are ignored.
            int pos = position - ptrlTrucks1.getRefreshableView().getHeaderViewsCount();
            if (pos < 0 || pos >= mTrucks.size())
                return;
            Truck obj = mTrucks.get(pos);
            if (obj == null)
                return;
            if (isEditMode) {
                // The counter moves by the state before the toggle, e.g. tapping an unselected
                // truck raises selected from 2 to 3 and then marks it selected.
                if (obj.isSelected())
                    selected--;
                else
                    selected++;
                obj.setSelected(!obj.isSelected());
                adapter.notifyDataSetChanged();
                tvAt1Num.setText(getResources().getString(R.string.has_choose_num, selected));
            } else {//跳转到卡车详情
                // Passes the truck's getCid() under the extra "id"; deletion uses getId(), so the
                // two ids are not interchangeable.
                startActivity(new Intent(this, TruckDetailActivity.class).putExtra("id", obj.getCid()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
