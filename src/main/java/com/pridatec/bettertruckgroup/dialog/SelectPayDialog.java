/*
 * Bottom dialog that lets the user pick a payment channel for the amount identified by moneyId.
 * The caller sets moneyId and a listener before the user taps. A tap on either channel row reports
 * moneyId with that row's channel code. Every click handled here, cancel included, then closes the
 * dialog.
 */
package com.pridatec.bettertruckgroup.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.base.BaseDialog;

public class SelectPayDialog extends BaseDialog implements View.OnClickListener {

    public final static String CHANNEL_WECHAT = "2";
    public final static String CHANNEL_ALIPAY = "1";
    public final static String CHANNEL_UPACP = "3";

    /**
     * Passed back unchanged with the chosen channel; it stays null if setMoneyId was never called.
     */
    private String moneyId;
    private OnPayTypeSelectListener onPayTypeSelectListener;

    public SelectPayDialog(Context context) {
        super(context);
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public void setOnPayTypeSelectListener(OnPayTypeSelectListener onPayTypeSelectListener) {
        this.onPayTypeSelectListener = onPayTypeSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_select_pay);

        TextView tv_pay_wechat = findViewById(R.id.tv_pay_wechat);
        TextView tv_pay_alipay = findViewById(R.id.tv_pay_alipay);
        Button btn_pay_cancel = findViewById(R.id.btn_pay_cancel);

        tv_pay_wechat.setOnClickListener(this);
        tv_pay_alipay.setOnClickListener(this);
        btn_pay_cancel.setOnClickListener(this);
        // Forces the WeChat row visible whatever visibility the layout gives it.
        tv_pay_wechat.setVisibility(View.VISIBLE);

        setShowPosition();
    }

    @Override
    public void onClick(View v) {
        // Only the two channel rows notify the listener; the cancel button falls through to the
        // dismiss.
        switch (v.getId()) {
            case R.id.tv_pay_wechat:
                if (onPayTypeSelectListener != null) {
                    onPayTypeSelectListener.onPayTypeSelect(moneyId, CHANNEL_WECHAT);
                }
                break;
            case R.id.tv_pay_alipay:
                if (onPayTypeSelectListener != null) {
                    onPayTypeSelectListener.onPayTypeSelect(moneyId, CHANNEL_ALIPAY);
                }
                break;
        }
        dismiss();
    }

    public interface OnPayTypeSelectListener {
        void onPayTypeSelect(String moneyId, String payType);
    }
}
