/*
 * Settings screen that shows the app version and cache size and lets the user clear the cache,
 * open the disclaimer and about pages in WebActivity, open feedback, or log out. Logging out takes
 * two steps. quitApp posts the current token with request code 0. Only when httpCallBack gets code
 * 1 for that request does logout clear the stored session and restart at HomeActivity.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.ClearCacheUtil;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.SharedPreferencesUtils;
import com.pridatec.common.util.Utils;

public class SettingActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {

    @BindView(R.id.ll_setting_parent)
    LinearLayout llSettingParent;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;
    @BindView(R.id.tv_setting_cache)
    TextView tvSettingCache;

    /**
     * Only sets the layout. The bound fields below point into activity_setting, and setOthers
     * reads them.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void setListener() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setOthers() {
        parentView = llSettingParent;
        tvSettingVersion.setText("ver" + Utils.getVersion(this));
        // Fills the cache label once when the screen opens. Each clear below fills it again.
        setCache();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_setting_back, R.id.btn_setting_quit, R.id.ll_setting_about, R.id.ll_setting_cache, R.id.ll_setting_declaration, R.id.ll_setting_feedback, R.id.tv_setting_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_setting_back:
                finish();
                break;
            case R.id.ll_setting_cache:
                // The label is recomputed right after clearing, so it shows the size that is left
                // rather than the value from when the screen opened.
                ClearCacheUtil.clearAllCache(this);
                setCache();
                toastMsg("缓存清除成功!");
                break;
            case R.id.ll_setting_declaration://免责声明
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", getResources().getString(R.string.declaration))
                        .putExtra("url", "http://truckhub.example/index/index/disclaimer")
                );
                break;
            case R.id.ll_setting_about://关于
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", getResources().getString(R.string.about))
                        .putExtra("url", "http://truckhub.example/index/index/abouts")
                );
                break;
            case R.id.ll_setting_feedback://意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.btn_setting_quit://退出
                quitApp();
                break;
        }
    }

    /**
     * Formats the total cache size for the label. If measuring the cache throws, the exception is
     * printed and the label keeps its previous text.
     */
    private void setCache() {
        try {
            tvSettingCache.setText(ClearCacheUtil.getFormatSize(ClearCacheUtil.getTotalCacheSize(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出登录
    private void quitApp() {
        // Sends the current token as access_token. Request code 0 routes the reply to the logout
        // branch of httpCallBack, and nothing local is cleared until the server answers.
        final String url = "https://truckhub.example/api/tourist/logout";
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        HttpUtil.sendPost(this, params, url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        // Loading is dismissed first for every reply. Code -1 then ends handling, and any code
        // other than 1 for request 0 leaves the user logged in.
        dismissLoading();
        if (code == -1) return;
        switch (requestCode) {
            case 0://退出
                if (code == 1) {
                    try {
                        logout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    //退出
    private void logout() {
        // Session state is dropped both in memory and in preferences: token and user info become
        // null, and the saved usercode becomes an empty string. AppExit then runs before
        // HomeActivity is started.
        TruckApplication.getInstance().setToken(null);
        SharedPreferencesUtils.saveString(this, "usercode", "");
        TruckApplication.getInstance().setUserInfo(null);
        AppManager.getAppManager().AppExit(this);
        startActivity(new Intent(this, HomeActivity.class));
    }


}
