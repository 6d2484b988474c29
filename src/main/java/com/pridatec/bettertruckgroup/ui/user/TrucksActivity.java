/*
 * Shows a paged, filterable list of trucks and reloads it whenever the search keyword, city, or a
 * filter changes. onRefresh and onLoadMore set the page, then getListData posts every active
 * filter with request code 0. Each tab opens a popup of options for its filter code; an empty
 * option list is fetched first with request code 1. httpCallBack routes both replies by request
 * code. The sort and ancher fields remember which tab was opened last, so the filter reply and the
 * later selection go to the right cache and field. City and extra-filter choices come back through
 * onActivityResult.
 */
package com.pridatec.bettertruckgroup.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.City;
import com.pridatec.bettertruckgroup.bean.FilterBean;
import com.pridatec.bettertruckgroup.bean.FiltersResponse;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.bean.TrucksResponse;
import com.pridatec.bettertruckgroup.popup.PopupListView;
import com.pridatec.bettertruckgroup.popup.PopupMoreFilter;
import com.pridatec.bettertruckgroup.ui.adapter.TruckAdapter;
import com.pridatec.bettertruckgroup.ui.common.CityChooseActivity;
import com.pridatec.bettertruckgroup.ui.common.FilterListActivity;
import com.pridatec.bettertruckgroup.ui.common.TruckDetailActivity;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.base.BasicAdapter;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.Utils;
import com.pridatec.common.widget.pulltorefresh.ILoadingLayout;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshBase;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡车列表
 */
public class TrucksActivity extends BaseActivity implements HttpUtil.HttpCallbackListener, PopupListView.OnFilterSelectFinishedListener, PopupMoreFilter.OnFilterMoreListener, AdapterView.OnItemClickListener {
    /**
     * Sent as listRows for each page. A page with fewer rows than this turns off pull-up loading,
     * because the server has no more to give.
     */
    private static final int PAGESIZE = 10;

    @BindView(R.id.ptrl_trucks)
    PullToRefreshListView ptrlTrucks;

    @BindView(R.id.bg_shadow)
    View bgShadow;
    @BindView(R.id.ll_at_parent)
    LinearLayout llAtParent;
    @BindView(R.id.tv_at_tab1)
    TextView tvAtTab1;
    @BindView(R.id.btn_at_map)
    Button btnAtMap;
    @BindView(R.id.et_at_keyword)
    EditText etAtKeyword;
    @BindView(R.id.tv_at_tab2)
    TextView tvAtTab2;
    @BindView(R.id.tv_at_tab3)
    TextView tvAtTab3;
    @BindView(R.id.tv_at_tab4)
    TextView tvAtTab4;

    /**
     * List header whose picture is replaced by the pic URL of each successful list reply.
     */
    private ImageView mTopImage;
    private TruckAdapter adapter;

    /**
     * Shared with the adapter as its backing list. It is cleared only when page 1 arrives and
     * appended to for later pages.
     */
    private List<Truck> mTrucks = new ArrayList<>();

    /**
     * Option caches for the type, price and brand tabs. They stay empty until the first time their
     * tab is opened and fetched.
     */
    private List<FilterBean> mTypes = new ArrayList<>();
    private List<FilterBean> mPrices = new ArrayList<>();
    private List<FilterBean> mBrands = new ArrayList<>();

    /**
     * Created on first use and reused afterwards, so the listener is only set once.
     */
    private PopupListView mListPopup;
    private PopupMoreFilter mFilterMorePopup;

    /**
     * 1-based page number. onLoadMore raises it before the request and a failed reply lowers it
     * again, so page 3 failing leaves it at 2 and the next pull-up asks for 3 again.
     */
    private int page;
    /**
     * Filter code of the last tab opened: 5 type, 1 brand, 2 price. The popup callback does not
     * carry it, so this field routes both the option reply and the chosen value.
     */
    private int sort;
    /**
     * Tab to anchor the list popup under, kept so the popup can be reopened after its options are
     * fetched.
     */
    private TextView ancher;

    /**
     * Selected filters. A null field is simply left out of the list request.
     */
    private FilterBean mType;
    private FilterBean mBrand;
    private FilterBean mPrice;
    private FilterBean mLength;
    private FilterBean mYear;

