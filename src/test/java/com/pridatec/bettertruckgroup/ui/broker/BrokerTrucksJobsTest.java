/*
 * Robolectric tests that drive the broker's truck screens against the backend: they make an
 * approved broker, publish trucks through the form or straight through Backend.post, then check
 * the on-sale list, refresh, the sold tab, editing, booking and paging of bookings. broker and
 * publish set up server state first, onSale opens the published-trucks screen from Mine, and at,
 * tap and row find a truck row by its title in the TRUCKS list. date and addPicture act for the
 * user in dialogs and the media picker by pressing dialog buttons and feeding results back through
 * shadowOf(...).receiveResult. click, follow, find, toasts, expect, answer, offline and pull come
 * from BrokerJobsTest through a static import, and every test that logs in uses its own phone
 * number, so accounts and trucks do not mix between tests.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import static com.pridatec.bettertruckgroup.ui.broker.BrokerJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.bean.MediaBean;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.common.CityChooseActivity;
import com.pridatec.bettertruckgroup.ui.common.FilterListActivity;
import com.pridatec.bettertruckgroup.ui.common.MediaPickerActivity;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

/** Jobs 23 to 26: an approved broker publishes, manages and edits trucks, and books viewings of them. */
@RunWith(RobolectricTestRunner.class)
public class BrokerTrucksJobsTest {
    /**
     * Id of the pull-to-refresh list on the published-trucks screen; at, tap and the tests pass it
     * to find and row to reach truck rows by their tv_ils_title.
     */
    static final int TRUCKS = R.id.ptrl_abp_trucks;

    @Before
    public void allow() {
        // Runs BrokerJobsTest's own before-each step, so these tests start from the same setup as
        // that class's tests.
        new BrokerJobsTest().allow();
    }

    @After
    public void forget() {
        // Clears the amap.location system property so no value of it carries into the next test.
        System.clearProperty("amap.location");
    }

    /**
     * Order matters: the login token is needed by apply, and the phone is then approved as a
     * broker with "3"; the token is returned so callers can post as that broker.
     */
    public static String broker(String phone) throws Exception {
        String token = Backend.login(phone);
        apply(token, phone);
        Backend.review("broker", phone, "3");
        return token;
    }

    static void publish(String token, String title) throws Exception {
        // Posts a complete truck straight to celerity_release, skipping the form; every field but
        // the title is fixed, so tests tell trucks apart only by title, and the price sent is 9.8.
        Backend.post("/api/user/celerity_release", "access_token", token, "title", title, "leixing", "502", "pinpai", "102",
                "shangpaitime", "2020-03-15", "xingshilicheng", "12", "yushoujiage", "9.8", "huoxiangchangdu", "6.8",
                "hujisuozai", "深圳市", "baoxian", "1", "chepaihaoma", "粤B12345", "chezhushoujihao", "15000000299",
                "xiangxixinxi", "车况良好", "pics", "/static/truck2.png");
    }

    static JsonArray published(String token) throws Exception {
        // Returns the data array that the fabu endpoint gives for sta "1"; tests read its size and
        // its first entry's pics and id.
        return Backend.post("/api/user/fabu", "access_token", token, "sta", "1").getAsJsonArray("data");
    }

    static BrokerPublishedActivity onSale(String title) {
        // A fresh HomeActivity is built each call; the selling entry in Mine starts the
        // published-trucks screen, which follow builds from Home's started intent.
        HomeActivity home = mine().get();
        click(home, R.id.tv_mine_selling);
        BrokerPublishedActivity screen = follow(home, BrokerPublishedActivity.class);
        // The list loads after setup, so the screen is returned only once a row with this title is
        // found.
        Waits.until("the truck on sale", () -> at(screen, title) >= 0);
        return screen;
    }

    static int at(Activity screen, String title) {
        // Returns the row's position in the trucks list; callers treat a negative value as absent
        // and 0 as the top row.
        return find(screen, TRUCKS, R.id.tv_ils_title, title);
    }

    static void tap(Activity screen, String title, int buttonId) {
        // Presses the button with buttonId inside the row whose title matches, so each action hits
        // that truck and no other.
        row(screen, TRUCKS, R.id.tv_ils_title, title).findViewById(buttonId).performClick();
    }

