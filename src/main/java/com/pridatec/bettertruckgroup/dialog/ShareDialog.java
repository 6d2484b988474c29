/*
 * Bottom dialog offering three share targets and forwarding the chosen one to a listener. The
 * content view is inflated by hand, its rows are wired to this dialog, and then it is installed.
 * Each tap calls the matching listener method if one is set, and any click, cancel included,
 * closes the dialog.
 */
package com.pridatec.bettertruckgroup.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.base.BaseDialog;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private OnShareListener mListener;

    public ShareDialog(Context context) {
        super(context);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the children can be looked up and wired before
        // setContentView installs the view.
        View view = View.inflate(getContext(), R.layout.dialog_share, null);

        TextView tv_share_wechat = (TextView) findView(R.id.tv_share_wechat, view);
        TextView tv_share_circle = (TextView) findView(R.id.tv_share_circle, view);
        TextView tv_share_qq = (TextView) findView(R.id.tv_share_qq, view);
        Button btn_share_cancel = (Button) findView(R.id.btn_share_cancel, view);

        tv_share_wechat.setOnClickListener(this);
        tv_share_circle.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        btn_share_cancel.setOnClickListener(this);
        setContentView(view);
        setShowPosition();
    }

    @Override
    public void onClick(View v) {
        // Each target maps to one listener method; with no listener, or for the cancel button, the
        // click only dismisses.
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                if (mListener != null) {
                    mListener.shareToWechat();
                }
                break;
            case R.id.tv_share_circle:
                if (mListener != null) {
                    mListener.shareToFriendCircle();
                }
                break;
            case R.id.tv_share_qq:
                if (mListener != null) {
                    mListener.shareToQQ();
                }
                break;
        }
        // Runs after the listener call, so the dialog is still showing while the listener acts.
        dismiss();
    }

    public interface OnShareListener {
        void shareToWechat();

        void shareToFriendCircle();

        void shareToQQ();
    }
}
