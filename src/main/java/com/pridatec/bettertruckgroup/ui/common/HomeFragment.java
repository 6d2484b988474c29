/*
 * Builds the home screen: a city label, a banner carousel with an optional two-image ad row,
 * shortcut buttons that open other screens, and a truck list split into three tabs. All network
 * calls go through HttpUtil.sendPost with this fragment as the callback. httpCallBack tells the
 * replies apart by request code: 0 for banner and ads, 2 for the stored query page address, and 10
 * plus the tab number (11 to 13) for list pages. The selected tab lives in type, and each tab
 * keeps its own truck list, so switching tabs shows the last loaded rows at once while a fresh
 * request goes out. Picking a city reloads both the current list and the banner.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.BannerResponse;
import com.pridatec.bettertruckgroup.bean.City;
import com.pridatec.bettertruckgroup.bean.QueryInfo;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.bean.TrucksResponse;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.adapter.TruckAdapter;
import com.pridatec.bettertruckgroup.ui.goods.GoodsListActivity;
import com.pridatec.bettertruckgroup.ui.user.BuyCarStagesActivity;
import com.pridatec.bettertruckgroup.ui.user.CarInsuranceActivity;
import com.pridatec.bettertruckgroup.ui.user.QuickSellTruckActivity;
import com.pridatec.bettertruckgroup.ui.user.UserSellTruckActivity;
import com.pridatec.common.base.BaseFragment;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.SharedPreferencesUtils;
import com.pridatec.common.util.Utils;
import com.pridatec.common.widget.NestListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, HttpUtil.HttpCallbackListener, AdapterView.OnItemClickListener {


    @BindView(R.id.tv_home_area)
    TextView tvHomeArea;
    @BindView(R.id.tv_home_search)
    TextView tvHomeSearch;
    @BindView(R.id.cb_home_banner)
    ConvenientBanner cbHomeBanner;
    @BindView(R.id.ll_home_buy)
    LinearLayout llHomeBuy;
    @BindView(R.id.ll_home_buy_stage)
    LinearLayout llHomeBuyStage;
    @BindView(R.id.tv_home_ftab1)
    TextView tvHomeFtab1;
    @BindView(R.id.tv_home_ftab2)
    TextView tvHomeFtab2;
    @BindView(R.id.tv_home_ftab3)
    TextView tvHomeFtab3;
    @BindView(R.id.rb_rich_tab1)
    RadioButton rbRichTab1;
    @BindView(R.id.rb_rich_tab2)
    RadioButton rbRichTab2;
    @BindView(R.id.rb_rich_tab3)
    RadioButton rbRichTab3;
    @BindView(R.id.rg_rich_tab)
    RadioGroup rgRichTab;
    @BindView(R.id.nlv_home)
    NestListView nlvHome;
    @BindView(R.id.btn_home_person)
    ImageButton btnHomePerson;
    @BindView(R.id.tv_home_ftab4)
    TextView tvHomeFtab4;
    @BindView(R.id.iv_home_ad1)
    ImageView ivHomeAd1;
    @BindView(R.id.iv_home_ad2)
    ImageView ivHomeAd2;
    @BindView(R.id.ll_home_ad)
    LinearLayout llHomeAd;

    /**
     * One adapter serves all three tabs; only its backing list is swapped between mTrucks1,
     * mTrucks2 and mTrucks3.
     */
    private TruckAdapter adapter;
    /**
     * Cached rows of tab 1, with mTrucks2 and mTrucks3 doing the same for tabs 2 and 3.
     * httpCallBack refills these lists in place and onItemClick reads them by position.
     */
    private List<Truck> mTrucks1 = new ArrayList<>();
    private List<Truck> mTrucks2 = new ArrayList<>();
    private List<Truck> mTrucks3 = new ArrayList<>();

    /**
     * Only 1, 2 and 3 are used, because getListData, httpCallBack and onItemClick all branch on
     * this value.
     */
    private int type = 1;//当前选中的列表标签 1、2、3
    /**
     * Read from preferences only when the quick-sell shortcut is tapped.
     */
    private String userCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initView() {
        // Fills the area label and requests the banner only when a city is already cached in the
        // application.
        setCity();
    }

    @Override
    public void setListener() {
        nlvHome.setOnItemClickListener(this);
        rgRichTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void setOthers() {
        // The adapter starts on mTrucks1 so that it matches the default type of 1.
        adapter = new TruckAdapter(mTrucks1, getContext());
        nlvHome.setAdapter(adapter);

        // Checks the first tab so the radio group agrees with type, then requests the tab-1 page.
        rbRichTab1.setChecked(true);
        getListData(type);

        // Fetches the address that the violation-query shortcut opens; the reply is stored under
        // the "query" preference.
        getQueryNet();
    }

    private void getQueryNet() {
        RequestParams params = new RequestParams();
        String url = "https://api.truckapp.example/api/index/weizhang";
        // Request code 2 routes the reply to the QueryInfo branch of httpCallBack.
        HttpUtil.sendPost(getContext(), params, url, 2, this);
    }

    @OnClick({R.id.tv_home_area, R.id.tv_home_search, R.id.ll_home_buy, R.id.ll_home_sell1, R.id.ll_home_sell2, R.id.btn_home_person, R.id.ll_home_buy_stage, R.id.tv_home_ftab1, R.id.tv_home_ftab2, R.id.tv_home_ftab3, R.id.tv_home_ftab4, R.id.tv_home_ftab5, R.id.iv_home_ad1, R.id.iv_home_ad2})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_home_person:
                ((HomeActivity) getActivity()).showPersonCenter();
                break;

            case R.id.tv_home_area:
                Intent intent = new Intent(getContext(), CityChooseActivity.class);
                // 273 is the request code that onActivityResult matches to read the chosen City.
                startActivityForResult(intent, 273);
                break;

            case R.id.ll_home_buy:
            case R.id.tv_home_ftab2:
            case R.id.tv_home_search:
                startActivity(new Intent(getContext(), com.pridatec.bettertruckgroup.ui.user.TrucksActivity.class));
                break;

            case R.id.ll_home_sell1:
                startActivity(new Intent(getContext(), UserSellTruckActivity.class));
                break;
            case R.id.ll_home_sell2: {
                // The quick-sell screen needs a login token; without one, the tap shows only a
                // toast.
                if (TextUtils.isEmpty(TruckApplication.getInstance().getToken())) {
                    toastMsg("请先登录");
                    break;
                }

                // The stored usercode defaults to "1" when it is absent, so a user with no saved
                // code is let through to QuickSellTruckActivity, while any other code gets a toast
                // instead.
                userCode = SharedPreferencesUtils.getString(getActivity(), "usercode", "1");
                if (!"1".equals(userCode)) {
                    toastMsg("请到我的中发布新车");
                    return;
                }
                startActivity(new Intent(getContext(), QuickSellTruckActivity.class));
                break;
            }
            case R.id.tv_home_ftab1:
            case R.id.tv_home_ftab5:
                startActivity(new Intent(getContext(), BuyCarStagesActivity.class));
                break;
            case R.id.ll_home_buy_stage: {
                startActivity(new Intent(getActivity(), GoodsListActivity.class));

                break;
            }
            case R.id.tv_home_ftab3:

                // This is the address saved by the code-2 reply of getQueryNet; a built-in address
                // is used until one has been saved.
                String url = SharedPreferencesUtils.getString(getActivity(), "query", "");
                if (TextUtils.isEmpty(url)) {
                    url = "https://test.truckapp.example/api/index/weizhang";
                }

                startActivity(new Intent(getContext(), WebActivity.class).
                        putExtra("title", getResources().getString(R.string.traffic_violations_inquiry)).
                        putExtra("supportZoom", true).
                        putExtra("url", url));
                break;
            case R.id.tv_home_ftab4:
                startActivity(new Intent(getContext(), CarInsuranceActivity.class));
                break;

            case R.id.iv_home_ad1:
                // adver is filled only by a banner reply, so until then the two ad images do
                // nothing when tapped.
                if (adver != null) {
                    startActivity(new Intent(getContext(), WebActivity.class).
                            putExtra("title", "广告").
                            putExtra("url", adver.getUrl()));
                }
                break;
            case R.id.iv_home_ad2:
                if (adver != null) {
                    startActivity(new Intent(getContext(), WebActivity.class).
                            putExtra("title", "广告").
                            putExtra("url", adver.getUrl2()));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // type is set before getListData so that the reply check in httpCallBack (requestCode ==
        // 10 + type) accepts the reply for the tab now shown.
        switch (id) {
            case R.id.rb_rich_tab1:
                this.type = 1;
                getListData(type);
                break;
            case R.id.rb_rich_tab2:
                this.type = 2;
                getListData(type);
                break;
            case R.id.rb_rich_tab3:
                this.type = 3;
                getListData(type);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so backing out of the city picker leaves the list
        // and banner as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 273:
                    // The picked City arrives in the "result" extra; both the list and the banner
                    // are reloaded because both requests read the area text set here.
                    City city = (City) data.getSerializableExtra("result");
                    if (city != null) {
                        tvHomeArea.setText(city.getTitle());
                        getListData(type);
                        //强制性获取Banner
                        getBannerInfo();
                    }
                    break;
            }
        }
    }

    //从app中获取缓存的城市并设置
    public void setCity() {
        // This method is public and tvHomeArea may not be bound yet when it is called, so in that
        // case it does nothing. It also does nothing when no city is cached.
        if (tvHomeArea != null && !TextUtils.isEmpty(TruckApplication.getInstance().getCity())) {
            tvHomeArea.setText(TruckApplication.getInstance().getCity());
            getBannerInfo();
        }
    }

    private void setBanners(List<BannerResponse.Banner> list) {
        // The two drawables are the dots for unselected and selected pages; with looping off,
        // paging stops at the first and last banner.
        cbHomeBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focused});
        cbHomeBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        cbHomeBanner.setCanLoop(false);
        cbHomeBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, list);
    }

    /**
     * One holder per banner page. createView makes a grey-backed, stretched ImageView, and
     * UpdateUI loads the banner picture into it and opens the banner link in WebActivity on tap.
     */
    class NetworkImageHolderView implements Holder<BannerResponse.Banner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.parseColor("#f3f3f3"));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final BannerResponse.Banner data) {
            // A null banner entry leaves the page blank with no click handler.
            if (data != null) {
                TruckApplication.setImage(data.getPic(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {//设置广告链接
                    @Override
                    public void onClick(View view) {
                        // Banners without a link still show but ignore taps.
                        if (!TextUtils.isEmpty(data.getUrl())) {
                            startActivity(new Intent(getContext(), WebActivity.class).
                                    putExtra("title", "广告").
                                    putExtra("url", data.getUrl()));
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取列表数据
     *
     * @param tab 列表类型 1、2、3
     */
    private void getListData(int tab) {
        // The loading dialog is dismissed in httpCallBack, which does so only for request codes
        // above 10, which are the list requests.
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", String.valueOf(tab));
        //添加城市的选择
        if (!"全国".equals(Utils.getText(tvHomeArea))) {
            params.addBodyParameter("city", Utils.getText(tvHomeArea));
        }
        String url = "https://api.truckapp.example/api/index/project";
        // The list shows this tab's own trucks; the request code 10 + tab tells whose reply it is
        adapter.setListForAdapter(tab == 1 ? mTrucks1 : tab == 2 ? mTrucks2 : mTrucks3);
        HttpUtil.sendPost(getContext(), params, url, 10 + tab, this);
    }

    /**
     * 获取广告信息
     */
    private void getBannerInfo() {
        RequestParams params = new RequestParams();
        //添加城市的选择
        params.addBodyParameter("city", Utils.getText(tvHomeArea));
        String url = "https://api.truckapp.example/api/index/index";
        HttpUtil.sendPost(getContext(), params, url, 0, this);
    }

    /**
     * The last ad block from a banner reply; it stays null until one arrives and is read by the
     * two ad clicks.
     */
    private BannerResponse.Guanggao adver;

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            if (requestCode > 10) {// only the list requests show the loading dialog
                dismissLoading();
            }

            // A failed or empty reply stops here, after the dialog has already been dismissed, so
            // a failed list request does not leave the dialog showing.
            if (code == -1 || responseInfo == null) {
                return;
            }

            switch (requestCode) {
                case 0:
                    BannerResponse bannerResponse = JsonPraise.optObj(responseInfo.result, BannerResponse.class);
                    if (bannerResponse != null) {

                        adver = bannerResponse.getGuanggao();
                        // The two-image ad row is shown only when both pictures are non-empty and
                        // is hidden otherwise, although adver still keeps the block for the click
                        // handlers.
                        if (adver != null && !TextUtils.isEmpty(adver.getPic()) && !TextUtils.isEmpty(adver.getPic2())) {
                            llHomeAd.setVisibility(View.VISIBLE);
                            TruckApplication.setImage(adver.getPic(), ivHomeAd1);
                            TruckApplication.setImage(adver.getPic2(), ivHomeAd2);
                        } else {
                            llHomeAd.setVisibility(View.GONE);
                        }


                        if (bannerResponse.getBanner() != null) {
                            setBanners(bannerResponse.getBanner());
                        }
                    }
                    break;
                case 11:
                case 12:
                case 13:
                    TrucksResponse response = JsonPraise.optObj(responseInfo.result, TrucksResponse.class);
                    // Replies for a tab that is no longer selected are dropped. For example, on
                    // tab 1 request 11 goes out, then the user picks tab 2 (type 2); when reply 11
                    // arrives, 11 != 12, so mTrucks1 is not refilled, and the later reply 12 fills
                    // mTrucks2.
                    if (response != null && response.getData() != null && requestCode == 10 + type) {
                        if (type == 1) {
                            mTrucks1.clear();
                            mTrucks1.addAll(response.getData());
                            adapter.setListForAdapter(mTrucks1);
                        }
                        if (type == 2) {
                            mTrucks2.clear();
                            mTrucks2.addAll(response.getData());
                            adapter.setListForAdapter(mTrucks2);
                        }
                        if (type == 3) {
                            mTrucks3.clear();
                            mTrucks3.addAll(response.getData());
                            adapter.setListForAdapter(mTrucks3);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    QueryInfo queryInfo = JsonPraise.optObj(responseInfo.result, QueryInfo.class);
                    // Only a sta of "1" stores the returned data under "query", where the
                    // violation shortcut reads it.
                    if ("1".equals(queryInfo.sta)) {
                        SharedPreferencesUtils.saveString(getActivity(), "query", queryInfo.data);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while parsing or updating views is printed and swallowed, so a bad
            // reply does not crash the fragment.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            // Header rows shift the positions, so they are subtracted to index the tab's list.
            // With one header, the first truck row at position 1 maps to index 0; a tap on the
            // header gives -1, whose get throws and is caught below.
            position = position - nlvHome.getHeaderViewsCount();
            Truck bean = null;
            if (type == 1) {
                bean = mTrucks1.get(position);
            }
            if (type == 2) {
                bean = mTrucks2.get(position);
            }
            if (type == 3) {
                bean = mTrucks3.get(position);
            }
            if (bean == null) {
                return;
            }

            // The detail screen receives only the truck id, under the "id" extra.
            startActivity(new Intent(getContext(), TruckDetailActivity.class).putExtra("id", bean.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
