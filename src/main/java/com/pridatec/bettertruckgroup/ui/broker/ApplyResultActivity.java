/*
 * Shows the state of a submitted application from the "sta" extra: 2 shows an under-review message
 * with the reapply button disabled, and 4 shows a failure message with the button enabled. The
 * "tag" extra picks the wording ("1" for the intermediary application, otherwise the cargo-owner
 * one) and is passed on when reapplying through ApplyBrokerActivity. It also fetches the support
 * hotline by POST and shows it when the reply arrives.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.bean.PhotoResponse;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;

public class ApplyResultActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_aar_result)
    TextView tvAarResult;
    @BindView(R.id.tv_aar_title)
    TextView tvAarTitle;
    @BindView(R.id.tv_aar_reason)
    TextView tvAarReason;
    @BindView(R.id.btn_aar_apply)
    Button btnAarApply;
    @BindView(R.id.tv_aar_hotline)
    TextView tvAarHotline;
    @BindView(R.id.ll_aar_parent)
    RelativeLayout llAarParent;

    /**
     * Status code from the intent. Only 2 and 4 change the view; other non-zero values keep the
     * layout's own text.
     */
    private int sta;
    private String tag;

    @Override
    public void initView() {
        setContentView(R.layout.activity_apply_result);
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        if ("1".equals(tag)) {
            tvTitleName.setText("申请成为中介人");
        } else {
            tvTitleName.setText("申请成为货主");
        }
        parentView = llAarParent;
        // A missing extra gives 0, which closes the screen. finish() does not return early, so the
        // rest of this method still runs.
        sta = getIntent().getIntExtra("sta", 0);
        if (sta == 0) {
            finish();
        }
        Drawable top = null;
        if (sta == 2) {
            top = getResources().getDrawable(R.drawable.icon46);
            tvAarResult.setText("审核中");
            if ("1".equals(tag)) {
                tvAarReason.setText("您的中介人身份正在审核，请耐心等待！");
            } else {
                tvAarReason.setText("您的货主身份正在审核，请耐心等待！");
            }
            btnAarApply.setEnabled(false);
        }

        if (sta == 4) {
            top = getResources().getDrawable(R.drawable.icon45);
            tvAarResult.setText("申请失败");
            tvAarTitle.setText("很抱歉，您提交的申请审核失败！");
            if ("1".equals(tag)) {
                tvAarReason.setText("可能是以下原因：身份证上传不准确，真实姓名填写有误；请核实后重新提交。");
            } else {
                tvAarReason.setText("信息上传有误,请核实后重新提交。");
            }
            btnAarApply.setEnabled(true);
        }
        if (top != null) {
            // setCompoundDrawables draws with the drawable's bounds, so they must be set first. A
            // null top clears any top drawable.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        }
        tvAarResult.setCompoundDrawables(null, top, null, null);

        getHotline();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_aar_back, R.id.btn_aar_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aar_back:
                finish();
                break;
            case R.id.btn_aar_apply:
                // Only a failed application can reapply. The button is also disabled while an
                // application is under review.
                if (sta == 4) {
                    startActivity(new Intent(this, ApplyBrokerActivity.class).putExtra("tag", tag));
                    finish();
                }
                break;
        }
    }

    /**
     * 获取客服热线
     */
    private void getHotline() {
        RequestParams params = new RequestParams();
        String url = "https://truckapp.example/api/index/tel";
        // Empty body. Request code 0 routes the reply to httpCallBack.
        HttpUtil.sendPost(this, params, url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        dismissLoading();
        if (code == -1) {
            return;
        }
        switch (requestCode) {
            case 0:
                try {
                    // The hotline reply is parsed with PhotoResponse, whose data field holds the
                    // number as a string. Nothing is shown if parsing fails or the code is not 1.
                    PhotoResponse response = JsonPraise.optObj(responseInfo.result, PhotoResponse.class);
                    if (code == 1 && response != null) {
                        String phone = response.getData();
                        tvAarHotline.setText("客服热线：" + phone);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
