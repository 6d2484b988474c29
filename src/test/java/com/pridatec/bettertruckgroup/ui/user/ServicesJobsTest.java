/*
 * Checks Home's service shortcuts for instalments, insurance and violations, clicking each
 * shortcut and building the started screen from its recorded intent. Forms are filled by setting
 * text directly, each click is followed by draining the main looper, and asynchronous outcomes are
 * polled with Waits.until. Saved enquiries are counted through kept(), and the violations check
 * reads the query address Home stores in preferences.
 */
package com.pridatec.bettertruckgroup.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.common.WebActivity;
import com.pridatec.common.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/** Jobs 36–38: instalments, insurance and traffic violations, from Home's service shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {
    /**
     * A fresh Home, built before each test with fine location granted.
     */
    private HomeActivity home;

    @Before
    public void openHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void idle() {
        // Runs every queued main-looper task; it is also called after each click and after each
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(int shortcut, Class<T> screen) {
        home.findViewById(shortcut).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the intent as recorded, without parcelling it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** How many rows of a table the stand-in keeps that hold all these key/value pairs. */
    public static int kept(String table, String... pairs) throws Exception {
        int found = 0;
        for (JsonElement row : Backend.get("/admin/rows?table=" + table).getAsJsonArray("data")) {
            boolean all = true;
            for (int i = 0; i < pairs.length; i += 2) {
                all &= row.getAsJsonObject().has(pairs[i]) && pairs[i + 1].equals(row.getAsJsonObject().get(pairs[i]).getAsString());
            }
            found += all ? 1 : 0;
        }
        return found;
    }

    @Test
    public void instalmentEnquiryIsKeptAndTheScreenCloses() throws Exception {
        // Shortcut 5 must start the same instalment screen; it is closed at once so the test
        // continues from shortcut 1.
        open(R.id.tv_home_ftab5, BuyCarStagesActivity.class).finish();
        BuyCarStagesActivity stages = open(R.id.tv_home_ftab1, BuyCarStagesActivity.class);
        type(stages, R.id.et_abcs_amount, "25");
        // The second option is kept as goumai, checked below.
        tap(stages, R.id.rb_abcs_info2);
        type(stages, R.id.et_abcs_phone, "15300000036");
        tap(stages, R.id.btn_abcs_submit);
        Waits.until("the screen to close", stages::isFinishing);
        // Exactly one matching row proves a single submission.
        assertEquals(1, kept("fenqigouche", "phone", "15300000036", "goumai", "二手车", "price", "25"));
    }

    @Test
    public void instalmentFormToasts() {
        BuyCarStagesActivity stages = open(R.id.tv_home_ftab1, BuyCarStagesActivity.class);
        tap(stages, R.id.btn_abcs_submit);
        assertEquals("请输入您的贷款金额", ShadowToast.getTextOfLatestToast());
        type(stages, R.id.et_abcs_amount, "25");
        tap(stages, R.id.btn_abcs_submit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits pass the empty check but fail the format check.
        type(stages, R.id.et_abcs_phone, "1530000");
        tap(stages, R.id.btn_abcs_submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(stages.isFinishing());
    }

    @Test
    public void insuranceAskDialsTheHotlineAndApplyCloses() throws Exception {
        Backend.login("15300000037");
        final CarInsuranceActivity insurance = open(R.id.tv_home_ftab4, CarInsuranceActivity.class);
        final String hotline = "tel:" + Backend.post("/api/index/tel").get("data").getAsString();
        // The tap is repeated inside the poll because the hotline may load asynchronously; each
        // try pops one started intent and compares its dial data with the backend's number.
        Waits.until("the hotline dialled", () -> {
            tap(insurance, R.id.ib_aci_ask);
            Intent dial = shadowOf(insurance).getNextStartedActivity();
            return dial != null && Intent.ACTION_DIAL.equals(dial.getAction()) && hotline.equals(dial.getDataString());
        });
        type(insurance, R.id.et_aci_phone, "15300000037");
        tap(insurance, R.id.btn_aci_apply);
        Waits.until("the screen to close", insurance::isFinishing);
        assertEquals(1, kept("chexian", "phone", "15300000037"));
    }

    @Test
    public void insuranceFormToasts() {
        CarInsuranceActivity insurance = open(R.id.tv_home_ftab4, CarInsuranceActivity.class);
        tap(insurance, R.id.btn_aci_apply);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits are still rejected, so the check goes beyond length.
        type(insurance, R.id.et_aci_phone, "10000000000");
        tap(insurance, R.id.btn_aci_apply);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(insurance.isFinishing());
    }

    @Test
    public void violationsOpenTheServersQueryPage() throws Exception {
        // Home stores the query page address asynchronously, so the test waits for it before
        // opening the screen.
        Waits.until("the query page address", () -> !SharedPreferencesUtils.getString(home, "query", "").isEmpty());
        WebActivity web = open(R.id.tv_home_ftab3, WebActivity.class);
        assertEquals(home.getString(R.string.traffic_violations_inquiry), ((TextView) web.findViewById(R.id.tv_aw_title)).getText());
        WebView page = web.findViewById(R.id.wv_aw_web);
        String url = SharedPreferencesUtils.getString(home, "query", "");
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().supportZoom());
        // The \A delimiter makes next() return the whole page, which must contain the plate field
        // label.
        try (Scanner text = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(url, text.next().contains("车牌号码"));
        }
    }
}
