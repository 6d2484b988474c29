/*
 * Binds views once the fragment's view exists and releases the binding when that view is
 * destroyed. Bound fields are therefore valid only between those two callbacks.
 */
package com.pridatec.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Subclasses only inflate in onCreateView; binding, initView, setListener and setOthers follow in
 * onViewCreated. Toasts and the loading dialog go through the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so the bound fields can be cleared in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        setListener();
        setOthers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a second onDestroyView harmless, since unbinding twice
        // throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract void initView();

    public abstract void setListener();

    public abstract void setOthers();

    public void toastMsg(String msg) {
        // When the fragment is detached, or its host is not a BaseActivity, the message is
        // silently dropped. The loading calls below behave the same way.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).toastMsg(msg);
        }
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
