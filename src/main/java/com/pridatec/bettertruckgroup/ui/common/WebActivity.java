/*
 * Shows a web page on a screen with a title bar and a back button. The page address, the title and
 * the zoom flag all come from the launching intent.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;

/**
 * In-app web page: loads the "url" extra under the "title" extra; "supportZoom" turns on pinch zoom.
 */
public class WebActivity extends BaseActivity {

    @Override
    public void initView() {
        // The other hooks find their views in this layout, so it has to be inflated before they
        // run.
        setContentView(R.layout.activity_web);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_aw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole screen; it does not step back through the page history.
                finish();
            }
        });
    }

    @Override
    public void setOthers() {
        parentView = findViewById(R.id.ll_aw_parent);
        ((TextView) findViewById(R.id.tv_aw_title)).setText(getIntent().getStringExtra("title"));
        WebView wvAwWeb = findViewById(R.id.wv_aw_web);
        // Without this extra, zoom stays off.
        boolean supportZoom = getIntent().getBooleanExtra("supportZoom", false);
        WebSettings settings = wvAwWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(supportZoom);
        // Zooming works only by pinch; the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        // A default client keeps followed links loading inside this view instead of handing them
        // to a browser app.
        wvAwWeb.setWebViewClient(new WebViewClient());
        wvAwWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }
}
