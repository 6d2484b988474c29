/*
 * Holds app-wide state as a process singleton: the login token, which is mirrored into shared
 * preferences so it survives a restart, the signed-in user, and the last position and city from
 * the AMap location client. onCreate sets the static instance, reloads the token and asks for a
 * location fix. onLocationChanged stops the client after the first callback, stores a successful
 * result and asks the home fragment, if it is attached to a live HomeActivity, to refresh its
 * city. The static image helpers wrap Glide loads for plain, avatar and uncached pictures.
 */
package com.pridatec.bettertruckgroup.app;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.UserInfo;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.common.HomeFragment;
import com.pridatec.common.util.SharedPreferencesUtils;

/**
 * 应用: 登录令牌(重启后保留)、用户信息、定位的城市和图片加载
 */
public class TruckApplication extends Application implements AMapLocationListener {

    /**
     * Set in onCreate, so getInstance returns null for any code that runs before the Application
     * is created.
     */
    private static TruckApplication instance;

    /**
     * Starts as the saved value, or as an empty string when none was saved, because onCreate reads
     * it with an empty default.
     */
    private String token;
    /**
     * Kept in memory only: unlike token it is never written to preferences, so it is null after a
     * restart until set again.
     */
    private UserInfo userInfo;

    /**
     * city and cityId stay null until the first successful fix.
     */
    private String city;
    private String cityId;
    /**
     * lat and lng stay 0.0 until a fix succeeds, so getLatLng returns (0.0, 0.0) before then.
     */
    private double lat;
    private double lng;
    /**
     * Created lazily by startLocation and reused for every later request.
     */
    private AMapLocationClient locationClient;

    public static TruckApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance works for anything that runs after creation.
        instance = this;
        token = SharedPreferencesUtils.getString(this, "token", "");
        startLocation();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // Written through to preferences so the next onCreate restores it.
        SharedPreferencesUtils.saveString(this, "token", token);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public LatLng getLatLng() {
        // Builds a new LatLng on each call from the current fields.
        return new LatLng(lat, lng);
    }

    /**
     * 定位一次, 得到城市和经纬度
     */
    public void startLocation() {
        // The client and its high-accuracy option are built once. Repeat calls restart the same
        // client with this listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stopping on every callback, success or failure, turns continuous updates into a single
        // fix. Call startLocation again to refresh.
        locationClient.stopLocation();
        if (location == null) {
            return;
        }
        // Error code 0 is the success case. Any other code only logs and keeps the previous city
        // and coordinates.
        if (location.getErrorCode() == 0) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            city = location.getCity();
            cityId = location.getCityCode();
            // HomeActivity.mInstance is a static reference that may be null. The fragment is
            // looked up by its class-name tag, so HomeFragment must be added with that tag for the
            // refresh to reach it.
            Fragment home = HomeActivity.mInstance == null ? null
                    : HomeActivity.mInstance.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            if (home != null) {
                ((HomeFragment) home).setCity();
            }
        } else {
            Log.e("TruckApplication", "location error " + location.getErrorCode());
        }
    }

    public static void setImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Shows the default avatar both while loading and when the load fails, for example with a null
     * or broken URL.
     */
    public static void setAvatarImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(imageView);
    }

    public static void setAvatarImageWithoutDefault(String url, ImageView imageView) {
        // Same as setImage: no placeholder and no error image.
        setImage(url, imageView);
    }

    /**
     * 验证码图片: 每次都从网络取, 不用缓存
     */
    public static void setImageWithoutMemory(String url, ImageView imageView) {
        // Skipping both the memory cache and the disk cache makes every call fetch again, so a new
        // code picture appears even when the URL has not changed.
        Glide.with(imageView.getContext()).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
