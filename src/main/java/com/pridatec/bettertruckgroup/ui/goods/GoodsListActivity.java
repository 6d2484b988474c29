/*
 * Shows a pull-to-refresh list fetched page by page from a POST endpoint, narrowed by an origin, a
 * destination and three choices from a filter popup. setOthers builds the adapter over mGoods,
 * requests the filter option lists (request code 1) and loads page 1. Pulling down resets page to
 * 1 and pulling up increments it, and both go through getNetData. httpCallBack routes the two
 * responses: code 1 fills list1..list3 for PopupScreening, and code 2 merges rows into mGoods and
 * decides whether pull-up stays enabled. Both submit and onActivityResult update the shared filter
 * strings and restart at page 1.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.GoodsListInfo;
import com.pridatec.bettertruckgroup.bean.SelectBean;
import com.pridatec.bettertruckgroup.popup.PopupScreening;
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
 * 查看货源列表页面
 */

public class GoodsListActivity extends BaseActivity implements GoodsListAdapter.MyCallBack,
        PopupScreening.PoupScreeningListener, HttpUtil.HttpCallbackListener {

    @BindView(R.id.ib_abp_back)
    ImageButton ibAbpBack;
    @BindView(R.id.tv_address_star)
    TextView tvAddressStar;
    @BindView(R.id.tv_address_end)
    TextView tvAddressEnd;
    @BindView(R.id.tv_zhuanxian)
    TextView tvZhuanxian;
    @BindView(R.id.tv_screening)
    TextView tvScreening;
    @BindView(R.id.ptrl_abp_trucks)
    PullToRefreshListView ptrlAbpTrucks;
    @BindView(R.id.ll_abp_parent)
    LinearLayout llAbpParent;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.bg_shadow)
    View bgShadow;
    @BindView(R.id.ll_screening)
    LinearLayout llScreening;
    @BindView(R.id.ll_address_end)
    LinearLayout llAddressEnd;
    @BindView(R.id.ll_address_star)
    LinearLayout llAddressStar;
    // 选择数据
    private SelectBean.ChexingBean selectInfos, selectInfos2, selectInfos3;
    /**
     * Option lists handed to the filter popup. setSelectData fills each one with an "不限" entry (id
     * "-1") at index 0, followed by the server's options. They stay empty until the request-code-1
     * response arrives.
     */
    private List<SelectBean.ChexingBean> list1 = new ArrayList<>();
    private List<SelectBean.ChexingBean> list2 = new ArrayList<>();
    private List<SelectBean.ChexingBean> list3 = new ArrayList<>();
    // 货源
    private GoodsListAdapter adapter;
    private List<GoodsListInfo.DataBean> mGoods = new ArrayList<>();
    /**
     * Rows asked for per request. A response with at least this many rows keeps pull-up loading
     * enabled.
     */
    private static final int PAGESIZE = 10;
    /**
     * 1-based page of the most recent list request. It is rolled back when a load-more request
     * fails, so the next pull-up asks for the same page again.
     */
    private int page;
    // 筛选弹出框
    private PopupScreening screeningPopup;
    /**
     * Origin and destination filters, set from AddSpecialLineActivity results. An empty value is
     * left out of the request.
     */
    private String chufadi = "";
    private String daodadi = "";
    /**
     * Vehicle filters, set from the popup's titles. Both empty and "不限" are left out of the
     * request.
     */
    private String chexing = "";
    private String chechang = "";
    /**
     * Set from the popup's id. Both empty and the placeholder id "-1" are left out of the request.
     */
    private String yongche_type = "";

    /**
     * Records which address field the next request-1001 result belongs to. Both address pickers
     * share that request code, so this flag is set just before each launch.
     */
    private boolean isStart;

    @Override
    public void initView() {
        setContentView(R.layout.activity_goods_list);
    }

    @Override
    public void setListener() {
        // Starts with both directions enabled. setListViewPullLoadEnabled later switches to
        // pull-down only when a page comes back short.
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
    }

    @Override
    public void setOthers() {
        adapter = new GoodsListAdapter(mGoods, this,this);
        ptrlAbpTrucks.setAdapter(adapter);
        // The two requests run independently. Their responses are told apart by request code (1 or
        // 2) in httpCallBack, so the order in which they arrive does not matter.
        getClassNet();
        onRefresh();
    }

    /**
     * 获取数据
     */
    private void getClassNet() {
        // The matching dismissLoading is in httpCallBack and runs for every response, including
        // failures.
        showLoading();
        String url = "https://api.example/api/index/xuanxiang";
        RequestParams requestParams = new RequestParams();
        // Request code 1 selects the branch in httpCallBack that rebuilds the filter option lists.
        HttpUtil.sendPost(this, requestParams, url, 1, this);
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_abp_back, R.id.tv_address_star, R.id.tv_address_end,R.id.ll_address_star,
            R.id.ll_address_end, R.id.tv_zhuanxian, R.id.ll_screening,R.id.tv_screening})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ib_abp_back:
                finish();
                break;
            case R.id.ll_address_star:
            case R.id.tv_address_star:
                // Marks the result as the origin before the shared request code 1001 is used.
                isStart=true;
                intent = new Intent(this, AddSpecialLineActivity.class);
                intent.putExtra("tag", "3");
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_address_end:
            case R.id.tv_address_end:
                // Marks the result as the destination, since this launch uses the same request
                // code as the origin picker.
                isStart=false;
                intent = new Intent(this, AddSpecialLineActivity.class);
                intent.putExtra("tag", "3");
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_zhuanxian:
                // Without a login token, the user gets a toast and the method returns without
                // navigating.
                String token = TruckApplication.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    toastMsg("请先登录");
                    return;
                }
                startActivity(new Intent(this, MySpecialLineListActivity.class));

                break;
            case R.id.ll_screening:
            case R.id.tv_screening:
                showScreeningPopup(llTop);
                break;
        }
    }

    /**
     * 筛选
     *
     * @param ancher
     */
    private void showScreeningPopup(View ancher) {
        if (screeningPopup == null) {
            screeningPopup = new PopupScreening(this, this);
        }
        // If the option response has not arrived yet, the popup opens with empty lists. The
        // current selections are passed in so the popup can mark them.
        if (list1 != null && list2 != null && list3 != null) {
            screeningPopup.showFilterMorePopup(ancher, list1, selectInfos, list2, selectInfos2, list3, selectInfos3);
            // The shadow is hidden again in dismiss(), which the popup calls back.
            bgShadow.setVisibility(View.VISIBLE);
        }
    }

    public void onRefresh() {
        // Page 1 makes dealResultList replace mGoods instead of appending to it.
        page = 1;
        getNetData();
    }

    public void onLoadMore() {
        // The page is incremented before the request is sent. For example, if page 3 fails,
        // httpCallBack sets page back to 2, so the next pull-up requests page 3 again.
        page++;
        getNetData();
    }

    private void getNetData() {
        String url = "https://api.example/api/index/shipper_list";
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        requestParams.addBodyParameter("page", page + "");
        requestParams.addBodyParameter("listRows", PAGESIZE + "");
        // Each filter is added only when set, so the server applies only the filters the user
        // chose.
        if (!TextUtils.isEmpty(chufadi)) {
            requestParams.addBodyParameter("chufadi", chufadi);
        }
        if (!TextUtils.isEmpty(daodadi)) {
            requestParams.addBodyParameter("daodadi", daodadi);
        }
        // "不限" is the title of the placeholder entry that setSelectData inserts, so choosing it
        // removes the vehicle-type filter.
        if (!TextUtils.isEmpty(chexing)&&!"不限".equals(chexing)) {
            requestParams.addBodyParameter("chexing", chexing);
        }
        if (!TextUtils.isEmpty(chechang)&&!"不限".equals(chechang)) {
            requestParams.addBodyParameter("chechang", chechang);
        }
        // "-1" is the id of the placeholder entry, so choosing "不限" in the first list removes this
        // filter.
        if (!TextUtils.isEmpty(yongche_type)&&!"-1".equals(yongche_type)) {
            requestParams.addBodyParameter("yongche_type", yongche_type);
        }
        HttpUtil.sendPost(this, requestParams, url, 2, this);
    }

    /**
     * 货源点击接口
     *
     * @param id
     */
    @Override
    public void itemDes(String id) {
        // The adapter calls this when a row is tapped. The row's id is passed to the detail screen
        // as the "id" extra.
        startActivity(new Intent(this, GoodsDesActivity.class).putExtra("id", id));
    }

    /**
     * 拨打电话
     */
    @Override
    public void clickCall(String phone) {
        call(phone);
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in. The user still places the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * ----------------------筛选接口--------------------------
     */
    /**
     * 取消弹窗
     */
    @Override
    public void dismiss() {
        // Hides the shadow that showScreeningPopup made visible.
        bgShadow.setVisibility(View.GONE);
    }

    /**
     * 提交
     *
     * @param selectInfos
     * @param selectInfos2
     * @param selectInfos3
     */
    @Override
    public void submit(SelectBean.ChexingBean selectInfos, SelectBean.ChexingBean selectInfos2, SelectBean.ChexingBean selectInfos3) {
        // The selections are stored so the popup can show them as checked the next time it opens.
        this.selectInfos = selectInfos;
        this.selectInfos2 = selectInfos2;
        this.selectInfos3 = selectInfos3;
        // A null selection leaves the previous filter value unchanged instead of clearing it.
        if (selectInfos != null) {
            yongche_type = selectInfos.id;
        }
        if (selectInfos2 != null) {
            chexing = selectInfos2.title;
        }
        if (selectInfos3 != null) {
            chechang = selectInfos3.title;
        }
        // A filter change invalidates the loaded pages, so loading restarts at page 1.
        onRefresh();
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try
        {
            // The loading dialog and the pull indicator are ended before any parsing, so they stop
            // even if parsing throws.
            dismissLoading();
            ptrlAbpTrucks.onRefreshComplete();
            // A code of -1 marks a failed request. For a failed list request past page 1, the else
            // branch rolls the page back.
            if (code != -1)
            {
                switch (requestCode) {
                    case 1:
                        // 分类等数据
                        if (responseInfo != null)
                        {
                            // The option lists are rebuilt only when the response's sta is "1".
                            // Otherwise the previous lists are kept.
                            SelectBean response = JsonPraise.optObj(responseInfo.result, SelectBean.class);
                            if (response != null && "1".equals(response.sta)) {
                                setSelectData(response);
                            }
                        }
                        break;
                    case 2:
                        // 列表数据
                        GoodsListInfo shipperResponse = JsonPraise.optObj(responseInfo.result, GoodsListInfo.class);
                        // A response with no data, on any page after the first, rolls the page
                        // back so that page can be retried.
                        if (shipperResponse != null && shipperResponse.data != null)
                        {
                            dealResultList(mGoods, shipperResponse.data, adapter);
                            adapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            // 加载更多失败, 下次仍加载这一页
                            page--;
                        }
                        break;

                }
            } else if (requestCode == 2 && page > 1) {
                // A failed load-more request is rolled back the same way as a response that came
                // back without data.
                page--;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 处理列表数据
     */
    private void dealResultList(List mSrc, List results, BasicAdapter baseAdapter) {
        // Page 1 replaces the list contents, and later pages append to it. For example, page 2
        // with 10 rows grows mGoods from 10 to 20.
        if (page == 1) {
            mSrc.clear();
        }
        if (results != null) {
            mSrc.addAll(results);
        }
        baseAdapter.notifyDataSetChanged();
        // Pull-up is enabled or disabled according to the size of this page, not the size of the
        // whole list.
        setListViewPullLoadEnabled(results);
    }

    /**
     * 是否显示上拉加载更多
     *
     * @param data
     */
    private void setListViewPullLoadEnabled(List data) {
        // A full page (10 or more rows) suggests more rows may follow, so pull-up stays on. A page
        // of, for example, 7 rows leaves only pull-down.
        if (data != null && data.size() >= PAGESIZE) {
            ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            ptrlAbpTrucks.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * 刷新选择数据
     *
     * @param response
     */
    private void setSelectData(SelectBean response) {
        // Clears and rebuilds each list so that repeated responses do not duplicate entries, and
        // the "不限" placeholder always sits at index 0.
        list1.clear();
        list2.clear();
        list3.clear();
        list1.add(new SelectBean.ChexingBean("-1", "不限"));
        list1.addAll(response.yongcheleixing);
        list2.add(new SelectBean.ChexingBean("-1", "不限"));
        list2.addAll(response.chexing);
        list3.add(new SelectBean.ChexingBean("-1", "不限"));
        list3.addAll(response.chechang);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers return the value under "startAddress" and the label under "startName".
        // isStart decides which filter and which TextView they go to.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if(isStart){
                chufadi=data.getStringExtra("startAddress");
                tvAddressStar.setText(data.getStringExtra("startName"));
            }else{
                daodadi=data.getStringExtra("startAddress");
                tvAddressEnd.setText(data.getStringExtra("startName"));
            }
            // A new address changes the filter, so loading restarts from page 1.
            onRefresh();
        }
    }
}
