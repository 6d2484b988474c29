/*
 * Lets the user pick a city and returns the chosen City to the calling screen. On start and on
 * pull-down refresh, it posts to the city endpoint and copies the response into cities. It then
 * groups them by getZimu into a TreeMap, so the letters come out sorted, and stores one CityABC
 * per letter in mCities, which the outer adapter shows. A SideBar is rebuilt from the same
 * letters, and touching a letter scrolls to that group. Tapping a city in a nested list, or the
 * current-location header, puts that City in the "result" extra with RESULT_OK and finishes.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.City;
import com.pridatec.bettertruckgroup.bean.CityABC;
import com.pridatec.bettertruckgroup.bean.CityResponse;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.base.BasicAdapter;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.ScreenTools;
import com.pridatec.common.widget.NestListView;
import com.pridatec.common.widget.SideBar;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshBase;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class CityChooseActivity extends BaseActivity implements HttpUtil.HttpCallbackListener, SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.ptrl_city)
    PullToRefreshListView ptrlCity;
    @BindView(R.id.ll_city_sidebar)
    LinearLayout llCitySidebar;
    @BindView(R.id.ll_city_parent)
    View llCityParent;
    @BindView(R.id.tv_city_location)
    TextView tvCityLocation;
    @BindView(R.id.tv_city_letter)
    TextView tvCityLetter;
    @BindView(R.id.ll_city_top)
    LinearLayout llCityTop;

    /**
     * Holds the raw cities from the last good response; it is cleared and refilled in place.
     */
    private List<City> cities;
    /**
     * This instance is passed to ListSelectAdapter, so it must be cleared and refilled, never
     * reassigned, for the adapter to see new data.
     */
    private List<CityABC> mCities;
    /**
     * Holds the app's stored current city. It stays null when no city id or name is stored, and
     * the header that would return it is then hidden.
     */
    private City city;

    private ListSelectAdapter adapter;
    /**
     * Holds the group letters in the same order as mCities, so sidebar index i matches group i.
     */
    private List<String> cKeys;//首字母集合

    @Override
    public void initView() {
        cKeys = new ArrayList<>();
        cities = new ArrayList<>();
        mCities = new ArrayList<>();
        setContentView(R.layout.activity_city_choose);
    }

    @Override
    public void setListener() {
        ptrlCity.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        ptrlCity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            // Pull-up is empty because the mode allows only pull-down refresh.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });
    }

    @Override
    public void setOthers() {
        parentView = llCityParent;
        // The location header needs both the id and the name. If either is empty, the header is
        // hidden and city stays null.
        if (!TextUtils.isEmpty(TruckApplication.getInstance().getCityId())
                && !TextUtils.isEmpty(TruckApplication.getInstance().getCity())) {
            city = new City();
            city.setId(TruckApplication.getInstance().getCityId());
            city.setTitle(TruckApplication.getInstance().getCity());
            tvCityLocation.setText(TruckApplication.getInstance().getCity());
        } else {
            llCityTop.setVisibility(View.GONE);
        }
        adapter = new ListSelectAdapter(mCities, this);
        ptrlCity.setAdapter(adapter);
        // The first load starts here, after the adapter is attached so the callback can notify it.
        onRefresh();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_city_back, R.id.ll_city_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_city_back:
                finish();
                break;
            case R.id.ll_city_top:
                onItemClick(city);
                break;
        }
    }

    public void onRefresh() {
        getListData();
    }

    private void getListData() {
        showLoading();
        String url = "https://truck.example/api/index/city";
        // Request code 0 is passed but not checked in httpCallBack, because this is the screen's
        // only request.
        HttpUtil.sendPost(this, new RequestParams(), url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        try {
            // The spinners are stopped before any check, so they end even when the request fails
            // or parsing throws.
            dismissLoading();
            ptrlCity.onRefreshComplete();
            // A code of -1 or a missing response is taken as failure, and the list from the last
            // load stays on screen.
            if (code != -1 && responseInfo != null) {
                CityResponse cityResponse = JsonPraise.optObj(responseInfo.result, CityResponse.class);
                // A response with no data is ignored, so an empty or broken reply does not clear
                // the cities already shown.
                if (cityResponse != null && cityResponse.getData() != null) {
                    cities.clear();
                    cities.addAll(cityResponse.getData());
                    dealCityList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealCityList() {
        // The TreeMap sorts keys in natural String order. For example, cities with zimu "B", "A",
        // "B" group into {A:[1 city], B:[2 cities]}, with cities kept in response order inside
        // each group.
        TreeMap<String, List<City>> cityAbcs = new TreeMap<String, List<City>>();
        for (City city : cities) {
            String first = city.getZimu();
            // The first city for a letter creates its list, and later ones append to it.
            if (cityAbcs.containsKey(first) && cityAbcs.get(first) != null) {
                List<City> cityList = cityAbcs.get(first);
                cityList.add(city);
            } else {
                List<City> cityList = new ArrayList<City>();
                cityList.add(city);
                cityAbcs.put(first, cityList);
            }
        }
        setList(cityAbcs);
    }

    private void setList(TreeMap<String, List<City>> mList) {
        // An empty map leaves mCities and cKeys as they were. The sidebar is still rebuilt from
        // cKeys, and the adapter is still notified.
        if (mList != null && mList.size() > 0) {
            Set<String> keySet = mList.keySet();
            Object[] keys = keySet.toArray();
            if (keys.length > 0) {
                mCities.clear();
                cKeys.clear();
                for (Object key : keys) {
                    List<City> cityList = mList.get(key.toString());
                    // Letters with no cities are skipped in both mCities and cKeys, which keeps
                    // the two lists aligned.
                    if (cityList != null && cityList.size() > 0) {
                        CityABC cityABC = new CityABC();
                        cityABC.setFirst((String) key);
                        cKeys.add((String) key);
                        cityABC.setCityList(cityList);
                        mCities.add(cityABC);
                    }
                }
            }
        }
        setSidebar(cKeys);
        adapter.notifyDataSetChanged();
    }

    private void setSidebar(List<String> keys) {
        int childCount = llCitySidebar.getChildCount();
        if (childCount > 0) {
            // The old sidebar is removed first so repeated refreshes do not stack several
            // sidebars.
            llCitySidebar.removeAllViews();
        }
        String[] letters = new String[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            letters[i] = keys.get(i);
        }
        SideBar sideBar = new SideBar(this, letters);
        sideBar.setTextView(tvCityLetter);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                ScreenTools.instance(this).dip2px(letters.length * 22));
        sideBar.setLayoutParams(params);
        llCitySidebar.addView(sideBar);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onTouchingLetterChanged(int position, String s) {
        try {
            // position indexes cKeys, which matches mCities order, so letter i selects list row i
            // + 1. Any exception from the selection is caught and only printed.
            ptrlCity.getRefreshableView().setSelection(position + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer list adapter has one row per first letter. Each row shows the letter and a nested
     * list of that letter's cities.
     */
    class ListSelectAdapter extends BasicAdapter<CityABC> {

        ListSelectAdapter(List<CityABC> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            if (convertView == null) {
                convertView = inflateView(context, R.layout.item_list_city_abc);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            final CityABC obj = getItem(position);
            if (obj != null) {
                mHolder.tvIldwaLetter.setText(obj.getFirst());
                // A fresh ListAdapter is built on each bind, so a recycled row always shows the
                // cities of its current group.
                ListAdapter adapter = new ListAdapter(obj.getCityList(), context);
                mHolder.lvIlcaCity.setAdapter(adapter);
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_ildwa_letter)
            TextView tvIldwaLetter;
            @BindView(R.id.lv_ilca_city)
            NestListView lvIlcaCity;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists the cities of one group as plain text rows, where tapping a row returns that city. It
     * also offers a Filter that keeps cities whose title contains the typed text.
     */
    class ListAdapter extends BasicAdapter<City> implements Filterable {

        /**
         * This is a snapshot of the city list, taken so filtering can go back to the full set
         * after the adapter's own list is replaced.
         */
        private List<City> copyCityList;
        private CityFilter mFilter;

        ListAdapter(List<City> list, Context context) {
            super(list, context);
            copyCityList = new ArrayList<>(list);

        }

        @Override
        public void setListForAdapter(List<City> list) {
            super.setListForAdapter(list);
            // Refreshes the snapshot, and the filter's source if one exists, so filtering works on
            // the new data.
            copyCityList = new ArrayList<>(list);
            if (mFilter != null)
                mFilter.setOriginalValues(copyCityList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                view = initTextView();
            } else {
                view = (TextView) convertView;
            }
            final City obj = getItem(position);
            if (obj != null) {
                view.setText(obj.getTitle());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is set again on every bind so a recycled row returns the
                        // city it now shows.
                        onItemClick(obj);
                    }
                });
            }
            return view;
        }

        private TextView initTextView() {
            TextView text = new TextView(context);
            int dimen35 = context.getResources().getDimensionPixelSize(R.dimen.dimen_35dp);
            int dimen10 = context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
            // Each row gets 35dp of horizontal padding and 10dp of vertical padding, and the
            // layout params make it full width.
            text.setPadding(dimen35, dimen10, dimen35, dimen10);
            text.setTextColor(Color.parseColor("#4d4d4d"));
            text.setBackgroundColor(Color.WHITE);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            text.setLayoutParams(params);
            return text;
        }

        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                // The filter is created once, on first request, from the snapshot, and later calls
                // return the same filter.
                mFilter = new CityFilter(copyCityList);
            }
            return mFilter;
        }

        class CityFilter extends Filter {
            List<City> mOriginalValues = null;

            CityFilter(List<City> mList) {
                mOriginalValues = mList;
            }

            void setOriginalValues(List<City> mOriginalValues) {
                this.mOriginalValues = mOriginalValues;
            }

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>();
                }
                // Empty input returns the full snapshot. Any other input keeps cities whose title
                // contains the text anywhere, not only at the start; for example, "州" keeps every
                // title with that character.
                if (prefix == null || prefix.length() == 0) {
                    results.values = copyCityList;
                    results.count = copyCityList.size();
                } else {
                    String prefixString = prefix.toString();
                    final int count = mOriginalValues.size();
                    final ArrayList<City> newValues = new ArrayList<City>();

                    for (int i = 0; i < count; i++) {
                        final City city = mOriginalValues.get(i);
                        if (city.getTitle().contains(prefixString))
                            newValues.add(city);
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the adapter's list contents in place. A non-empty result calls
                // notifyDataSetChanged, and an empty one calls notifyDataSetInvalidated.
                list.clear();
                if (filterResults.values != null)
                    list.addAll((List<City>) filterResults.values);
                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    private void onItemClick(City city) {
        // The City goes into this screen's own incoming intent as "result". putExtra only accepts
        // it because City is Parcelable or Serializable.
        setResult(RESULT_OK, getIntent().putExtra("result", city));
        finish();
    }
}
