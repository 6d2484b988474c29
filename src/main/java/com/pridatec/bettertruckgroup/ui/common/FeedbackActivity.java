/*
 * Takes user feedback text and a mobile number, and posts them with the user's access token.
 * Typing in the content field updates a count of characters left out of 500. Submit checks the
 * fields in order and shows a toast for the first problem. Only a valid form is sent, as request
 * code 1, and the screen closes only when the reply code is 1.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.Utils;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity implements TextWatcher, HttpUtil.HttpCallbackListener {


    @BindView(R.id.et_af_content)
    EditText etAfContent;
    @BindView(R.id.tv_af_length)
    TextView tvAfLength;
    @BindView(R.id.et_af_phone)
    EditText etAfPhone;
    @BindView(R.id.ll_af_parent)
    LinearLayout llAfParent;

    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void setListener() {
        // The 500 cap must match the 500 in afterTextChanged, which shows characters left; for
        // example, 120 typed shows 380.
        etAfContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        etAfContent.addTextChangedListener(this);
    }

    @Override
    public void setOthers() {
        parentView = llAfParent;
        // The phone field is capped at 11 characters. Its format is checked separately on submit
        // by Utils.isMobileNO.
        etAfPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_af_back, R.id.btn_af_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_af_back:
                finish();
                break;
            case R.id.btn_af_submit:
                // The checks run in order: content present, phone present, phone format. The first
                // failure shows its toast and stops the submit.
                if (TextUtils.isEmpty(Utils.getText(etAfContent))) {
                    toastMsg("请输入您的反馈内容");
                    break;
                }
                if (TextUtils.isEmpty(Utils.getText(etAfPhone))) {
                    toastMsg("请输入您的联系方式");
                    break;
                }
                if (!Utils.isMobileNO(Utils.getText(etAfPhone))) {
                    toastMsg("请输入正确的手机号");
                    break;
                }
                submit();
                break;
        }
    }

    private void submit() {
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("content", Utils.getText(etAfContent));
        params.addBodyParameter("phone", Utils.getText(etAfPhone));
        String url = "https://truck.example/api/user/online";
        // Request code 1 lets httpCallBack tell this response apart.
        HttpUtil.sendPost(this, params, url, 1, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        // The loading indicator is dismissed first so it ends whatever the outcome.
        dismissLoading();
        if (code != -1) {
            switch (requestCode) {
                case 1:
                    // Only code 1 closes the screen. Any other code leaves it open with the typed
                    // content and phone kept.
                    if (code == 1) {
                        try {
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the characters left under the 500 cap, recomputed from the full text after each
        // edit.
        tvAfLength.setText("" + (500 - s.length()));
    }
}
