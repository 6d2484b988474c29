/*
 * Base screen that runs its setup steps in a fixed order in onCreate. It offers subclasses toasts,
 * a shared loading dialog, view lookup and keyboard hiding. The loading dialog is created once,
 * reused, and closed in onDestroy.
 */
package com.pridatec.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Skeleton of every screen: initView (sets the content view), binding, setListener, setOthers and
 * addActivity run in this order in onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected View parentView;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Binding needs the content view, so initView must already have called setContentView.
        // setListener and the later steps can then use the bound fields.
        ButterKnife.bind(this);
        setListener();
        setOthers();
        addActivity();
    }

    public abstract void initView();

    public abstract void setListener();

    public abstract void setOthers();

    public abstract void addActivity();

    public void toastMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        // No dialog is shown for an activity that is already finishing, since its window is going
        // away.
        if (isFinishing()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setMessage("加载中...");
            mLoading.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while the dialog is showing still leave a single dialog on screen.
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public View findView(int id, View parent) {
        return parent.findViewById(id);
    }

    public void hideSoftKeyboard() {
        // Falls back to parentView, which subclasses may set, when no view has focus. If there is
        // neither, nothing is hidden.
        View view = getCurrentFocus() != null ? getCurrentFocus() : parentView;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is destroyed, so its window is not leaked.
        dismissLoading();
        super.onDestroy();
    }
}
