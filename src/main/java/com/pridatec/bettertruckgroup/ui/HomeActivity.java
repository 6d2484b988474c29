/*
 * Main screen with five bottom tabs: tabs 0 and 4 swap fragments inside fl_home_container, while
 * tabs 1 to 3 launch separate activities. Tab 4 requires a stored token and otherwise sends the
 * user to login. On setup, a missing fine-location permission leads through a rationale dialog,
 * the system request (code 321) and, after a permanent denial, the app settings screen (code 123).
 * Once the permission is granted, TruckApplication starts location. Every onResume with a token
 * refetches user info, stores it in TruckApplication and refreshes MineFragment if that fragment
 * exists.
 */
package com.pridatec.bettertruckgroup.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.UserinfoResponse;
import com.pridatec.bettertruckgroup.ui.broker.BrokerListActivity;
import com.pridatec.bettertruckgroup.ui.common.HomeFragment;
import com.pridatec.bettertruckgroup.ui.common.LoginActivity;
import com.pridatec.bettertruckgroup.ui.common.MineFragment;
import com.pridatec.bettertruckgroup.ui.user.TrucksActivity;
import com.pridatec.bettertruckgroup.ui.user.UserSellTruckActivity;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;

/**
 * @function 主页
 */
public class HomeActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {

    @SuppressLint("StaticFieldLeak")
    public static HomeActivity mInstance;

    @BindView(R.id.tv_home_tab01)
    TextView tvHomeTab01;
    @BindView(R.id.tv_home_tab02)
    TextView tvHomeTab02;
    @BindView(R.id.tv_home_tab03)
    TextView tvHomeTab03;
    @BindView(R.id.tv_home_tab04)
    TextView tvHomeTab04;
    @BindView(R.id.tv_home_tab05)
    TextView tvHomeTab05;

    /**
     * Parallel arrays indexed by tab; fragments only ever receive entries at 0 and 4.
     */
    private TextView[] tabs;
    private Fragment[] fragments;
    /**
     * Only fine location is requested, so grantResults[0] and permissions[0] in the result handler
     * refer to it.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Keeps the settings dialog so onActivityResult can dismiss it once the permission is present.
     */
    private AlertDialog dialog;

