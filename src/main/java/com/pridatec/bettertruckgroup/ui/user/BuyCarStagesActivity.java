/*
 * Collects a loan amount, one of two radio-button options and a mobile number, then posts them to
 * the installment-purchase endpoint. A submit click runs verification first, and submit is called
 * only when every check passes. submit sends request code 1, and httpCallBack matches that code
 * and closes the screen once the result reports from == 1. setOthers checks the first option, so
 * the request always carries the label of one option.
 */
package com.pridatec.bettertruckgroup.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.Utils;

/**
 * 买车分期
 */
public class BuyCarStagesActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {

    @BindView(R.id.ll_abcs_parent)
    LinearLayout llAbcsParent;
    @BindView(R.id.tv_abcs_title)
    TextView tvAbcsTitle;
    @BindView(R.id.et_abcs_amount)
    EditText etAbcsAmount;
    @BindView(R.id.rb_abcs_info1)
    RadioButton rbAbcsInfo1;
    @BindView(R.id.rb_abcs_info2)
    RadioButton rbAbcsInfo2;
    @BindView(R.id.et_abcs_phone)
    EditText etAbcsPhone;

    @Override
    public void initView() {
        setContentView(R.layout.activity_buy_car_stages);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void setOthers() {
        // Hands the bound layout root to the inherited parentView field.
        parentView = llAbcsParent;

        rbAbcsInfo1.setChecked(true);
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_abcs_back, R.id.btn_abcs_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_abcs_back:
                finish();
                break;
            case R.id.btn_abcs_submit:
                if (verification()) submit();
                break;
        }
    }

    /**
     * 验证
     */
    private boolean verification() {
        // Checks run in order and stop at the first failure, which shows one toast. For example,
        // with both amount and phone empty, only the amount prompt appears and false is returned.
        boolean verification = false;

        if (TextUtils.isEmpty(Utils.getText(etAbcsAmount))) toastMsg("请输入您的贷款金额");
        else if (TextUtils.isEmpty(Utils.getText(etAbcsPhone))) toastMsg("请输入手机号");
        else if (!Utils.isMobileNO(Utils.getText(etAbcsPhone))) toastMsg("请输入正确的手机号");
        else verification = true;

        return verification;
    }

    /**
     * 提交
     */
    private void submit() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("price", Utils.getText(etAbcsAmount));
        // Sends the label text of the checked button. Whenever the first button is unchecked, the
        // second's label is sent without testing its own state.
        params.addBodyParameter("goumai", rbAbcsInfo1.isChecked() ? Utils.getText(rbAbcsInfo1) : Utils.getText(rbAbcsInfo2));
        params.addBodyParameter("phone", Utils.getText(etAbcsPhone));
        String urlString = "https://api-host.example/api/index/fenqigouche";
        HttpUtil.sendPost(this, params, urlString, 1, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> info, int from) {
        // The loading state is dismissed for every callback, including from == -1, before any
        // other branch runs.
        dismissLoading();
        if (from == -1) return;

        switch (requestCode) {
            case 1:
                // The response body is not read. Only from == 1 closes the screen; any other value
                // leaves it open.
                if (from == 1) try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
