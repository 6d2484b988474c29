/*
 * Lets the user pick a place on an AMap map and hands it back to the caller. The camera starts at
 * the position stored in TruckApplication. Whenever the camera settles, onCameraChangeFinish
 * reverse-geocodes the centre, and onRegeocodeSearched stores the city and address and redraws the
 * marker. Typing in the search box requests input tips, and choosing a tip moves the camera, which
 * leads back into the same reverse-geocode path. Save returns addressName, city and the camera
 * centre, but only after a reverse geocode has set addressName.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.ui.adapter.AutoCityAdapter;
import com.pridatec.bettertruckgroup.util.AMapUtil;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.dialog.PromptDialog;

import java.util.List;

/**
 * The activity is its own listener for location, camera, tip, list-click and geocode callbacks, so
 * every asynchronous request below reports back to this instance.
 */
public class MapAreaActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, Inputtips.InputtipsListener, AdapterView.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.mv_ama_map)
    MapView mvAmaMap;
    @BindView(R.id.tv_ama_location)
    TextView tvAmaLocation;
    @BindView(R.id.actv_ama_input)
    AutoCompleteTextView actvAmaInput;
    @BindView(R.id.ll_ama_parent)
    LinearLayout llAmaParent;
    private AMap aMap;
    private UiSettings mUiSettings;
    private AutoCityAdapter mAdapter;
    private AMapLocationClient mlocationClient;
    private GeocodeSearch geocoderSearch;
    /**
     * Set only in onRegeocodeSearched and empty until then. An empty value makes Save finish
     * without returning a result.
     */
    private String addressName;
    /**
     * Holds "province-city", built in onRegeocodeSearched, and is returned to the caller under the
     * "city" extra.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive onCreate before init calls getMap. mvAmaMap is used right after
        // super.onCreate returns, so it has to be bound by then. The later lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mvAmaMap.onCreate(savedInstanceState);
        init();
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_map_area);
    }

    @Override
    public void setListener() {
        actvAmaInput.setOnItemClickListener(this);
        // Each text change starts its own asynchronous tip request, including the changes made by
        // setText in onItemClick. Whichever response arrives last replaces the adapter in
        // onGetInputtips.
        actvAmaInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 用输入的关键字构建InputtipsQuery，不限定城市
                 */
                InputtipsQuery inputquery = new InputtipsQuery(s.toString(), null);
                inputquery.setCityLimit(false);
                Inputtips inputTips = new Inputtips(MapAreaActivity.this, inputquery);
                /**
                 * 设置监听接口，在回调方法onGetInputtips()中接收结果和搜索状态码
                 */
                inputTips.setInputtipsListener(MapAreaActivity.this);
                /**
                 * 调用requestInputtipsAsyn()方法开始异步请求
                 */
                inputTips.requestInputtipsAsyn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Reverse-geocode results from queries sent in onCameraChangeFinish are delivered to
        // onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void setOthers() {
        parentView = llAmaParent;
        // Both stored coordinates must be strictly greater than zero. Otherwise a dialog that
        // cannot be cancelled is shown, and its only action closes the screen.
        if (TruckApplication.getInstance().getLng() > 0 && TruckApplication.getInstance().getLat() > 0)
            tvAmaLocation.setText(TruckApplication.getInstance().getCity());
        else {
            PromptDialog promptDialog = new PromptDialog(MapAreaActivity.this, "提示", "定位失败，请检查网络或是否已开启定位权限！", new PromptDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    finish();
                }
            });
            promptDialog.setCancelable(false);
            promptDialog.setOnlyInfo(true);
            promptDialog.show();
        }

    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }


    @OnClick({R.id.ib_ama_back, R.id.btn_ama_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_ama_back:
                finish();
                break;
            case R.id.btn_ama_save:
                // Nothing is returned until a reverse geocode has filled addressName. finish then
                // ends with the default result, so the caller does not see RESULT_OK. The "latlng"
                // extra is the current camera centre as a LatLng.
                if (!TextUtils.isEmpty(addressName) && aMap != null)
                    setResult(RESULT_OK, getIntent().putExtra("result", addressName).putExtra("city", city).putExtra("latlng", aMap.getCameraPosition().target));
                finish();
                break;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The map and UiSettings are fetched only once, but setUpMap runs on every call to init.
        if (aMap == null) {
            aMap = mvAmaMap.getMap();

            mUiSettings = aMap.getUiSettings();
        }
        setUpMap();
    }

    private void setUpMap() {

        // 设置定位监听
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);

        // 设置定位的类型为定位模式
        aMap.setMyLocationType(1);

        mUiSettings.setZoomGesturesEnabled(true);//支持多点触控
        mUiSettings.setScrollGesturesEnabled(true);//支持拖动
        mUiSettings.setZoomPosition(2);//右下角
        aMap.setLocationSource(this);// 设置定位监听
        mUiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        // Opens at the application's stored LatLng with zoom 15, no tilt and no bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(TruckApplication.getInstance().getLatLng(), 15f, 0, 0)));
    }

    /**
     * 往地图上添加marker
     */
    private void addMarkerToMap() {
        // clear removes all overlays, so at most one marker exists at a time.
        aMap.clear();
        LatLng latLng = aMap.getCameraPosition().target;
        // The camera centre is converted to screen pixels. setPositionByPixels then pins the
        // marker to that spot on screen, so it stays centred while the map is dragged beneath it.
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);

        // The snippet shows addressName, so this must run after addressName is updated, as
        // onRegeocodeSearched does. Hue 210 colours the default marker, and the anchor centres it
        // on the point.
        final MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210.0f))
                .anchor(0.5f, 0.5f).title("详细地址").snippet(addressName).draggable(false);
        final Marker marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();
        marker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvAmaMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvAmaMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvAmaMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvAmaMap.onDestroy();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // A client is built only when none exists, so repeated activation keeps the running
        // client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // stopLocation followed by onDestroy releases the client. Setting the field to null lets a
        // later activate build a fresh one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
    }

    /**
     * 对地图状态改变做出响应
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * 地图状态改变结束后，对中心点进行逆地理编码
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs each time the camera settles, whether after a drag, a zoom or a moveCamera from a
        // chosen tip. The query covers a 200 m radius around the centre.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    //根据输入框输入值的改变来过滤搜索
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only code 1000 is handled. On any other code the previous suggestions stay. Each
        // successful response builds a new adapter, and onItemClick reads from that same mAdapter,
        // so its positions match the list on screen.
        if (rCode == 1000) {// 正确返回
            try {
                mAdapter = new AutoCityAdapter(this, R.layout.item_auto_city, tipList);
                actvAmaInput.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 选中输入框中列表值后响应
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideSoftKeyboard();//隐藏软件盘
        // The position indexes into the most recent tip list held by mAdapter.
        Tip tip = mAdapter.getItem(position);
        if (tip != null) {
            try {
                // A tip without coordinates cannot place the camera, so the input is cleared and
                // the user is asked for a more precise choice.
                if (tip.getPoint() == null) {
                    toastMsg("请选择一个精确的目标地址");
                    actvAmaInput.setText("");
                    return;
                } else {
                    // Moving the camera leads to onCameraChangeFinish. The displayed city,
                    // addressName and marker therefore come from the reverse geocode, not from the
                    // tip itself.
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(AMapUtil.convertToLatLng(tip.getPoint()), 15f, 0, 0)));// 移动地图到选中坐标
                    // This setText fires the TextWatcher again and starts another tip request for
                    // the chosen name.
                    actvAmaInput.setText(tip.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * 逆地理编码查询回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a successful result with a formatted address updates the screen. Otherwise the
        // previous city and addressName remain.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                tvAmaLocation.setText(result.getRegeocodeAddress().getCity());
                // For example, province 广东省 and city 深圳市 give "广东省-深圳市". The 附近 suffix on
                // addressName means it is never empty once set.
                city = result.getRegeocodeAddress().getProvince() + "-" + result.getRegeocodeAddress().getCity();
                addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                addMarkerToMap();
            }
        }
    }
}
