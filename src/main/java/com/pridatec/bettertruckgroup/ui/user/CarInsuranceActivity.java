/*
 * Shows the car-insurance application screen. It fetches a hotline number on start, lets the user
 * dial it, and posts the entered mobile number with the user's access token. Both requests go
 * through HttpUtil with this activity as the listener and are told apart in httpCallBack by
 * request code: 0 for the hotline and 1 for the application. The hotline lands in the phone field,
 * which call reads each time the ask button is tapped.
 */
package com.pridatec.bettertruckgroup.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.PhotoResponse;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.Utils;

/**
 * 车险
 */
public class CarInsuranceActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {

    @BindView(R.id.ll_aci_parent)
    LinearLayout llAciParent;
    @BindView(R.id.ib_aci_ask)
    ImageButton ibAciAsk;
    @BindView(R.id.et_aci_phone)
    EditText etAciPhone;

    /**
     * Overwritten only in the request-code-0 callback, when from is 1 and parsing yields a
     * response.
     */
    private String phone = "";//电话，未取到时拨号界面为空

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_insurance);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void setOthers() {
        parentView = llAciParent;

        // Limits input to at most 11 characters; the mobile-number format check still runs on
        // apply.
        etAciPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//过滤

        getHotline();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_aci_back, R.id.ib_aci_ask, R.id.btn_aci_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aci_back:
                finish();
                break;
            case R.id.ib_aci_ask:
                call();
                break;
            case R.id.btn_aci_apply:
                // Same order as the installment form: the empty check comes first, then the format
                // check, and submit runs only if both pass.
                if (TextUtils.isEmpty(Utils.getText(etAciPhone))) toastMsg("请输入手机号");
                else if (!Utils.isMobileNO(Utils.getText(etAciPhone))) toastMsg("请输入正确的手机号");
                else submit();
                break;
        }
    }

    /**
     * 打电话
     */
    private void call() {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 提交
     */
    private void submit() {
        RequestParams params = new RequestParams();
        // The token is read from the application singleton at the moment of submitting.
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("phone", Utils.getText(etAciPhone));
        String urlString = "https://api-host.example/api/user/chexian";
        HttpUtil.sendPost(this, params, urlString, 1, this);
    }

    /**
     * 获取客服电话
     */
    private void getHotline() {
        RequestParams params = new RequestParams();
        String URLString = "https://api-host.example/api/index/tel";
        HttpUtil.sendPost(this, params, URLString, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> info, int from) {
        // The loading state is dismissed for every callback before from is checked, and from == -1
        // stops all further handling.
        dismissLoading();
        if (from == -1) return;

        switch (requestCode) {
            case 0:
                try {
                    // The body is parsed into PhotoResponse, and its data string is taken as the
                    // hotline. A null parse result, or a from value other than 1, keeps the
                    // previous number, and parse exceptions are caught and printed.
                    PhotoResponse response = JsonPraise.optObj(info.result, PhotoResponse.class);
                    if (from == 1 && response != null) {
                        phone = response.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // The application response body is not read; only from == 1 closes the screen.
                if (from == 1) try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
