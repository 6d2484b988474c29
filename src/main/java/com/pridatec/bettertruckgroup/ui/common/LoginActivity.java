/*
 * Phone-number login screen that also starts QQ and WeChat sign-in. A picture captcha is loaded
 * with a random token. Sending an SMS code posts the phone, the typed captcha and that same token,
 * and login then posts the phone with the SMS code. Every request goes through HttpUtil with a
 * request code, and httpCallBack dispatches on it: 0 is login, 1 is the SMS code, 3 is the WeChat
 * openid lookup and 4 is the bind check, which either opens BindPhoneActivity or stores the
 * session through resultLogin. QQ results arrive through BaseUIListener, and WeChat results arrive
 * through an intent extra that onResume reads and hands to LoginHandler.
 */
package com.pridatec.bettertruckgroup.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.ISBindInfo;
import com.pridatec.bettertruckgroup.bean.LoginResponse;
import com.pridatec.bettertruckgroup.bean.TencentAuthResult;
import com.pridatec.bettertruckgroup.ui.BindPhoneActivity;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.util.CountDown;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.entity.LoginInfo;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.SharedPreferencesUtils;
import com.pridatec.common.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as its own HttpCallbackListener, so each request it sends reports back to httpCallBack with
 * the request code it was sent with.
 */
