/*
 * Start screen: on first launch it shows a three-image guide banner with a six-step countdown on a
 * skip button, and on later launches it goes straight to HomeActivity. The ISFRIST preference is
 * cleared as soon as the banner is set up, so leaving mid-guide still suppresses it next time. The
 * countdown finishing and the skip button both open HomeActivity and finish this screen. onDestroy
 * cancels the countdown so it cannot open HomeActivity after this activity is gone.
 */
package com.pridatec.bettertruckgroup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.ui.adapter.BannerHomeAdapter;
import com.pridatec.bettertruckgroup.util.CountDown;
import com.pridatec.common.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:加载引导页
 */
public class LoadingActivity extends FragmentActivity {

    @BindView(R.id.cbanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.btn_abp_send_code)
    Button btnAbpSendCode;
    List<Integer> data = new ArrayList<>();
    private CountDown down;
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        // Defaults to true when the preference has never been saved.
        isFirst = SharedPreferencesUtils.getBoolean(LoadingActivity.this, "ISFRIST", true);
        if (!isFirst) {
            startActivity(new Intent(LoadingActivity.this, HomeActivity.class));
            finish();
        } else {
            setOthers();
        }
    }

    private void setBanner(List<Integer> data) {
        // Clears the first-launch flag before the guide is even seen.
        SharedPreferencesUtils.saveBoolean(LoadingActivity.this, "ISFRIST", false);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setPages(new CBViewHolderCreator<BannerHomeAdapter>() {
            @Override
            public BannerHomeAdapter createHolder() {
                return new BannerHomeAdapter();
            }
        }, data);
    }

    public void setOthers() {
        data.clear();
        data.add(R.drawable.start1);
        data.add(R.drawable.start2);
        data.add(R.drawable.start3);
        setBanner(data);
        // The button shows the seconds left with a skip label; onFinish moves on to HomeActivity.
        down = new CountDown(6, 1, new CountDown.CountDownCallback() {
            @Override
            public void ongoingCallback(long secondsLeft) {
                btnAbpSendCode.setText("(" + secondsLeft + "s )" + "  跳过");
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(LoadingActivity.this, HomeActivity.class));
                finish();
            }
        });
        down.start();
    }

    /**
     * Skip: the countdown keeps running until onDestroy cancels it.
     */
    @OnClick(R.id.btn_abp_send_code)
    public void onViewClicked() {
        startActivity(new Intent(LoadingActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its onFinish cannot start HomeActivity a second time.
        if (down != null) {
            down.cancel();
            down = null;
        }
    }
}