    static void pickRow(Activity screen, String title) {
        // The filter list fills after the screen opens, so the row is awaited before its position
        // is looked up again and clicked with no view and id 0.
        Waits.until("the rows", () -> find(screen, R.id.ptrl_filters, View.NO_ID, title) >= 0);
        list(screen, R.id.ptrl_filters).performItemClick(null, find(screen, R.id.ptrl_filters, View.NO_ID, title), 0);
    }

    static void date(Calendar day) {
        // Works on whichever date dialog is latest: a platform DatePickerDialog, whose own picker
        // and positive button are used, or the app's bottom dialog, found by its picker and
        // confirm ids.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean system = dialog instanceof DatePickerDialog;
        DatePicker picker = system ? ((DatePickerDialog) dialog).getDatePicker() : dialog.findViewById(R.id.dp_dialog_bottom_date);
        // Calendar and DatePicker both count months from 0, so 15 March 2020 passes straight
        // through as 2020, 2, 15.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        (system ? ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : dialog.findViewById(R.id.tv_dialog_bottom_confirm)).performClick();
        // Idling runs the screen's date handling, including any refusal toast, before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void addPicture(BrokerSellTruckActivity form, File file) {
        // onMediaClick with Integer.MAX_VALUE opens the media dialog; its second button starts the
        // picker for a result.
        form.onMediaClick(Integer.MAX_VALUE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        MediaBean bean = new MediaBean();
        bean.setUrl(file.getPath());
        // The picker's answer is a list holding one MediaBean whose url is the file's path, sent
        // with RESULT_OK under MediaPickerActivity.DATA.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaPickerActivity.DATA, new ArrayList<>(Collections.singletonList(bean))));
    }

    @Test
    public void publishingToastsEachMissingInputInOrderThenTheTruckShowsOnSaleAndInPublicLists() throws Exception {
        // The publish entry in Mine only becomes visible for this approved broker, so the test
        // waits for it before tapping.
        String token = broker("15000000201");
        HomeActivity home = mine().get();
        Waits.until("the publish entry", () -> home.findViewById(R.id.tv_mine_publish).getVisibility() == View.VISIBLE);
        click(home, R.id.tv_mine_publish);
        BrokerSellTruckActivity form = follow(home, BrokerSellTruckActivity.class);
        String title = "重汽豪沃 T7H 牵引车";
        int submit = R.id.btn_abst_submit;
        // Each row gives a toast text, then the field id and value that clear it, in the order the
        // form checks its fields.
        toasts(form, submit, new Object[][] {{"请输入标题", R.id.et_abst_title, title}});
        expect(form, submit, "请选择车辆类型");
        click(form, R.id.tv_abst_type);
        // The type and brand are chosen on FilterListActivity, whose result answer hands back to
        // the form.
        answer(form, FilterListActivity.class, s -> pickRow(s, "牵引车"));
        expect(form, submit, "请选择车辆品牌");
        click(form, R.id.tv_abst_brand);
        answer(form, FilterListActivity.class, s -> pickRow(s, "重汽"));
        click(form, R.id.tv_abst_time);
        // Today is refused for the registration time: only earlier days are taken, so the field
        // stays empty and the next submit still asks for it.
        date(Calendar.getInstance());
        assertEquals("选择日期需小于当前日期！", ShadowToast.getTextOfLatestToast());
        expect(form, submit, "请选择上牌时间");
        click(form, R.id.tv_abst_time);
        date(new GregorianCalendar(2020, Calendar.MARCH, 15));
        toasts(form, submit, new Object[][] {{"请填写行驶里程", R.id.et_abst_range, "20"},
                {"请填写预售价格", R.id.et_abst_price, "25.5"}, {"请填写货箱长度", R.id.et_abst_length, "7.2"}});
        expect(form, submit, "请选择所在户籍地");
        click(form, R.id.tv_abst_area);
        // The top entry of the city chooser sets the area.
        answer(form, CityChooseActivity.class, s -> click(s, R.id.ll_city_top));
        // "1500000029" has only 10 digits, so the form asks for a correct number before the
        // 11-digit one is accepted.
        toasts(form, submit, new Object[][] {{"请输入保险金额", R.id.et_abst_insurance, "1.5"},
                {"请输入车牌号码", R.id.et_abst_car_num, "粤B99999"}, {"请输入车主的手机号码", R.id.et_abst_phone, "1500000029"},
                {"请输入正确的手机号", R.id.et_abst_phone, "15000000299"}, {"请输入车辆信息", R.id.et_abst_detail_info, "车况良好"}});

        ((RecyclerView) form.findViewById(R.id.gv_abst_pic)).getChildAt(0).findViewById(R.id.iv_igi_pic).performClick();
        // The first cell of the picture grid opened the media dialog; the picker's result then
        // returns two pictures.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<MediaBean> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            pictures.add(new MediaBean());
            pictures.get(i).setUrl(picture(form).getPath());
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(MediaPickerActivity.DATA, pictures));
        click(form, submit);
        // A finishing form is taken as a successful submit.
        Waits.until("the form to close", form::isFinishing);

        // Entry 0 of published is taken as the truck just sent, and its pics count matches the two
        // pictures picked.
        assertEquals(2, published(token).get(0).getAsJsonObject().getAsJsonArray("pics").size());
        View row = row(onSale(title), TRUCKS, R.id.tv_ils_title, title);
        // The row summary joins type, registration year and mileage: 牵引车, 2020 from the 2020-03-15
        // pick and 20 from the range field give 牵引车/2020年/20万公里.
        assertEquals("牵引车/2020年/20万公里", text(row, R.id.tv_ils_content));
        // A second HomeActivity is built so its list loads after the truck exists.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Waits.until("the truck in the home list", () -> find(again, R.id.nlv_home, R.id.tv_ilhc_title, title) >= 0);
    }

