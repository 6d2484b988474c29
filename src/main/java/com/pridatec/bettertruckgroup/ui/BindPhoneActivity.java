/*
 * Binds a phone number to a login identified by the launching intent's "type" and "openid" extras.
 * An image captcha is loaded under a random token. The SMS-code request sends the phone, the
 * captcha text and that same token. The bind request sends type, openid, phone and SMS code. Both
 * requests go through HttpUtil.sendPost, and httpCallBack tells them apart by request code (1 for
 * SMS, 0 for bind). A successful SMS reply starts a countdown that blocks resending through
 * isClick, and a successful bind stores the token, closes the registered activities and opens
 * HomeActivity.
 */
package com.pridatec.bettertruckgroup.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.LoginResponse;
import com.pridatec.bettertruckgroup.util.CountDown;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.entity.LoginInfo;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.SharedPreferencesUtils;
import com.pridatec.common.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 功能描述: 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {

    /**
     * Message code that AbpHandler reacts to; setTimer's task posts it once per tick.
     */
    private static final int TIMETASK = 0;
    /**
     * Built with this activity, but AbpHandler only keeps it through a WeakReference.
     */
    private AbpHandler handler = new AbpHandler(this);

    @BindView(R.id.sv_abp_parent)
    ScrollView svAbpParent;
    @BindView(R.id.et_abp_phone)
    EditText etAbpPhone;
    @BindView(R.id.iv_abp_pic_code)
    ImageView ivAbpPicCode;
    @BindView(R.id.btn_abp_send_code)
    Button btnAbpSendCode;
    @BindView(R.id.et_abp_pic_code)
    EditText etAbpPicCode;
    @BindView(R.id.et_abp_ver_code)
    EditText etAbpVerCode;
    /**
     * Passed through unchanged to the bind request together with openid.
     */
    private String type;
    private String openid;
    /**
     * Captcha token: the image request and sendCode must use the same value, and each tap on the
     * image replaces it, so the code typed must match the most recently loaded picture.
     */
    private String random;
    private TimerTask timerTask = null;
    private Timer timer = null;
    /**
     * Gate for sending the SMS code: false while a countdown runs, true again when it finishes.
     */
    private boolean isClick = true;
    /**
     * Countdown length taken from the "seconds" field of the SMS reply.
     */
    private Integer timeSeconds;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void setListener() {
        // Caps the phone field at 11 characters.
        etAbpPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public void setOthers() {
        parentView = svAbpParent;
        // Loads a first captcha with a fresh token as soon as the screen is set up.
        getPicCode();
        type = getIntent().getStringExtra("type");
        openid = getIntent().getStringExtra("openid");
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_abp_back, R.id.iv_abp_pic_code, R.id.btn_abp_send_code, R.id.btn_abp_abp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ib_abp_back:
                finish();
                break;
            //获取图片验证码
            case R.id.iv_abp_pic_code:
                getPicCode();
                break;
            //发送验证码
            case R.id.btn_abp_send_code:
                // Validation runs first and may toast; while a countdown runs, a valid tap is
                // silently ignored because isClick is false.
                if (verifyPhone() && isClick) {
                    sendCode();
                }
                break;
            //绑定
            case R.id.btn_abp_abp:
                if (verifation()) {
                    bind();
                }
                break;
        }
    }

    /**
     * 验证是否可以发送验证码
     */
    private boolean verifyPhone() {
        boolean b = false;
        // Checks stop at the first failure and only its toast is shown: with both phone and
        // captcha empty, the user sees only "请输入手机号".
        if (TextUtils.isEmpty(Utils.getText(etAbpPhone))) {
            toastMsg("请输入手机号");
        } else if (!Utils.isMobileNO(Utils.getText(etAbpPhone))) {
            toastMsg("请输入正确的手机号");
        } else if (TextUtils.isEmpty(Utils.getText(etAbpPicCode))) {
            toastMsg("请输入图片验证码");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 验证是否可以绑定
     */
    private boolean verifation() {
        // Same checks as verifyPhone plus the SMS code; the captcha field must still be non-empty
        // even though bind() does not send it.
        boolean b = false;
        if (TextUtils.isEmpty(Utils.getText(etAbpPhone))) {
            toastMsg("请输入手机号");
        } else if (!Utils.isMobileNO(Utils.getText(etAbpPhone))) {
            toastMsg("请输入正确的手机号");
        } else if (TextUtils.isEmpty(Utils.getText(etAbpPicCode))) {
            toastMsg("请输入图片验证码");
        } else if (TextUtils.isEmpty(Utils.getText(etAbpVerCode))) {
            toastMsg("请输入短信验证码");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 获取图片验证码
     */
    private void getPicCode() {
        // Current milliseconds followed by a random int from 0 to 9999999, with no padding: millis
        // 123456 and random 42 give "12345642".
        random = String.valueOf(System.currentTimeMillis()) + String.valueOf((int) (Math.random() * 10000000));
        // The token goes into the image request as pic_token, so each new token fetches a new
        // captcha picture.
        TruckApplication.setImageWithoutMemory("https://app.example/api/tourist/getcode?pic_token=" + random, ivAbpPicCode);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", Utils.getText(etAbpPhone));
        params.addBodyParameter("code", Utils.getText(etAbpPicCode));
        params.addBodyParameter("pic_token", random);
        String url = "https://app.example/api/tourist/send_code";
        // Request code 1 routes the reply to the SMS branch of httpCallBack.
        HttpUtil.sendPost(BindPhoneActivity.this, params, url, 1, this);
    }

    /**
     * 绑定手机号
     */
    private void bind() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("phone", Utils.getText(etAbpPhone));
        params.addBodyParameter("checkcode", Utils.getText(etAbpVerCode));
        String url = "https://app.example/api/index/login";
        // Request code 0 routes the reply to the login branch of httpCallBack.
        HttpUtil.sendPost(BindPhoneActivity.this, params, url, 0, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        // The loading indicator is dismissed for every reply, failed ones included.
        dismissLoading();
        // A code of -1 skips all handling; within the branches, only code 1 counts as success.
        if (code != -1) {
            switch (requestCode) {
                // 登录
                case 0:
                    try {
                        LoginResponse response = JsonPraise.optObj(responseInfo.result, LoginResponse.class);
                        if (code == 1 && response != null && response.getData() != null) {
                            String token = response.getData().getAccess_token();
                            TruckApplication.getInstance().setToken(token);
                            // Only the phone is stored, with an empty second field.
                            SharedPreferencesUtils.saveUserLogin(new LoginInfo(Utils.getText(etAbpPhone), ""), BindPhoneActivity.this);
                            // Closes every activity registered through addActivity, then starts
                            // HomeActivity; setResult and finish still run on this instance
                            // afterwards.
                            AppManager.getAppManager().finishAllActivity();
                            startActivity(new Intent(BindPhoneActivity.this, HomeActivity.class));
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 发送短信
                case 1:
                    try {
                        JSONObject job = new JSONObject(responseInfo.result);
                        // "seconds" is read before the code is checked, so a failed reply can
                        // still change timeSeconds; a non-numeric value throws, the catch swallows
                        // it, and no countdown starts.
                        String second = job.optString("seconds");
                        if (!TextUtils.isEmpty(second)) {
                            timeSeconds = Integer.valueOf(second);
                        }
                        if (code == 1) {
                            startCountDown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void startCountDown() {
        // Prevents a second countdown from starting while one is already running.
        if (isClick) {
            isClick = false;
            // Each tick rewrites the button with the seconds left; onFinish restores isClick so
            // the next tap can send again.
            CountDown countDown = new CountDown(timeSeconds, 1, new CountDown.CountDownCallback() {
                @Override
                public void ongoingCallback(long secondsLeft) {
                    btnAbpSendCode.setText("重新发送 (" + secondsLeft + "s )");
                }

                @Override
                public void onFinish() {
                    isClick = true;
                    btnAbpSendCode.setText("重新获取");
                }
            });
            countDown.start();
        }
    }

    // 每秒发送一次倒计时消息
    private void setTimer() {
        try {
            if (timer == null) {
                timer = new Timer();
            }
            // TimerTask.cancel() returns true only if it stopped a pending run; when it returns
            // false, the existing task object is scheduled again, and Timer throws
            // IllegalStateException for a task it already scheduled or cancelled, which the catch
            // below swallows.
            if (timerTask == null || timerTask.cancel()) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(TIMETASK);
                    }
                };
            }
            // Runs immediately and then every 1000 ms, each run posting TIMETASK to the handler so
            // the button is updated on the main thread.
            timer.scheduleAtFixedRate(timerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A static class with a weak reference, so queued messages do not keep a finished activity
     * alive; messages are dropped once the activity is gone or finishing.
     */
    private static class AbpHandler extends Handler {
        private final WeakReference<BindPhoneActivity> mActivity;

        AbpHandler(BindPhoneActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneActivity activity = mActivity.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case TIMETASK:
                        // Trace from 1: the value drops to 0, the timer is cancelled and the value
                        // reset to 5, then the lines after the if run anyway, so the button shows
                        // "重新发送(5)" and is set not clickable.
                        activity.timeSeconds --;
                        if (activity.timeSeconds <= 0) {
                            activity.timer.cancel();
                            // 按钮可用
                            activity.btnAbpSendCode.setClickable(true);
                            activity.btnAbpSendCode.setEnabled(true);
                            activity.btnAbpSendCode.setFocusable(true);
                            activity.btnAbpSendCode.setText("重新发送");
                            activity.btnAbpSendCode.setClickable(true);
                            // 重置时间
                            activity.timeSeconds = 5;
                        }
                        // 刷新ui
                        activity.btnAbpSendCode.setText("重新发送" + "(" + String.valueOf(activity.timeSeconds) + ")");
                        // 按钮不可用
                        activity.btnAbpSendCode.setClickable(false);
                        break;
                }
            }
        }
    }

}
