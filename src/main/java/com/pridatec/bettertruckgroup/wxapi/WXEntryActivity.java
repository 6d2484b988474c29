/*
 * Receives the login reply that WeChat sends back, builds the token-request URL from the granted
 * code and opens the login screen with it. The activity finishes right after handing its intent to
 * the API, so it never stays on screen.
 */
package com.pridatec.bettertruckgroup.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridatec.bettertruckgroup.ui.common.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to the login request: hands the access-token URL for the granted code back to
 * the login screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler passed here is this activity, so handleIntent delivers the reply to onResp.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest reply when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful authorisation reply goes further. Cancelled or denied logins, and
        // other reply types, end with nothing opened.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID
                    + "&secret=" + APP_SECRET + "&code=" + ((SendAuth.Resp) resp).code
                    + "&grant_type=authorization_code";
            // The login screen must read this exact extra key. No network request is made here.
            startActivity(new Intent(this, LoginActivity.class).putExtra("url_to_get_wx_token", url));
        }
    }
}