    @Test
    public void onSaleTrucksAreBumpedByRefreshAndMovedToSoldWhenMarked() throws Exception {
        String token = broker("15000000202");
        publish(token, "甲车");
        publish(token, "乙车");
        BrokerPublishedActivity screen = onSale("甲车");
        // 乙车 was published after 甲车 and sits at position 0, so moving 甲车 to 0 shows the refresh
        // took effect.
        assertEquals(0, at(screen, "乙车"));
        tap(screen, "甲车", R.id.tv_ils_refresh);
        Waits.until("甲车 on top", () -> at(screen, "甲车") == 0);
        tap(screen, "甲车", R.id.tv_ils_sell);
        Waits.until("甲车 off sale", () -> at(screen, "甲车") < 0);
        // The second tab lists sold trucks, whose rows use tv_ilhc_title; 乙车, never marked, must
        // be absent there.
        click(screen, R.id.rb_abp_tab2);
        Waits.until("甲车 sold", () -> find(screen, TRUCKS, R.id.tv_ilhc_title, "甲车") >= 0);
        assertEquals(-1, find(screen, TRUCKS, R.id.tv_ilhc_title, "乙车"));
    }

    @Test
    public void editingOpensTheFormFilledAndSavesTheSameTruck() throws Exception {
        String token = broker("15000000203");
        publish(token, "丙车");
        BrokerPublishedActivity screen = onSale("丙车");
        tap(screen, "丙车", R.id.tv_ils_edit);
        // Robolectric does not run started activities, so the form is built from the edit intent
        // here and its result is handed back to the screen by hand.
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        BrokerSellTruckActivity form = Robolectric.buildActivity(BrokerSellTruckActivity.class, edit.intent).setup().get();
        Waits.until("the filled form", () -> text(form, R.id.et_abst_title).equals("丙车"));
        // The form shows 载货车 for the type code 502 that publish sends.
        assertEquals("载货车", text(form, R.id.tv_abst_type));
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.gv_abst_pic)).getAdapter().getItemCount());
        type(form, R.id.et_abst_price, "8.8");
        click(form, R.id.btn_abst_submit);
        Waits.until("the form to close", form::isFinishing);
        shadowOf(screen).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The price typed as 8.8 is shown in the row as 8.8万.
        Waits.until("the new price", () -> text(row(screen, TRUCKS, R.id.tv_ils_title, "丙车"), R.id.tv_ils_price)
                .equals("8.8万"));
        // A single published truck shows the edit saved the same record rather than adding one.
        assertEquals(1, published(token).size());
    }

    @Test
    public void bookingToastsEachMissingInputRefusesADateNotAfterTodayThenIsListed() throws Exception {
        publish(broker("15000000204"), "丁车");
        BrokerPublishedActivity screen = onSale("丁车");
        tap(screen, "丁车", R.id.tv_ils_order);
        // The order button starts the records screen with a plain intent; a controller is kept so
        // the screen can be paused and resumed later.
        ActivityController<OrdersRecordActivity> records = Robolectric.buildActivity(OrdersRecordActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        click(records.get(), R.id.btn_aor_add);
        AddOrderActivity form = follow(records.get(), AddOrderActivity.class);
        // Again a 10-digit phone is refused before the 11-digit one is accepted.
        toasts(form, R.id.btn_aao_submit, new Object[][] {{"请输入您的真实姓名", R.id.et_aao_name, "周先生"},
                {"请输入手机号", R.id.et_aao_phone, "1500000029"}, {"请输入正确的手机号", R.id.et_aao_phone, "15000000298"}});
        expect(form, R.id.btn_aao_submit, "请选择预约时间");
        click(form, R.id.et_aao_time);
        // Today is refused for a booking, the reverse of the registration date, and the time field
        // stays empty.
        date(Calendar.getInstance());
        assertEquals("选择日期需大于当前日期！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.et_aao_time));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        click(form, R.id.et_aao_time);
        date(tomorrow);
        click(form, R.id.btn_aao_submit);
        Waits.until("the booking form to close", form::isFinishing);
        // Pausing and resuming the records screen is expected to reload its list, where the new
        // booking must then appear.
        records.pause().resume();
        Waits.until("the booking", () -> find(records.get(), R.id.ptrl_aor_orders, R.id.tv_ilo_name, "周先生") >= 0);
    }

    @Test
    public void aRefusedSubmitOrUploadClosesTheProgressAndTheFormStays() throws Exception {
        // This phone logs in but never applies as a broker, so the server refuses the submit and
        // the upload with 请先通过中介人认证.
        Backend.login("15000000205");
        BrokerSellTruckActivity form = Robolectric.buildActivity(BrokerSellTruckActivity.class).setup().get();
        // Each of these fields gets "1" so the form's empty-field checks pass; the phone needs a
        // full 11-digit number.
        for (int id : new int[] {R.id.et_abst_title, R.id.tv_abst_type, R.id.tv_abst_brand, R.id.tv_abst_time, R.id.et_abst_range,
                R.id.et_abst_price, R.id.et_abst_length, R.id.tv_abst_area, R.id.et_abst_insurance, R.id.et_abst_car_num,
                R.id.et_abst_detail_info}) {
            type(form, id, "1");
        }
        type(form, R.id.et_abst_phone, "15000000299");
        // A three-byte file that is not a valid image.
        File broken = new File(form.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[] {1, 2, 3});
        }
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a broken picture decodes to nothing, so its upload is refused
        // Two rounds, a real picture and then the broken file; in each the latest dialog is taken
        // as the progress, and the round ends once it is hidden.
        for (File file : new File[] {picture(form), broken}) {
            addPicture(form, file);
            click(form, R.id.btn_abst_submit);
            Dialog progress = ShadowDialog.getLatestDialog();
            Waits.until("the refused reply", () -> !progress.isShowing());
        }
        assertEquals("请先通过中介人认证", ShadowToast.getTextOfLatestToast());
        // The form must stay open after both refusals.
        assertFalse(form.isFinishing());
    }

    @Test
    public void refusedStorageWithTheCameraGrantedLeadsToTheAppSettings() throws Exception {
        // Only storage is denied, so the permission request for the media click ends in the dialog
        // that points to the app settings.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BrokerSellTruckActivity form = Robolectric.buildActivity(BrokerSellTruckActivity.class).setup().get();
        form.onMediaClick(0);
        askPermissions(form);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("请在-应用设置"));
    }

    @Test
    public void aFailedPullUpOfBookingsIsAskedForAgain() throws Exception {
        String token = broker("15000000206");
        publish(token, "戊车");
        String id = published(token).get(0).getAsJsonObject().get("id").getAsString();
        // Eleven bookings, one more than the first page's ten, so the last one needs a pull-up.
        for (int i = 0; i < 11; i++) {
            Backend.post("/api/index/yuyue", "access_token", token, "cid", id, "times", "2030-01-01", "name", "客" + i,
                    "phone", "15000000298");
        }
        OrdersRecordActivity records = Robolectric.buildActivity(OrdersRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrdersRecordActivity.class).putExtra("id", id)).setup().get();
        ListView list = list(records, R.id.ptrl_aor_orders);
        Waits.until("the first page", () -> list.getCount() == 10 && !ShadowDialog.getLatestDialog().isShowing());
        PullToRefreshListView ptr = records.findViewById(R.id.ptrl_aor_orders);
        // The first pull-up runs offline and fails; the second, online, must still bring the
        // eleventh row, so a failed page is asked for again rather than skipped.
        offline(() -> pull(ptr, true));
        pull(ptr, true);
        assertEquals(11, list.getCount());
    }
}