    @Override
    public void initView() {
        mInstance = this;
        setContentView(R.layout.activity_home);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // Must run after the views are bound; fragments is sized to match the five tabs.
        tabs = new TextView[]{tvHomeTab01, tvHomeTab02, tvHomeTab03, tvHomeTab04, tvHomeTab05};
        fragments = new Fragment[tabs.length];
        // Selects the home tab at start-up by reusing the click handler.
        onViewClicked(tvHomeTab01);
        // 权限
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume lets a token obtained on the login screen take effect on
        // return.
        getUserInfo();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.tv_home_tab01, R.id.tv_home_tab02, R.id.tv_home_tab03, R.id.tv_home_tab04, R.id.tv_home_tab05})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //首页
            case R.id.tv_home_tab01:
                setTabSelection(0);
                break;
            case R.id.tv_home_tab02:
                startActivity(new Intent(HomeActivity.this, TrucksActivity.class));
                break;
            case R.id.tv_home_tab03:
                startActivity(new Intent(HomeActivity.this, UserSellTruckActivity.class));
                break;
            //车经纪人
            case R.id.tv_home_tab04:
                startActivity(new Intent(HomeActivity.this, BrokerListActivity.class));
                break;
            //我的
            case R.id.tv_home_tab05:
                showPersonCenter();
                break;
        }
    }

    /**
     * 显示我的页面
     */
    public void showPersonCenter() {
        // Without a token, tab 4 is not selected and the login screen opens instead.
        if (TextUtils.isEmpty(TruckApplication.getInstance().getToken())) {
            toastMsg("请先登录");
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        } else {
            setTabSelection(4);
        }
    }

    /**
     * 进行fragment切换
     */
    private void setTabSelection(int index) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // Hides every fragment and re-enables every tab, then disables the chosen tab; the
            // whole switch is one transaction, committed in showFragment.
            hideFragment(ft);
            if (tabs[index] != null) {
                tabs[index].setEnabled(false);
            }
            showFragment(index, ft);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFragment(int index, FragmentTransaction ft) {
        try {
            // Fragments are created lazily on first selection; setTabSelection is only called with
            // 0 and 4, the two indexes that have a fragment to create.
            if (fragments[index] == null) {
                switch (index) {
                    case 0:
                        fragments[index] = new HomeFragment();
                        break;
                    case 4:
                        fragments[index] = new MineFragment();
                        break;
                }
                // The fragment's class name serves as its tag; commitAllowingStateLoss commits
                // even after state has been saved, at the cost of possibly losing this change on
                // restore.
                ft.add(R.id.fl_home_container, fragments[index],
                        fragments[index].getClass().getName()).commitAllowingStateLoss();
            } else {
                ft.show(fragments[index]).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideFragment(FragmentTransaction ft) {
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        for (TextView textView : tabs) {
            if (textView != null) {
                textView.setEnabled(true);
            }
        }
    }

    /**
     * 检测权限
     */
    private boolean checkPermission() {
        // Below Android M, permissions are granted at install time, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int hasPermission = ContextCompat.checkSelfPermission(this, permission);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限,开始提示用户进行授权
                    showDialogTipUserRequestPermission();
                    // Stops at the first missing permission, so the dialog appears only once per
                    // check.
                    return false;
                }
            }
        }
        // 有权限
        return true;
    }

    private void showDialogTipUserRequestPermission() {
        // The dialog cannot be dismissed by back or outside taps; "取消" finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle("定位权限不可用")
                .setMessage("应用需要您开启定位权限，否则您将不能使用该应用的全部功能")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //开始请求权限
                        startRequestPermission();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).show();
    }


    //开始获取权限
    private void startRequestPermission() {
        // Request code 321 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which happens when the request is interrupted, is ignored.
        if (requestCode == 321 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //成功获取权限
                    toastMsg("权限获取成功");
                    TruckApplication.getInstance().startLocation();
                } else {
                    // A false rationale after a denial means the system will no longer show the
                    // prompt, so only the settings page can grant it; a plain denial finishes the
                    // activity.
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        showDialogTipUserGoToAppSettting();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    private void showDialogTipUserGoToAppSettting() {
        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许本应用使用相机的相应权限来启用拍照等功能")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's name opens its own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Code 123 is matched in onActivityResult to re-check the permission.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The app settings screen always answers RESULT_CANCELED, so 123 re-checks whatever the result
        if (resultCode == RESULT_OK || requestCode == 123) {
            switch (requestCode) {
                case 123:
                    // 判断权限
                    if (checkPermission()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        toastMsg("权限获取成功");
                        TruckApplication.getInstance().startLocation();
                    }
                    break;
            }
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Without a token no request is sent.
        if (!TextUtils.isEmpty(TruckApplication.getInstance().getToken())) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
            String url = "https://app.example/api/user/user";
            // Request code 0 routes the reply to case 0 of httpCallBack.
            HttpUtil.sendPost(HomeActivity.this, params, url, 0, this);
        }
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        dismissLoading();
        if (code != -1) {
            switch (requestCode) {
                // 用户信息
                case 0:
                    try {
                        UserinfoResponse response = JsonPraise.optObj(responseInfo.result, UserinfoResponse.class);
                        // The data part is stored even when null; MineFragment is refreshed only
                        // if it has already been created.
                        if (code == 1 && response != null) {
                            TruckApplication.getInstance().setUserInfo(response.getData());
                            if (fragments[4] != null && fragments[4] instanceof MineFragment) {
                                ((MineFragment) fragments[4]).setUserinfo();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
