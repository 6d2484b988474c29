/*
 * Reads the destination from the intent in initView, before the layout is set. setOthers creates
 * the RouteSearch and plans once, and each change of mode plans again. AMap answers asynchronously
 * through this activity's OnRouteSearchListener methods, which write the distance and time and, in
 * bus mode, fill the list. Each lifecycle method forwards the matching call to the MapView.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.util.AMapUtil;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Route plan from the current location to the "address"/"latlng" extras, planned by AMap's route search
 * for the chosen mode (drive, bus with its paths listed, walk). The map button shows the place in a map
 * app, the go button starts navigation there in the chosen mode.
 */
public class PathPlanActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @BindView(R.id.mv_app_map)
    MapView mvAppMap;
    @BindView(R.id.tv_app_address)
    TextView tvAppAddress;
    @BindView(R.id.tv_app_distance)
    TextView tvAppDistance;
    @BindView(R.id.rg_app_time)
    RadioGroup rgAppTime;
    @BindView(R.id.rb_app_time1)
    RadioButton rbAppTime1;
    @BindView(R.id.rb_app_time2)
    RadioButton rbAppTime2;
    @BindView(R.id.rb_app_time3)
    RadioButton rbAppTime3;
    @BindView(R.id.ll_app_parent)
    LinearLayout llAppParent;
    @BindView(R.id.bus_result_list)
    ListView mBusResultList;
    @BindView(R.id.btn_app_map)
    Button btnAppMap;
    @BindView(R.id.btn_app_go)
    Button btnAppGo;

    /**
     * Both fields come from the intent. latLng must be non-null, because onCreate, plan and both
     * buttons read its coordinates.
     */
    private String address;
    private LatLng latLng;
    private RouteSearch routeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs its own onCreate with the saved state before the map is used. The
        // camera then centres on latLng at zoom 15 with no tilt or rotation.
        mvAppMap.onCreate(savedInstanceState);
        mvAppMap.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15f, 0, 0)));
    }

    @Override
    public void initView() {
        // onCreate and setOthers read these fields, so they must be filled before either one uses
        // them.
        address = getIntent().getStringExtra("address");
        latLng = getIntent().getParcelableExtra("latlng");
        setContentView(R.layout.activity_path_plan);
    }

    @Override
    public void setListener() {
        // Any change of the checked mode runs the search again, so the figures follow the newly
        // checked mode.
        rgAppTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                plan();
            }
        });
    }

    @Override
    public void setOthers() {
        parentView = llAppParent;
        tvAppAddress.setText(address);
        // The activity is its own listener, so each result comes back to the RouteSearched methods
        // below.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        plan();
    }

    /** Asks for a route from the current position to the place in the checked mode. */
    private void plan() {
        TruckApplication app = TruckApplication.getInstance();
        // The bus list is shown only in bus mode. It is hidden before any search starts, so old
        // bus rows disappear when switching to another mode.
        mBusResultList.setVisibility(rbAppTime2.isChecked() ? View.VISIBLE : View.GONE);
        // The stored position counts as known only when both latitude and longitude are above
        // zero. Otherwise no search runs and a location-failure message replaces the distance.
        if (app.getLat() > 0 && app.getLng() > 0) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(app.getLat(), app.getLng()),
                    new LatLonPoint(latLng.latitude, latLng.longitude));
            // rbAppTime2 selects bus, searched within the app's current city; rbAppTime3 selects
            // walk; anything else, including rbAppTime1, selects driving.
            if (rbAppTime2.isChecked())
                routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BusDefault,
                        app.getCity(), 0));
            else if (rbAppTime3.isChecked())
                routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault));
            else
                routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo,
                        RouteSearch.DrivingDefault, null, null, ""));
        } else {
            tvAppDistance.setText("定位失败");
        }
    }

    /**
     * Writes the path's distance and duration, as formatted by AMapUtil, into one line.
     */
    private void showPath(Path path) {
        tvAppDistance.setText(AMapUtil.getFriendlyLength(path.getDistance()) + "  约"
                + AMapUtil.getFriendlyTime(path.getDuration()));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only the first returned path is shown.
        showPath(result.getPaths().get(0));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        showPath(result.getPaths().get(0));
    }

    /** Shows the first bus path's figures and lists every path: time, distance, walking distance. */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        showPath(result.getPaths().get(0));
        List<String> rows = new ArrayList<>();
        // Rows follow the order of result.getPaths(), and the list's adapter is replaced on each
        // result rather than updated.
        for (BusPath path : result.getPaths())
            rows.add(AMapUtil.getFriendlyTime(path.getDuration()) + " | " + AMapUtil.getFriendlyLength(path.getDistance())
                    + " | 步行" + AMapUtil.getFriendlyLength(path.getWalkDistance()));
        mBusResultList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.btn_app_map, R.id.btn_app_go, R.id.ib_app_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_app_back:
                finish();
                break;
            case R.id.btn_app_map:
                // Builds a geo URI with a labelled pin. For example, 30.0, 120.0 and address A
                // become geo:30.0,120.0?q=30.0,120.0(A), with the label URI-encoded.
                openMap("geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + latLng.latitude + ","
                        + latLng.longitude + "(" + Uri.encode(address) + ")");
                break;
            case R.id.btn_app_go:
                // Turns the checked mode into the navigation link's mode value: bus, walk, or car
                // for any other case.
                String mode = rbAppTime2.isChecked() ? "bus" : rbAppTime3.isChecked() ? "walk" : "car";
                // AMap's navigation link takes longitude before latitude, the reverse of the geo
                // URI above, followed by the encoded name.
                openMap("https://uri.amap.com/navigation?to=" + latLng.longitude + "," + latLng.latitude + ","
                        + Uri.encode(address) + "&mode=" + mode + "&coordinate=gaode&callnative=1&src="
                        + getPackageName());
                break;
        }
    }

    private void openMap(String uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            toastMsg("未找到可用的地图应用");
        }
    }

    /**
     * The MapView does not follow the activity lifecycle by itself, so each of these callbacks
     * forwards the matching event to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mvAppMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvAppMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvAppMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvAppMap.onDestroy();
    }
}
