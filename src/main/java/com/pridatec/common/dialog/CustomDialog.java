/*
 * Builds and shows a styled dialog around a caller-supplied view, configured through the nested
 * DialogBuilder. The builder collects the view, gravity, padding and outside-touch flag, and
 * create() hands them to build(). build() makes a separate inner Dialog, and showView and
 * dismissView act on that inner dialog. The CustomDialog instance itself only holds it, so
 * create() must run before showView or dismissView.
 */
package com.pridatec.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pridatec.bettertruckgroup.R;

/**
 * 类能介绍：自定义Dialog
 *
 */
public class CustomDialog extends Dialog {
    private Context mContext;
    /**
     * The dialog that is actually shown; it stays null until build() runs.
     */
    private Dialog mCustomDialog;
    private View mContentView;

    public CustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    private Dialog build(int gravity, Boolean isCancel, int padding) {
        mCustomDialog = new Dialog(mContext, R.style.CommonDialog);
        mCustomDialog.setCanceledOnTouchOutside(true);
        // 引入自定义布局
        mCustomDialog.addContentView(mContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomDialog.setContentView(mContentView);
        Window window = mCustomDialog.getWindow();
        if (window != null) {
            // The same padding on all four sides of the decor view insets the content from the
            // full-width window.
            window.getDecorView().setPadding(padding, padding, padding, padding);
            // 设置窗口宽高
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and content height, placed by the chosen gravity, which defaults to
            // CENTER in the builder.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
        // This later call decides the outside-touch behaviour and overwrites the true set at the
        // start of build().
        mCustomDialog.setCanceledOnTouchOutside(isCancel);
        return mCustomDialog;
    }

    public CustomDialog showView() {
        mCustomDialog.show();
        return this;
    }

    public CustomDialog dismissView() {
        mCustomDialog.dismiss();
        return this;
    }

    public static class DialogBuilder {
        public CustomDialog mDialog;
        public int padding = 0;//内边距四周
        public int popupgravity = Gravity.CENTER;
        public Boolean isCancel = true;

        public DialogBuilder(Context context) {
            this.mDialog = new CustomDialog(context);
        }

        public DialogBuilder setView(View itemView) {
            // The view is written straight into the dialog being built, so it must be set before
            // create().
            mDialog.mContentView = itemView;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.popupgravity = gravity;
            return this;
        }

        public DialogBuilder setPadding(int padpx) {
            this.padding = padpx;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(Boolean isCancel) {
            this.isCancel = isCancel;
            return this;
        }

        /**
         * Each call returns the builder's same CustomDialog; calling create again rebuilds its
         * inner dialog.
         */
        public CustomDialog create() {
            mDialog.build(popupgravity, isCancel, padding);
            return mDialog;
        }
    }


}
