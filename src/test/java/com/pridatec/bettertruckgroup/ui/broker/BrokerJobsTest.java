/*
 * Drives the broker screens against the backend. Helpers click and type into activities and follow
 * each started intent into a freshly built activity. Other helpers find list rows by a view's
 * text, answer screens started for a result, pick and upload pictures, pull a pull-to-refresh list
 * by touch and cut the network. The tests cover brokers by city, a broker's profile, the
 * application form's checks, the application's review status and retrying a failed pull-up.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.common.CityChooseActivity;
import com.pridatec.bettertruckgroup.ui.common.TruckDetailActivity;
import com.pridatec.bettertruckgroup.ui.user.SellTruckJobsTest;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** Jobs 16, 17, 20 and 21: finding brokers, a broker's profile, applying to become one and the application's status. */
@RunWith(RobolectricTestRunner.class)
public class BrokerJobsTest {
    /**
     * A valid ID number. The form test reaches it after two rejected variants, and apply sends it
     * as is.
     */
    static final String ID_CARD = "440305199003071236";

    @Before
    public void allow() {
        System.setProperty("amap.location", "22.54,113.95");
        // Granted before every test; the storage test denies one afterwards and calls allow again
        // to restore it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void forget() {
        System.clearProperty("amap.location");
    }

    /**
     * Idles the main looper after the click so posted work, toasts and dialogs are in place before
     * the next check.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // Searches from the decor view so a single View overload serves both activities and list
        // rows.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Takes the next started intent off the queue, checks its target class, then builds and
        // sets up that activity with it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static String dialed(Activity from) {
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For a tel: URI the scheme-specific part is the bare number.
        return dial.getData().getSchemeSpecificPart();
    }

    static ListView list(Activity a, int id) {
        View v = a.findViewById(id);
        // Screens use either a plain ListView or the pull-to-refresh wrapper, and both give back
        // the inner ListView.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    static int find(Activity a, int listId, int textId, String text) {
        ListAdapter adapter = list(a, listId).getAdapter();
        // A null adapter means no rows yet, so -1 comes back; waits treat -1 as not found and try
        // again.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter rather than read off the screen, so rows
            // scrolled out of view are found too.
            View v = adapter.getView(i, null, list(a, listId));
            // View.NO_ID makes the row view itself the one whose text is compared.
            View t = textId == View.NO_ID ? v : v.findViewById(textId);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    static View row(Activity a, int listId, int textId, String text) {
        // The text must already be in the list, since the index from find is used as is.
        return list(a, listId).getAdapter().getView(find(a, listId, textId, text), null, list(a, listId));
    }

    static void expect(Activity form, int submitId, String toast) {
        click(form, submitId);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each step is {expected toast, field id, text}. The form is submitted, the toast is checked,
     * and then a value is typed for the next step to judge. The final step's value is what later
     * checks build on.
     */
    static void toasts(Activity form, int submitId, Object[][] steps) {
        for (Object[] step : steps) {
            expect(form, submitId, (String) step[0]);
            type(form, (Integer) step[1], (String) step[2]);
        }
    }

    static void answer(Activity form, Class<? extends Activity> cls, Consumer<Activity> act) {
        // Takes the screen the form started for a result and runs the action on it. It then hands
        // that screen's result code and intent back to the form, as the system would.
        ShadowActivity.IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(cls, next.intent).setup().get();
        act.accept(screen);
        shadowOf(form).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Picks the file from the album as the system picker returns it, and waits for its upload. */
    static void pickPicture(Activity form, int id, File file) {
        click(form, id);
        // Chooses the album option of the source dialog the picture slot opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // Returns the file's URI as the picker's result.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The newest dialog is taken as the upload's progress, and the wait ends when it is no
        // longer showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        Waits.until("the picture upload", () -> !progress.isShowing());
    }

    static File picture(Activity a) throws Exception {
        File file = new File(a.getCacheDir(), "p" + System.nanoTime() + ".png");
        // A 60 by 40 PNG with a nanoTime name, so each call writes a new file.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static void apply(String token, String phone) throws Exception {
        // Sends the broker application straight to the backend with a fixed name and address, and
        // with coordinates equal to the position property allow sets.
        Backend.post("/api/user/shenqing", "access_token", token, "name", "张经纪", "card", ID_CARD, "shoujihao", phone,
                "address", "广东省深圳市南山区", "jingdu", "113.95", "weidu", "22.54");
    }

    static ActivityController<HomeActivity> mine() {
        // Waits for the app to load the user info before clicking the tab the tests use as Mine.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Waits.until("the user info", () -> TruckApplication.getInstance().getUserInfo() != null);
        click(home.get(), R.id.tv_home_tab05);
        return home;
    }

    /** Runs the step, which waits for its reply, with the backend out of reach. */
    static void offline(Runnable step) throws Exception {
        // Kept so the step's proxy port can be restored even if the step throws.
        String port = System.getProperty("https.proxyPort");
        // Binds a free port and releases it at once, so the proxy port set next points at a port
        // with no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            step.run();
        } finally {
            // Requires https.proxyPort to be set beforehand, because setProperty throws on a null
            // value.
            System.setProperty("https.proxyPort", port);
        }
    }

