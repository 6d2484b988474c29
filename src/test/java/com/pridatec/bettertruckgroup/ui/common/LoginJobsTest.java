/*
 * Exercises the login screen and the bind-phone screen through Robolectric against a live backend:
 * phone login with a picture captcha and an SMS code, WeChat and QQ logins that bind a phone the
 * first time and go straight in afterwards, and the toasts for missing or bad form input. The
 * helpers click with a main-looper idle, capture the toast a click raises, and build the activity
 * a screen started from its intent. sendCode reads the captcha answer and the SMS from the backend
 * instead of the screen. Login state is judged by the application token being non-empty, and tests
 * clear it to force a second login.
 */
package com.pridatec.bettertruckgroup.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.ui.BindPhoneActivity;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 3–5: log in with phone, picture captcha and SMS code; with WeChat; with QQ. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Idling the main looper after the click runs whatever the click posted, so toasts, started
     * intents and UI updates are visible to the caller.
     */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Resetting first keeps a toast left by an earlier step from being taken for this click's; the
     * result is null if the click raised none.
     */
    static String toastOf(Activity screen, int id) {
        ShadowToast.reset();
        click(screen, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Checks the started intent's target class before building it, so a wrong navigation fails
     * here; the same intent is passed on so the new screen receives its extras.
     */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static LoginActivity openLogin() {
        HomeActivity home = openHome();
        // Tapping the Mine tab while logged out must toast and open the login screen.
        assertEquals("请先登录", toastOf(home, R.id.tv_home_tab05));
        return follow(home, LoginActivity.class);
    }

    static boolean loggedIn() {
        return !TextUtils.isEmpty(TruckApplication.getInstance().getToken());
    }

    /** Types the phone and the captcha a person reads off the screen's picture, sends the code, and returns the SMS. */
    static String sendCode(Activity screen, int phone, int picCode, int send, String number) throws Exception {
        // The screen's private random field is the token its captcha picture was requested with;
        // the backend is polled until that captcha exists, and then its answer is typed in.
        final String picToken = ReflectionHelpers.getField(screen, "random");
        Waits.until("the captcha picture", () -> Backend.get("/admin/captcha?pic_token=" + picToken).has("data"));
        type(screen, phone, number);
        type(screen, picCode, Backend.captcha(picToken));
        click(screen, send);
        final Button button = screen.findViewById(send);
        // The send button switching to its countdown label is the sign the code request went
        // through, so only then is the SMS fetched from the backend.
        Waits.until("the resend countdown", () -> button.getText().toString().startsWith("重新发送 ("));
        return Backend.sms(number);
    }

    private void bindsAPhone(final Activity login, String type, String phone) throws Exception {
        // peek leaves the intent queued, so follow on the next line can still consume it.
        Waits.until("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        final BindPhoneActivity bind = follow(login, BindPhoneActivity.class);
        // The type extra tells the bind screen which third-party login it completes: the tests
        // expect "1" for WeChat and "2" for QQ.
        assertEquals(type, bind.getIntent().getStringExtra("type"));
        type(bind, R.id.et_abp_ver_code, sendCode(bind, R.id.et_abp_phone, R.id.et_abp_pic_code, R.id.btn_abp_send_code, phone));
        click(bind, R.id.btn_abp_abp);
        Waits.until("binding", bind::isFinishing);
        assertTrue(loggedIn());
        // After binding, the flow must continue to Home.
        follow(bind, HomeActivity.class);
    }

    private void logsInAtOnce(final LoginActivity login) {
        Waits.until("the login", login::isFinishing);
        assertTrue(loggedIn());
        // Going straight in means no bind screen was started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Plays WeChat: its answer to the login request reaches WXEntryActivity, which reopens the login screen. */
    private LoginActivity weChatAnswers(String code) {
        LoginActivity login = openLogin();
        click(login, R.id.iv_login_wechat);
        // Tapping WeChat finishes the login screen; the answer is delivered to a separately built
        // WXEntryActivity, which must start the login screen again.
        assertTrue(login.isFinishing());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.onResp(resp);
        return follow(entry, LoginActivity.class);
    }

    @Test
    public void phoneLoginStoresTheTokenAndMineShowsThePhone() throws Exception {
        final String phone = "13700000001";
        final LoginActivity login = openLogin();
        type(login, R.id.et_login_ver_code, sendCode(login, R.id.et_login_phone, R.id.et_login_pic_code, R.id.btn_login_send_code, phone));
        click(login, R.id.btn_login_login);
        Waits.until("the login", login::isFinishing);
        assertTrue(loggedIn());
        HomeActivity home = follow(login, HomeActivity.class);
        click(home, R.id.tv_home_tab05);
        final TextView name = home.findViewById(R.id.tv_mine_name);
        Waits.until("the phone on Mine", () -> phone.equals(name.getText().toString()));
    }

    @Test
    public void weChatLoginBindsAPhoneFirstThenLogsInAtOnce() throws Exception {
        // A nanoTime-based code gives a WeChat user the backend has not seen, so the first pass
        // must bind; reusing the same code afterwards finds the bound account.
        String code = "wx" + System.nanoTime();
        bindsAPhone(weChatAnswers(code), "1", "13700000002");
        // Clearing the token logs out, so the second answer has to log in by itself.
        TruckApplication.getInstance().setToken("");
        logsInAtOnce(weChatAnswers(code));
    }

    @Test
    public void backFromTheBindScreenUnboundTheWeChatLoginIsNotSentAgain() throws Exception {
        final LoginActivity login = weChatAnswers("wx" + System.nanoTime());
        Waits.until("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, BindPhoneActivity.class).finish();
        // Pausing and resuming the login screen after backing out of the bind screen gives it a
        // chance to resend; three seconds later no started intent must be queued.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(login);
        final long end = System.currentTimeMillis() + 3000;
        Waits.until("three seconds", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void qqLoginBindsAPhoneFirstThenLogsInAtOnce() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.iv_login_qq);
        bindsAPhone(login, "2", "13700000003");
        TruckApplication.getInstance().setToken("");
        login = openLogin();
        click(login, R.id.iv_login_qq);
        logsInAtOnce(login);
    }

    @Test
    public void loginAndBindFormsToastEachMissingOrBadInput() {
        checkForm(openLogin(), R.id.et_login_phone, R.id.et_login_pic_code, R.id.btn_login_send_code, R.id.btn_login_login);
        Intent bind = new Intent().putExtra("type", "1").putExtra("openid", "wx_form");
        checkForm(Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get(),
                R.id.et_abp_phone, R.id.et_abp_pic_code, R.id.btn_abp_send_code, R.id.btn_abp_abp);
    }

    private void checkForm(Activity screen, int phone, int picCode, int send, int submit) {
        // Each row is a phone value and the toast that both the send and the submit button must
        // give for it; the picture code stays empty throughout, so a well-formed phone reaches the
        // captcha check.
        String[][] steps = {{"", "请输入手机号"}, {"1370000", "请输入正确的手机号"}, {"13700000009", "请输入图片验证码"}};
        for (String[] step : steps) {
            type(screen, phone, step[0]);
            assertEquals(step[1], toastOf(screen, send));
            assertEquals(step[1], toastOf(screen, submit));
        }
        // With phone and picture code filled but no SMS code, only submit is checked, and it must
        // ask for the SMS code.
        type(screen, picCode, "1234");
        assertEquals("请输入短信验证码", toastOf(screen, submit));
    }
}