public class LoginActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.iv_login_pic_code)
    ImageView ivLoginPicCode;
    @BindView(R.id.et_login_pic_code)
    EditText etLoginPicCode;
    @BindView(R.id.btn_login_send_code)
    Button btnLoginSendCode;
    @BindView(R.id.et_login_ver_code)
    EditText etLoginVerCode;
    @BindView(R.id.sv_login_parent)
    View svLoginParent;
    @BindView(R.id.tv_server)
    TextView tvServer;
    /**
     * Captcha token created by getPicCode and sent again by sendCode, so the server can match the
     * typed captcha to the image shown; it changes on every refresh.
     */
    private String random;
    private IWXAPI api;
    private Tencent mTencent;
    /**
     * One listener instance serves both mTencent.login and Tencent.onActivityResultData, so
     * results from the QQ login page reach onComplete.
     */
    private BaseUIListener listener = new BaseUIListener();
    /**
     * Message id for LoginHandler; it must differ from TIMETASK because both kinds of message go
     * through the same handler.
     */
    private static final int WECHAT_GET_TOKEN = 1;
    /**
     * Set from the launch intent in onResume and blanked in onPause, so a WECHAT_GET_TOKEN message
     * handled after pausing sends nothing.
     */
    private String url_to_get_wx_token;
    /**
     * Created during field initialisation on the main thread, so its messages run on the thread
     * where views can be touched.
     */
    private LoginHandler handler = new LoginHandler(this);

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        setContentView(R.layout.activity_login);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        tvServer.setText("<< 用户注册协议 >>");
        parentView = svLoginParent;
        // Caps the phone field at 11 characters, then prefills the phone saved by the last
        // successful phone login, if there is one.
        etLoginPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        LoginInfo loginInfo = SharedPreferencesUtils.getUserLogin(this);
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getPhone())) {
            etLoginPhone.setText(loginInfo.getPhone());
        }
        // A captcha is loaded on every start, so random is already set before the send-code button
        // can be used.
        getPicCode();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_login_back, R.id.iv_login_pic_code, R.id.btn_login_send_code,
            R.id.tv_server, R.id.btn_login_login, R.id.iv_login_qq, R.id.iv_login_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_login_back:
                finish();
                break;
            case R.id.iv_login_pic_code:
                getPicCode();
                break;
            case R.id.btn_login_send_code:
                // isClick is false while a countdown runs, which keeps repeat taps from sending
                // another SMS request.
                if (isClick && verifyPhone()) {
                    sendCode();
                }
                break;
            case R.id.tv_server:
                startActivity(new Intent(this, WebActivity.class).putExtra("title", "用户注册协议")
                        .putExtra("url", "http://server.example/index/index/zhuce"));
                break;
            case R.id.btn_login_login:
                if (verifation()) {
                    login();
                }
                break;
            case R.id.iv_login_qq:
                // With a session that is already valid, nothing happens here; otherwise the QQ
                // result comes back through onActivityResult to listener.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(this, "all", listener);
                }
                break;
            case R.id.iv_login_wechat:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                // This screen closes right after the request, so the WeChat flow continues only
                // when the activity is started again with a url_to_get_wx_token extra, which
                // onResume reads.
                finish();
                break;
        }
    }

    /**
     * Checks needed before an SMS can be sent: a non-empty phone, a valid mobile number and a
     * typed captcha, in that order; only the first failure is shown as a toast.
     */
    private boolean verifyPhone() {
        boolean bool = false;
        if (TextUtils.isEmpty(Utils.getText(etLoginPhone))) {
            toastMsg("请输入手机号");
        } else if (!Utils.isMobileNO(Utils.getText(etLoginPhone))) {
            toastMsg("请输入正确的手机号");
        } else if (TextUtils.isEmpty(Utils.getText(etLoginPicCode))) {
            toastMsg("请输入图片验证码");
        } else {
            bool = true;
        }
        return bool;
    }

    /**
     * Same checks as verifyPhone, plus a non-empty SMS code, which login needs.
     */
    private boolean verifation() {
        boolean bool = false;
        if (TextUtils.isEmpty(Utils.getText(etLoginPhone))) {
            toastMsg("请输入手机号");
        } else if (!Utils.isMobileNO(Utils.getText(etLoginPhone))) {
            toastMsg("请输入正确的手机号");
        } else if (TextUtils.isEmpty(Utils.getText(etLoginPicCode))) {
            toastMsg("请输入图片验证码");
        } else if (TextUtils.isEmpty(Utils.getText(etLoginVerCode))) {
            toastMsg("请输入短信验证码");
        } else {
            bool = true;
        }
        return bool;
    }

    private void getPicCode() {
        // Token is the current time in milliseconds followed by a random integer below 10,000,000,
        // with no padding; for example, 1000 ms and 42 give "100042".
        random = System.currentTimeMillis() + String.valueOf((int) (Math.random() * 10000000));
        // The image is requested with the token in its query, so the captcha the user reads is
        // tied to the current value of random.
        TruckApplication.setImageWithoutMemory("https://server.example/api/tourist/getcode?pic_token=" + random, ivLoginPicCode);
    }

    private void sendCode() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", Utils.getText(etLoginPhone));
        params.addBodyParameter("code", Utils.getText(etLoginPicCode));
        params.addBodyParameter("pic_token", random);
        String url = "https://server.example/api/tourist/send_code";
        HttpUtil.sendPost(this, params, url, 1, this);
    }

    /**
     * type is "1" for WeChat (from request 3) and "2" for QQ (from BaseUIListener); the reply
     * comes back as request 4.
     */
    private void getISBindNet(String type, String openId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("openid", openId);
        Log.e("jrq", "----------绑定1111----" + openId);
        String url = "https://server.example/api/index/yanzheng";
        HttpUtil.sendPost(this, params, url, 4, this);
    }

    private void login() {
        RequestParams params = new RequestParams();
        try {
            params.addBodyParameter("phone", Utils.getText(etLoginPhone));
            params.addBodyParameter("checkcode", Utils.getText(etLoginVerCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "https://server.example/api/tourist/login";
        HttpUtil.sendPost(this, params, url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        // The loading indicator is dismissed before any check, so it also closes when code is -1
        // and the rest is skipped.
        dismissLoading();
        if (code != -1) {
            switch (requestCode) {
                case 0:
                    try {
                        // The reply is parsed before the status check; only code 1 with non-null
                        // data stores the token and user code and moves on.
                        LoginResponse loginResponse = JsonPraise.optObj(responseInfo.result, LoginResponse.class);
                        if (code == 1) {
                            if (loginResponse != null && loginResponse.getData() != null) {
                                String token = loginResponse.getData().getAccess_token();
                                TruckApplication.getInstance().setToken(token);
                                SharedPreferencesUtils.saveString(this, "usercode", loginResponse.getData().getSta());
                                //网络获取token后，变相存储用户名密码
                                SharedPreferencesUtils.saveUserLogin(new LoginInfo(Utils.getText(etLoginPhone), ""), this);
                                // Every tracked activity is closed before HomeActivity starts. The
                                // empty second LoginInfo field means only the phone is kept, and
                                // setOthers prefills it next time.
                                AppManager.getAppManager().finishAllActivity();
                                startActivity(new Intent(this, HomeActivity.class));
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        // A numeric seconds value replaces the default countdown length. A
                        // non-numeric one throws before the code check, so the countdown is not
                        // started.
                        String seconds = jo.optString("seconds");
                        if (!TextUtils.isEmpty(seconds)) {
                            timeSeconds = Integer.valueOf(seconds);
                        }
                        if (code == 1) {
                            startCountDown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        resultLogin(responseInfo.result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // Only a non-empty openid goes on to the bind check, tagged as type "1".
                        if (!TextUtils.isEmpty(jsonObject.optString("openid"))) {
                            getISBindNet("1", jsonObject.optString("openid"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        ISBindInfo isBindInfo = JsonPraise.optObj(responseInfo.result, ISBindInfo.class);
                        // sta 2 opens BindPhoneActivity with request code 273, which
                        // onActivityResult checks; sta 1 passes the same body to resultLogin. A
                        // null parse result throws inside the try and is only logged.
                        if (2 == isBindInfo.sta) {
                            Log.e("jrq", "------- bind.data.openid----" + isBindInfo.data.openid);
                            startActivityForResult(new Intent(this, BindPhoneActivity.class)
                                    .putExtra("type", isBindInfo.data.type)
                                    .putExtra("openid", isBindInfo.data.openid), 273);
                        } else if (1 == isBindInfo.sta) {
                            resultLogin(responseInfo.result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Stores the session only when the reply parses, sta is 1 and data is present. Unlike the
     * phone login, it closes only this screen and starts no other activity.
     */
    private void resultLogin(String result) {
        LoginResponse loginResponse = JsonPraise.optObj(result, LoginResponse.class);
        if (loginResponse != null && 1 == loginResponse.getSta() && loginResponse.getData() != null) {
            SharedPreferencesUtils.saveString(this, "usercode", loginResponse.getData().getSta());
            String token = loginResponse.getData().getAccess_token();
            TruckApplication.getInstance().setToken(token);
            TruckApplication.getInstance().setUserInfo(loginResponse.getData());
            Log.e("jrq", "-------关闭登录界面---" + loginResponse.getData());
            finish();
        }
    }

    private void startCountDown() {
        // Guarded by isClick so that a second success reply cannot start a second countdown;
        // onFinish sets it back so the button works again.
        if (isClick) {
            isClick = false;
            // Runs for timeSeconds, which may have come from the send-code reply; each callback
            // rewrites the button text with the seconds left.
            CountDown down = new CountDown(timeSeconds, 1L, new CountDown.CountDownCallback() {
                @Override
                public void ongoingCallback(long secondsLeft) {
                    btnLoginSendCode.setText("重新发送 (" + secondsLeft + "s )");
                }

                @Override
                public void onFinish() {
                    isClick = true;
                    btnLoginSendCode.setText("重新获取");
                }
            });
            down.start();
        }
    }

    //倒计时
    private static final int TIMETASK = 0;

    /**
     * Static and holding only a weak reference, so queued messages do not keep a closed activity
     * alive; messages for a missing or finishing activity are dropped.
     */
    private static class LoginHandler extends Handler {
        private final WeakReference<LoginActivity> mActivity;

        LoginHandler(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // TIMETASK ticks update the send button from timeSeconds and cancel the timer once it
            // reaches zero; WECHAT_GET_TOKEN starts the token request.
            switch (msg.what) {
                case TIMETASK:
                    activity.timeSeconds--;
                    if (activity.timeSeconds <= 0) {
                        activity.timer.cancel();
                        activity.btnLoginSendCode.setClickable(true);
                        activity.btnLoginSendCode.setEnabled(true);
                        activity.btnLoginSendCode.setText("重新发送");
                        activity.btnLoginSendCode.setClickable(true);
                    }
                    activity.btnLoginSendCode.setText("重新发送(" + (activity.timeSeconds) + ")");
                    activity.btnLoginSendCode.setClickable(false);
                    break;
                case WECHAT_GET_TOKEN:
                    activity.getWechatToken();
                    break;
            }
        }
    }

    private TimerTask timerTask = null;
    private Timer timer = null;
    /**
     * Default countdown length in seconds, replaced by the server's seconds value when the reply
     * has one.
     */
    private int timeSeconds = 60;
    /**
     * True when the send-code button may start a new request; it is cleared for the length of a
     * countdown.
     */
    private boolean isClick = true;

    /**
     * The TimerTask runs on the Timer's own thread, so it only posts TIMETASK and leaves the view
     * changes to handler; ticks start at once and repeat every 1000 ms.
     */
    private void setTimer() {
        try {
            if (timer == null) {
                timer = new Timer();
            }
            if (timerTask == null || timerTask.cancel()) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(TIMETASK);
                    }
                };
            }
            timer.scheduleAtFixedRate(timerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards QQ login results to listener; without this call onComplete is never reached.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        // 273 is the request code used to open BindPhoneActivity; a successful bind closes this
        // screen too.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private class BaseUIListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            try {
                TencentAuthResult tencentAuthResult = JsonPraise.jsonToObj(o.toString(), TencentAuthResult.class);
                if (tencentAuthResult != null) {
                    getISBindNet("2", tencentAuthResult.getOpenid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any extras bundle posts the message, but getWechatToken sends nothing when the URL
        // string is absent or empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url_to_get_wx_token = extras.getString("url_to_get_wx_token");
            handler.sendEmptyMessage(WECHAT_GET_TOKEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        url_to_get_wx_token = "";
    }

    //从回调地址获取wechat token
    private void getWechatToken() {
        // The POST goes to the URL given in the intent, with no body parameters, and reports back
        // as request 3.
        if (!TextUtils.isEmpty(url_to_get_wx_token)) {
            RequestParams params = new RequestParams();
            HttpUtil.sendPost(this, params, url_to_get_wx_token, 3, this);
            // Sent once: a later resume (e.g. back from the bind screen) does not send it again
            getIntent().removeExtra("url_to_get_wx_token");
        }
    }
}
