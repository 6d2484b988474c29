/*
 * Shows a centered message dialog with an optional title, a sure button, and a close button when a
 * sure listener is supplied. Passing a null listener to the constructor switches to info-only
 * mode, which hides the close button, so the sure button then just dismisses. onCreate reads
 * isOnlyInfo, so setOnlyInfo only takes effect if called before the dialog is first shown.
 */
package com.pridatec.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;

/**
 * 类能介绍:提示对话框,未设置确定监听时只显示确定按钮.
 *
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
    private Button mSureBtn, mCloseBtn;
    private String mPromptInfo;
    private String mPromptTitle;
    private boolean isOnlyInfo;

    private PromptClickSureListener mListener;

    public PromptDialog(Context context, String title, String promptInfo, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mPromptTitle = title;
        this.mPromptInfo = promptInfo;
        this.mListener = listener;
        if (mListener == null) {
            setOnlyInfo(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }

        TextView mTitle = findViewById(R.id.tv_dialog_title);
        TextView mInfo = findViewById(R.id.tv_dialog_content);
        mTitle.setText(mPromptTitle);
        mInfo.setText(mPromptInfo);
        // An empty or null title hides the title view entirely.
        if (TextUtils.isEmpty(mPromptTitle)) {
            mTitle.setVisibility(View.GONE);
        }
        mSureBtn = findViewById(R.id.btn_dialog_submit);
        mCloseBtn = findViewById(R.id.btn_dialog_cancel);
        mSureBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        if (isOnlyInfo) {
            mCloseBtn.setVisibility(View.GONE);
        } else {
            mCloseBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Sure notifies the listener first and then dismisses, so the callback runs while the
        // dialog is still showing.
        if (mSureBtn.equals(view)) {
            if (mListener != null) {
                mListener.onSure();
            }
            dismiss();
        }
        if (mCloseBtn.equals(view)) {
            dismiss();
        }

    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public boolean isOnlyInfo() {
        return isOnlyInfo;
    }

    /**
     * Returns this for chaining. It can also force the close button hidden even when a listener is
     * set.
     */
    public PromptDialog setOnlyInfo(boolean onlyInfo) {
        isOnlyInfo = onlyInfo;
        return this;
    }

    public interface PromptClickSureListener {
        void onSure();
    }
}