    @Override
    public void initView() {
        setContentView(R.layout.activity_trucks);
    }

    @Override
    public void setListener() {
        // Starts with both directions on; setListViewPullLoadEnabled narrows this after each page.
        ptrlTrucks.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = ptrlTrucks.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = ptrlTrucks.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        // The two-way listener keeps pull-down, which restarts at page 1, apart from pull-up,
        // which asks for the next page.
        ptrlTrucks.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
        ptrlTrucks.setOnItemClickListener(this);
        // Lets the keyboard's enter key run the same search as the search button.
        etAtKeyword.setOnKeyListener(onKey);
    }

    @Override
    public void setOthers() {
        setCity();
        parentView = llAtParent;

        // The header is added before the adapter is set, which older ListView versions require.
        addHeaderView();

        adapter = new TruckAdapter(mTrucks, TrucksActivity.this);
        ptrlTrucks.setAdapter(adapter);
        // First load, with no filters set and the current city text.
        onRefresh();
    }

    public void setCity() {
        // Copies the app's city only when the button exists and the city is not empty. Otherwise
        // the button keeps its layout text, and that text is still sent as the city parameter.
        if (btnAtMap != null && !TextUtils.isEmpty(TruckApplication.getInstance().getCity()))
            btnAtMap.setText(TruckApplication.getInstance().getCity());
    }


    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_at_back, R.id.ib_at_search, R.id.btn_at_map, R.id.tv_at_tab1, R.id.tv_at_tab2, R.id.tv_at_tab3, R.id.tv_at_tab4})
    public void onViewClicked(View view) {
        // A tab disables itself before opening its popup, so repeated taps do nothing until it is
        // re-enabled. That happens on dismiss, on select, on submit, or when an option fetch
        // fails.
        switch (view.getId()) {
            case R.id.ib_at_back:
                finish();
                break;
            case R.id.ib_at_search:
                onRefresh();
                break;
            case R.id.btn_at_map:
                // Request code 819 is matched in onActivityResult to read the chosen City.
                startActivityForResult(new Intent(this, CityChooseActivity.class), 819);
                break;
            case R.id.tv_at_tab1:
                tvAtTab1.setEnabled(false);
                // The second argument is the filter code. It is also sent to the server as the
                // attribute kind to fetch.
                showListPopup(mTypes, tvAtTab1, 5);
                break;
            case R.id.tv_at_tab2:
                tvAtTab2.setEnabled(false);
                showListPopup(mBrands, tvAtTab2, 1);
                break;
            case R.id.tv_at_tab3:
                tvAtTab3.setEnabled(false);
                showListPopup(mPrices, tvAtTab3, 2);
                break;
            case R.id.tv_at_tab4:
                tvAtTab4.setEnabled(false);
                showFilterMorePopup(tvAtTab4);
                break;
            default:
                break;
        }
    }

    /**
     * Extra filters for box length and purchase year. They are not applied until the popup calls
     * onFilterSubmit.
     */
    private void showFilterMorePopup(TextView ancher) {
        if (mFilterMorePopup == null) {
            mFilterMorePopup = new PopupMoreFilter(this);
            mFilterMorePopup.setOnFilterMoreListener(this);
        }
        mFilterMorePopup.showFilterMorePopup(ancher);
        bgShadow.setVisibility(View.VISIBLE);
    }

    private void showListPopup(List<FilterBean> src, TextView ancher, int sort) {
        // The code and anchor are stored before the cache check, so an empty cache can be fetched
        // and the reply can reopen this same tab.
        this.sort = sort;
        this.ancher = ancher;
        if (src != null && src.size() > 0) {
            if (mListPopup == null) {
                mListPopup = new PopupListView(this);
                mListPopup.setOnFilterSelectFinishedListener(this);
            }
            // The flag is true only for the price list.
            mListPopup.showListPopup(src, ancher, sort == 2);
            bgShadow.setVisibility(View.VISIBLE);
        } else
            getFilterListData(sort);
    }


    @Override
    public void onFilterDismiss() {
        bgShadow.setVisibility(View.GONE);
        setViewEnabled();
    }

    private void setViewEnabled() {
        tvAtTab1.setEnabled(true);
        tvAtTab2.setEnabled(true);
        tvAtTab3.setEnabled(true);
        tvAtTab4.setEnabled(true);
    }

    private void addHeaderView() {
        mTopImage = new ImageView(TrucksActivity.this);
        // The header is 80dp tall and stretched to the full list width.
        int height = getResources().getDimensionPixelSize(R.dimen.dimen_80dp);
        mTopImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mTopImage.setImageResource(R.drawable.pic07);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mTopImage.setLayoutParams(lp);
        ptrlTrucks.getRefreshableView().addHeaderView(mTopImage);
    }

    private void getFilterListData(int sort) {
        showLoading();
        RequestParams params = new RequestParams();
        // Asks for the first page of up to 200 entries, so one request fills the whole filter list.
        params.addBodyParameter("page", "1");
        params.addBodyParameter("listRows", String.valueOf(200));
        params.addBodyParameter("sort", String.valueOf(sort));
        String url = "https://trucks.example/api/index/attribute";
        // Request code 1 makes httpCallBack treat the reply as filter options for this.sort.
        HttpUtil.sendPost(this, params, url, 1, this);
    }


    public void onRefresh() {
        page = 1;
        getListData();
    }

    public void onLoadMore() {
        page++;
        getListData();
    }

    /**
     * Type and brand are sent by id, while price, box length and year are sent by title. The
     * keyword is added only if it is non-empty.
     */
    private void getListData() {
        String url = "https://trucks.example/api/index/car";
        showLoading();

        RequestParams params = new RequestParams();
        if (mType != null)
            params.addBodyParameter("leixing", mType.getId());
        if (mBrand != null)
            params.addBodyParameter("pinpai", mBrand.getId());
        if (mPrice != null)
            params.addBodyParameter("price", mPrice.getTitle());
        if (mLength != null)
            params.addBodyParameter("huoxiangchangdu", mLength.getTitle());
        if (mYear != null)
            params.addBodyParameter("shangpaitime", mYear.getTitle());
        if (!TextUtils.isEmpty(Utils.getText(etAtKeyword)))
            params.addBodyParameter("title", Utils.getText(etAtKeyword));
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("listRows", String.valueOf(PAGESIZE));
        // The city always comes from the button's visible text, set by setCity or the city
        // chooser.
        params.addBodyParameter("city", Utils.getText(btnAtMap));

        // Request code 0 makes httpCallBack treat the reply as a page of trucks.
        HttpUtil.sendPost(this, params, url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            dismissLoading();
            // The refresh spinner is stopped before the result is checked, so it also ends on
            // failure.
            ptrlTrucks.onRefreshComplete();
            // A status of -1 or a null reply leaves the list and caches unchanged; it re-enables
            // the tabs after a filter request and steps the page back after a load-more.
            if (code != -1 && responseInfo != null) {
                switch (requestCode) {
                    case 0:
                        TrucksResponse res = JsonPraise.optObj(responseInfo.result, TrucksResponse.class);
                        // A reply that parses but has no data is handled like a failure for
                        // paging.
                        if (res != null && res.getData() != null) {
                            TruckApplication.setImage(res.getPic(), mTopImage);
                            dealResultList(mTrucks, res.getData(), adapter);
                            adapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            page--;
                        }
                        break;
                    case 1:
                        FiltersResponse response = JsonPraise.optObj(responseInfo.result, FiltersResponse.class);
                        // An empty option list counts as failure: the tabs come back and no popup
                        // opens.
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            switch (sort) {
                                case 5:
                                    mTypes.clear();
                                    mTypes.addAll(response.getData());
                                    break;
                                case 1:
                                    mBrands.clear();
                                    mBrands.addAll(response.getData());
                                    break;
                                case 2:
                                    mPrices.clear();
                                    mPrices.addAll(response.getData());
                                    break;
                                default:
                                    break;
                            }
                            // The data here is non-empty, so showListPopup opens the popup
                            // directly instead of fetching again.
                            showListPopup(response.getData(), ancher, sort);
                        } else {
                            setViewEnabled();
                        }
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 1) {
                setViewEnabled();
            } else if (page > 1) {
                page--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealResultList(List mSrc, List results, BasicAdapter adapter) {
        // Page 1 replaces the list, for example after a new filter or search; later pages append
        // to it.
        if (page == 1)
            mSrc.clear();
        if (results != null)
            mSrc.addAll(results);
        adapter.notifyDataSetChanged();
        // Visibility depends on the whole list, but pull mode depends only on this page. If page 2
        // returns 4 rows, the list holds 14 and stays visible, and pull-up stays off until a
        // refresh brings back a full page.
        setListViewVisible(mSrc);
        setListViewPullLoadEnabled(results);
    }

    private void setListViewVisible(List list) {
        if (list != null && list.size() > 0)
            ptrlTrucks.setVisibility(View.VISIBLE);
        else
            ptrlTrucks.setVisibility(View.GONE);
    }

    private void setListViewPullLoadEnabled(List list) {
        // A null or short page leaves only pull-down active.
        if (list != null && list.size() >= PAGESIZE) {
            ptrlTrucks.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            ptrlTrucks.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }


    /**
     * 单选点击事件 ， 回调在这里
     */
    @Override
    public void onFilterSelectFinished(FilterBean bean, TextView ancher) {
        // The shadow and tabs are restored whether or not a value was picked.
        bgShadow.setVisibility(View.GONE);
        setViewEnabled();
        // A null bean keeps the previous filter and does not reload.
        if (bean != null) {
            if (ancher != null) {
                // Price titles are shown with the unit 万 appended. The filter itself is still sent
                // by bare title.
                if (sort == 2)
                    ancher.setText(bean.getTitle() + "万");
                else
                    ancher.setText(bean.getTitle());
            }
            // The chosen bean goes to the field for the tab that opened the popup, taken from the
            // stored sort.
            if (sort == 5)
                mType = bean;
            if (sort == 1)
                mBrand = bean;
            if (sort == 2)
                mPrice = bean;
            onRefresh();
        }
    }

    /**
     * 筛选货箱长度
     */
    @Override
    public void onBoxLengthFilter() {
        // Request code 273 returns a chosen length, which is passed to the popup with
        // setBoxLength.
        startActivityForResult(new Intent(this, FilterListActivity.class).putExtra("title", "货箱长度").setAction("action_length"), 273);
    }

    /**
     * 筛选购车年限
     */
    @Override
    public void onBuyCarYearFilter() {
        // Request code 274 returns a chosen year, which is passed to the popup with setBuyYears.
        startActivityForResult(new Intent(this, FilterListActivity.class).putExtra("title", "购车年限").setAction("action_year"), 274);
    }

    @Override
    public void onFilterSubmit(FilterBean boxLength, FilterBean buyCarYear) {
        // Both values are replaced, so a null from the popup clears that filter before the reload.
        this.mLength = boxLength;
        this.mYear = buyCarYear;
        setViewEnabled();
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves everything as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 273:
                    // The popup only exists after the extra-filter tab has been opened once; if it
                    // is missing, the result is dropped.
                    if (mFilterMorePopup != null)
                        mFilterMorePopup.setBoxLength((FilterBean) data.getSerializableExtra("result"));
                    break;
                case 274:
                    if (mFilterMorePopup != null)
                        mFilterMorePopup.setBuyYears((FilterBean) data.getSerializableExtra("result"));
                    break;
                case 819:
                    City city = (City) data.getSerializableExtra("result");
                    // A null city leaves the button text and the list unchanged.
                    if (city != null) {
                        btnAtMap.setText(city.getTitle());
                        onRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // List positions count the header image, so with one header a tap on the first truck
            // gives 1, which becomes index 0. A tap on the header gives -1 and is ignored.
            position = position - ptrlTrucks.getRefreshableView().getHeaderViewsCount();
            if (position >= 0 && position < mTrucks.size()) {
                Truck item = mTrucks.get(position);
                if (item != null) {
                    // Only the truck id is passed; the detail screen is opened with nothing else.
                    startActivity(new Intent(this, TruckDetailActivity.class).putExtra("id", item.getId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the press of enter searches. Other keys, and the release of enter, return false
            // so the field handles them as usual.
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 回车键,搜索
                onRefresh();
                return true;
            }
            return false;
        }
    };
}