    /** Pulls the list up or down by touch and waits for the reply. */
    static void pull(PullToRefreshListView ptr, boolean up) {
        ListView list = ptr.getRefreshableView();
        // Scrolls to the edge the pull starts from so the wrapper is ready there.
        list.setSelection(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 30 px from y 300 cover 300 px: up ends at 0 and down at 600, where
            // ACTION_UP lands.
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, up ? 300 - 30 * i : 300 + 30 * i, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 50, up ? 0 : 600, 0));
        // A nonzero scroll shows the header or footer was pulled out; the return to 0 is awaited
        // as the handled reply.
        assertTrue(ptr.getScrollY() != 0);
        Waits.until("the reply", () -> ptr.getScrollY() == 0);
    }

    static void positive() {
        // Presses the positive button of the newest alert dialog and runs the work it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for the permissions from the tip; the system answers with what is granted now. */
    static void askPermissions(Activity form) {
        positive();
        String[] asked = shadowOf(form).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Answers with each permission's current state, so a permission denied in the test
            // comes back denied.
            results[i] = form.checkSelfPermission(asked[i]);
        }
        // The same request code the Home permission test asserts.
        form.onRequestPermissionsResult(321, asked, results);
    }

    static void waitSta(String sta) {
        // A null user info throws inside the condition, which Waits.until counts as not yet.
        Waits.until("user status " + sta, () -> sta.equals(TruckApplication.getInstance().getUserInfo().getSta()));
    }

    @Test
    public void brokersOfTheChosenCityAreListedAndTheCallIconDials() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tv_home_tab04);
        BrokerListActivity list = follow(home, BrokerListActivity.class);
        Waits.until("brokers of all cities", () -> find(list, R.id.ptrl_brokers, R.id.tv_ilb_name, "李志强") >= 0);
        click(list, R.id.tv_broker_area);
        // Picks the city chooser's top entry. The list then reloads for that city, and a broker
        // listed for all cities must drop out.
        answer(list, CityChooseActivity.class, s -> click(s, R.id.ll_city_top));
        assertEquals("深圳市", text(list, R.id.tv_broker_area));
        Waits.until("brokers of 深圳", () -> find(list, R.id.ptrl_brokers, R.id.tv_ilb_name, "李志强") < 0);

        View wang = row(list, R.id.ptrl_brokers, R.id.tv_ilb_name, "王建国");
        // The expected counts come from the backend's detail for broker 1 rather than being fixed.
        JsonObject data = Backend.post("/api/index/inter", "id", "1").getAsJsonObject("data");
        assertEquals("已注册" + data.get("year").getAsString() + "年", text(wang, R.id.tv_ilb_year));
        assertEquals("卖出卡车" + data.get("car_num").getAsString() + "辆", text(wang, R.id.tv_ilb_sales));
        wang.findViewById(R.id.iv_ilb_call).performClick();
        assertEquals("13800000001", dialed(list));
        // Clicking the row itself opens the profile with that broker's id.
        wang.performClick();
        assertEquals("1", follow(list, BrokerDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void brokerProfileFromATrucksSellerCardShowsCountsTrucksAndCalls() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TruckDetailActivity.class).putExtra("id", "6");
        TruckDetailActivity truck = Robolectric.buildActivity(TruckDetailActivity.class, intent).setup().get();
        Waits.until("the truck", () -> text(truck, R.id.tv_atd_broker_name).length() > 0);
        click(truck, R.id.rl_atd_broker);
        BrokerDetailActivity broker = follow(truck, BrokerDetailActivity.class);
        Waits.until("the broker", () -> text(broker, R.id.tv_lhb_name).equals("王建国"));
        JsonObject data = Backend.post("/api/index/inter", "id", "1").getAsJsonObject("data");
        assertEquals("已注册" + data.get("year").getAsString() + "年", text(broker, R.id.tv_lhb_tag));
        assertEquals(data.get("fabu").getAsString(), text(broker, R.id.tv_lhb_publish));
        assertEquals(data.get("car_num").getAsString(), text(broker, R.id.tv_lhb_dealed));

        String sold = "江淮格尔发 4.2米厢式车";
        View row = row(broker, R.id.ptrl_abd_history, R.id.tv_ilbd_title, sold);
        // The sold truck's row ends with the success mark, and its call icon dials a number other
        // than the profile's call bar.
        assertTrue(text(row, R.id.tv_ilbd_exchange).endsWith("交易成功"));
        row.findViewById(R.id.tv_ilbd_call).performClick();
        assertEquals("13900000016", dialed(broker));
        click(broker, R.id.ll_abd_call);
        assertEquals("13800000001", dialed(broker));
        ListView history = list(broker, R.id.ptrl_abd_history);
        int onSale = find(broker, R.id.ptrl_abd_history, R.id.tv_ilbd_title, "解放J6P 460马力牵引车");
        // The sold row is passed as convertView, so a recycled row must clear the exchange text
        // for a truck still on sale.
        assertEquals("", text(history.getAdapter().getView(onSale, row, history), R.id.tv_ilbd_exchange));
        // performItemClick is given a null view and needs only the position for the item listener.
        list(broker, R.id.ptrl_abd_history).performItemClick(null, find(broker, R.id.ptrl_abd_history, R.id.tv_ilbd_title, sold), 0);
        assertEquals("6", follow(broker, TruckDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void applicationStatusFollowsTheReviewer() throws Exception {
        String phone = "15000000102";
        String token = Backend.login(phone);
        // The application goes straight to the backend, so Mine opens with a pending status.
        apply(token, phone);
        ActivityController<HomeActivity> controller = mine();
        HomeActivity home = controller.get();
        // Waits for the status value that the result screen below shows as pending.
        waitSta("2");
        click(home, R.id.tv_mine_apply);
        ApplyResultActivity pending = follow(home, ApplyResultActivity.class);
        assertEquals("审核中", text(pending, R.id.tv_aar_result));
        assertFalse(pending.findViewById(R.id.btn_aar_apply).isEnabled());
        String hotline = "客服热线：" + Backend.post("/api/index/tel").get("data").getAsString();
        Waits.until("the hotline", () -> text(pending, R.id.tv_aar_hotline).equals(hotline));

        // Rejects the application through the reviewer and checks the reply's sta.
        assertEquals(1, Backend.review("broker", phone, "4").get("sta").getAsInt());
        // Pausing and resuming Home lets it pick up the reviewer's new status.
        controller.pause().resume();
        waitSta("4");
        click(home, R.id.tv_mine_apply);
        ApplyResultActivity failed = follow(home, ApplyResultActivity.class);
        assertEquals("申请失败", text(failed, R.id.tv_aar_result));
        assertTrue(text(failed, R.id.tv_aar_reason).startsWith("可能是以下原因"));
        click(failed, R.id.btn_aar_apply);
        assertTrue(failed.isFinishing());
        // Applying again from the failed result closes it and opens a fresh application form.
        assertEquals("提交申请", text(follow(failed, ApplyBrokerActivity.class), R.id.btn_aab_submit));

        // A second application, approved this time, turns Mine into the broker layout: publish and
        // verify are shown and apply is hidden.
        apply(token, phone);
        Backend.review("broker", phone, "3");
        controller.pause().resume();
        Waits.until("the broker part of Mine", () -> home.findViewById(R.id.tv_mine_publish).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_mine_verify).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_mine_apply).getVisibility());
    }

    @Test
    public void applyingToastsEachBadOrMissingInputThenSendsTheFormAndReloadsTheUserInfo() throws Exception {
        Backend.login("15000000101");
        HomeActivity home = mine().get();
        click(home, R.id.tv_mine_apply);
        ApplyBrokerActivity form = follow(home, ApplyBrokerActivity.class);
        int id = R.id.et_aab_idcard;
        toasts(form, R.id.btn_aab_submit, new Object[][] {{"请输入身份证号码", id, "440305199002301236"},
                {"身份证出生日期无效", id, "440305199003071235"}, {"身份证号码校验码错误", id, ID_CARD}});
        File big = new File(form.getCacheDir(), "big.jpg");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // One byte over 10 MiB, just past the size limit the toast names.
            f.setLength(10 * 1024 * 1024 + 1);
        }
        pickPicture(form, R.id.iv_aab_pic01, big);
        assertEquals("图片不能超过10M", ShadowToast.getTextOfLatestToast());
        File unsent = picture(form);
        // With the network cut, the upload does not go through, so the next submit still asks for
        // the first photo.
        offline(() -> pickPicture(form, R.id.iv_aab_pic01, unsent));
        String[] photos = {"请上传身份证正面图片", "请上传身份证背面图片", "请上传手持身份证图片"};
        int[] slots = {R.id.iv_aab_pic01, R.id.iv_aab_pic02, R.id.iv_aab_pic03};
        // Each submit names the first missing photo, and picking it moves on to the next one.
        for (int i = 0; i < 3; i++) {
            expect(form, R.id.btn_aab_submit, photos[i]);
            pickPicture(form, slots[i], picture(form));
        }
        // A 10-digit phone is rejected as wrong, and typed area text is still refused, so the area
        // has to come from the map screen.
        toasts(form, R.id.btn_aab_submit, new Object[][] {{"请输入您的真实姓名", R.id.et_aab_name, "张经纪"},
                {"请输入手机号", R.id.et_aab_phone, "1500000010"}, {"请输入正确的手机号", R.id.et_aab_phone, "15000000101"},
                {"请选择所在地址", R.id.tv_aab_area, "深圳"}, {"请选择所在地址", R.id.tv_aab_area, ""}});
        click(form, R.id.tv_aab_area);
        // Saving the map screen returns an address built from the position property.
        answer(form, MapAreaActivity.class, s -> click(s, R.id.btn_ama_save));
        assertTrue(text(form, R.id.tv_aab_area).endsWith("附近"));
        click(form, R.id.btn_aab_submit);
        Waits.until("the form to close", form::isFinishing);
        waitSta("2");
        JsonObject me = SellTruckJobsTest.latest("user", "phone", "15000000101");
        // The stored coordinates are those of the position property set in allow, longitude first.
        assertEquals("113.95/22.54", me.get("jingdu").getAsString() + "/" + me.get("weidu").getAsString());
    }

    @Test
    public void aBrokerWithoutTrucksShowsTheProfileAndAFailedPullUpIsAskedForAgain() throws Exception {
        String token = BrokerTrucksJobsTest.broker("15000000311");
        String id = Backend.post("/api/user/user", "access_token", token).getAsJsonObject("data").get("id").getAsString();
        BrokerDetailActivity broker = Robolectric.buildActivity(BrokerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrokerDetailActivity.class).putExtra("id", id)).setup().get();
        Waits.until("the broker", () -> text(broker, R.id.tv_lhb_name).equals("张经纪"));
        PullToRefreshListView ptr = broker.findViewById(R.id.ptrl_abd_history);
        assertEquals(View.VISIBLE, ptr.getVisibility());
        // Eleven trucks: one more than a first page of ten.
        for (int i = 0; i < 11; i++) {
            BrokerTrucksJobsTest.publish(token, "庚车" + i);
        }
        pull(ptr, false);
        ListView history = list(broker, R.id.ptrl_abd_history);
        // The list holds one row besides the ten trucks of the first page.
        assertEquals(1 + 10, history.getCount());
        // The offline pull-up adds nothing, and pulling again must fetch that same page, bringing
        // all eleven trucks.
        offline(() -> pull(ptr, true));
        pull(ptr, true);
        assertEquals(1 + 11, history.getCount());
    }

    @Test
    public void aFailedPullUpOfBrokersIsAskedForAgain() throws Exception {
        for (int i = 1; i <= 9; i++) {
            // Nine more brokers, with phones ending 1 to 9, so the list runs past one page of ten.
            BrokerTrucksJobsTest.broker("1500000032" + i);
        }
        BrokerListActivity brokers = Robolectric.buildActivity(BrokerListActivity.class).setup().get();
        ListView list = list(brokers, R.id.ptrl_brokers);
        // Also waits for the newest dialog to close before pulling.
        Waits.until("the first page", () -> list.getCount() == 10 && !ShadowDialog.getLatestDialog().isShowing());
        PullToRefreshListView ptr = brokers.findViewById(R.id.ptrl_brokers);
        offline(() -> pull(ptr, true));
        pull(ptr, true);
        // The size of page 2 as the backend reports it gives the expected total.
        int next = Backend.post("/api/index/intermediary", "page", "2", "listRows", "10").getAsJsonArray("data").size();
        assertEquals(10 + next, list.getCount());
    }

    @Test
    public void refusedStorageLeadsToTheAppSettingsWhoseReturnOpensThePicker() throws Exception {
        // Storage is denied after the @Before granted it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyBrokerActivity form = Robolectric.buildActivity(ApplyBrokerActivity.class).setup().get();
        click(form, R.id.iv_aab_pic01);
        // The tip requests the permissions, and the answer carries the denied storage permission.
        askPermissions(form);
        // A second positive press accepts going to the app's settings.
        positive();
        ShadowActivity.IntentForResult settings = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Grants everything again, as if the user allowed storage in settings.
        allow();
        shadowOf(form).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
        // On return the source dialog opens again with its album choice.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select2) != null);
    }
}
