/*
 * Robolectric tests for browsing goods, one goods listing, special lines and the goods on a line,
 * all run against the test backend. goodsOnRoute seeds one shipper's open goods, topping them up
 * to fourteen. The tests then check paging, filters, place pickers, popups, shares and dial
 * intents. offline and pullUp are package-visible and also drive ConsignmentJobsTest's failed page
 * load. offline points the https proxy at a closed port for one step. pullUp fakes the drag that
 * makes the pull-to-refresh list ask for its next page.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.bean.GoodsListInfo;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

/** Jobs 27-30: browsing goods, a goods listing, my special lines and the goods on one of them; the special-line toasts. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    /**
     * Every seeding uses this one account, so its goods build up across tests only until the count
     * reaches fourteen.
     */
    private static final String SHIPPER = "15100000270";
    /**
     * Places use the province, city and district form with spaces, as rows store them.
     */
    private static final String FROM = "四川省 成都市 武侯区";
    private static final String TO = "湖北省 武汉市 武昌区";
    private static final String OFF = "广东省 广州市 天河区";

    /**
     * Runs before each test, so any screen built later starts with location permission.
     */
    @Before
    public void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * An approved shipper's open goods, returning the id of the last: eleven from FROM to TO for 冷藏 trucks,
     * one for 平板, one from OFF to TO and one LTL load from FROM to OFF.
     */
    private static String goodsOnRoute() throws Exception {
        String token = Backend.login(SHIPPER);
        // Registration and review are skipped once the user's shipper field reads 3, so repeated
        // seeding doesn't register again.
        if (!"3".equals(Backend.post("/api/user/user", "access_token", token).getAsJsonObject("data").get("shipper").getAsString())) {
            Backend.post("/api/shipper/shipper", "access_token", token, "name", "钱货主", "card", "11010519491231002X", "shoujihao", SHIPPER);
            Backend.review("shipper", SHIPPER, "3");
        }
        // Starts from the number of goods already selling, so it posts only the missing ones up to
        // fourteen. Index 11 is 平板, index 12 starts at OFF, and index 13 ends at OFF as 零担; the
        // rest run FROM to TO.
        for (int i = Backend.post("/api/shipper/shipper_user", "access_token", token, "sta", "1", "listRows", "20").getAsJsonArray("data").size(); i < 14; i++) {
            Backend.post("/api/shipper/shippers", "access_token", token, "chufadi", i == 12 ? OFF : FROM, "daodadi", i == 13 ? OFF : TO,
                    "chexing", i == 11 ? "平板" : "冷藏", "chechang", "17.5米", "yongche_type", i == 13 ? "零担" : "整车", "price", String.valueOf(5000 + i),
                    "zhaungche_time", "2025-03-05 上午", "huowuleixing", "生鲜", "huowuzhongliang", "8", "huowutiji", "20");
        }
        // The first selling row is taken as the id returned. The listing test expects index 13's
        // values for it, such as price 5000 + 13 = 5013.
        return Backend.post("/api/shipper/shipper_user", "access_token", token, "sta", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserts the started class and builds it from the consumed intent so its extras carry over.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Taps the cell of an option grid that shows this text, once it is there. */
    private static void tapCell(final ViewGroup grid, final String title) {
        Waits.until(title, () -> cell(grid, title) != null);
        click(cell(grid, title));
    }

    /**
     * Only laid-out children are searched, and null is returned while no cell matches.
     */
    private static View cell(ViewGroup grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_igo_title)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private static void pickPlace(AddSpecialLineActivity picker, String... levels) {
        for (String level : levels) {
            tapCell((ViewGroup) picker.findViewById(R.id.rv_list), level);
        }
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.ptrl_abp_trucks)).getRefreshableView();
    }

    /**
     * A null chexing skips the type check, and a non-DataBean item would throw ClassCastException.
     * For example, twelve seeded goods run FROM to TO, eleven of them 冷藏, so the unfiltered first
     * page holds ten and the filtered pages hold ten and then eleven.
     */
    private static boolean allOnRoute(ListAdapter rows, int count, String chexing) {
        for (int i = 0; i < rows.getCount(); i++) {
            GoodsListInfo.DataBean g = (GoodsListInfo.DataBean) rows.getItem(i);
            if (!FROM.equals(g.chufadi) || !TO.equals(g.daodadi) || chexing != null && !chexing.equals(g.chexing)) {
                return false;
            }
        }
        return rows.getCount() == count;
    }

    /** Takes the step with no way to the backend (the https proxy at a closed port) until its reply is handled. */
    static void offline(Runnable step, Callable<Boolean> handled) throws Exception {
        // The current port is saved for the restore. A ServerSocket on port 0 gets a free port,
        // and closing it at once leaves that port with no listener, so proxied https connections
        // are refused.
        String port = System.getProperty("https.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // finally restores the port even when the wait fails. The property must already be set
        // beforehand, because setProperty rejects a null value.
        try {
            step.run();
            Waits.until("the failed reply", handled);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    static void pullUp(PullToRefreshListView ptrl) {
        ListView lv = ptrl.getRefreshableView();
        // Selects the last row so the list sits at its end before the drag.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Down at y 400, then moves to 300 and -300 and up at -300: a 700-pixel upward drag past
        // the bottom, all with one timestamp and the same x.
        int[] ys = {400, 300, -300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -300, 0));
    }

    @Test
    public void browseGoodsByPlacesAndFiltersInPagesOfTenThenCallAndOpenOne() throws Exception {
        goodsOnRoute();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_home_buy_stage);
        final GoodsListActivity goods = follow(home, GoodsListActivity.class);
        final ListAdapter rows = list(goods).getAdapter();
        // Fourteen open goods exist, so the unfiltered list fills a first page of ten.
        Waits.until("the goods list", () -> rows.getCount() == 10);

        String[][] ends = {{"四川省", "成都市", "武侯区"}, {"湖北省", "武汉市", "武昌区"}};
        int[] fields = {R.id.ll_address_star, R.id.ll_address_end};
        // The start picker and then the end picker. Each is built from the requested intent, and
        // its result code and intent are fed back.
        for (int i = 0; i < 2; i++) {
            click(goods, fields[i]);
            ShadowActivity.IntentForResult next = shadowOf(goods).getNextStartedActivityForResult();
            AddSpecialLineActivity picker = Robolectric.buildActivity(AddSpecialLineActivity.class, next.intent).setup().get();
            pickPlace(picker, ends[i]);
            click(picker, R.id.tv_success);
            shadowOf(goods).receiveResult(next.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        // After a pick the address fields show city plus district without the province.
        assertEquals("成都市武侯区", text(goods, R.id.tv_address_star));
        assertEquals("武汉市武昌区", text(goods, R.id.tv_address_end));
        Waits.until("the goods on the route", () -> allOnRoute(rows, 10, null));

        // The picks 整车, 冷藏 and 不限 match eleven goods, so page one holds ten and the pull-up adds
        // the eleventh.
        click(goods, R.id.ll_screening);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapCell((ViewGroup) popup.findViewById(R.id.rview1), "整车");
        tapCell((ViewGroup) popup.findViewById(R.id.rview2), "冷藏");
        tapCell((ViewGroup) popup.findViewById(R.id.rview3), "不限");
        click(popup.findViewById(R.id.btn_lpmf_filter));
        Waits.until("the filtered first page", () -> allOnRoute(rows, 10, "冷藏"));
        final PullToRefreshListView ptrl = goods.findViewById(R.id.ptrl_abp_trucks);
        // A failed pull-up comes first and then a working one, which must still reach eleven rows.
        offline(() -> pullUp(ptrl), () -> ptrl.getScrollY() == 0);
        pullUp(ptrl);
        Waits.until("the second page", () -> allOnRoute(rows, 11, "冷藏"));

        // The first row must dial the shipper, and clicking it must open the listing with that
        // row's id.
        View row = rows.getView(0, null, list(goods));
        click(row.findViewById(R.id.btn_ilg_call));
        Intent dial = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + SHIPPER, dial.getDataString());
        click(row);
        Intent open = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((GoodsListInfo.DataBean) rows.getItem(0)).id, open.getStringExtra("id"));

        // A pick made and then dismissed without confirming must not stick. Reopening shows the
        // last applied picks, so filtering again gives 冷藏 rows.
        click(goods, R.id.ll_screening);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapCell((ViewGroup) window.getContentView().findViewById(R.id.rview2), "平板");
        window.dismiss();
        click(goods, R.id.ll_screening);
        click(window.getContentView().findViewById(R.id.btn_lpmf_filter));
        Waits.until("the shown picks again", () -> allOnRoute(rows, 10, "冷藏"));
    }

    @Test
    public void goodsListingShowsItsDetailsAndSharesAndCalls() throws Exception {
        // The id is index 13's goods: FROM to OFF, 零担, price 5013.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDesActivity.class).putExtra("id", goodsOnRoute());
        final GoodsDesActivity des = Robolectric.buildActivity(GoodsDesActivity.class, intent).setup().get();
        Waits.until("the listing", () -> text(des, R.id.tv_name).equals("钱货主"));
        assertEquals(FROM, text(des, R.id.tv_address_star));
        assertEquals(OFF, text(des, R.id.tv_address_end));
        assertEquals("2025-03-05 上午", text(des, R.id.tv_car_time));
        assertEquals("17.5米", text(des, R.id.tv_car_length));
        assertEquals("冷藏", text(des, R.id.tv_car_class));
        assertEquals("生鲜", text(des, R.id.tv_atd_base_content1));
        // Weight and volume are joined as tons and cubic meters, 8 and 20.
        assertEquals("8吨/20方", text(des, R.id.tv_atd_base_content2));
        assertEquals("是", text(des, R.id.tv_atd_base_content3));
        assertEquals("5013", text(des, R.id.tv_atd_base_content4));
        assertTrue(text(des, R.id.tv_user_info1).matches("已注册\\d+年"));
        // Counts all fourteen goods that this shipper posted.
        assertEquals("发布货源14次", text(des, R.id.tv_user_info2));

        click(des, R.id.ib_atd_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq));
        // The share summary is the route on one line, then the length and the type, separated by
        // newlines.
        assertEquals(FROM + " 至 " + OFF + "\n车长 17.5米\n车型 冷藏", Tencent.getLastShare().getString("summary"));
        assertTrue(Tencent.getLastShare().getString("targetUrl").endsWith("share?goods=" + intent.getStringExtra("id")));
        click(des, R.id.tv_abst_phone);
        assertEquals("tel:" + SHIPPER, shadowOf(des).getNextStartedActivity().getDataString());
    }

    @Test
    public void mySpecialLinesListAddAndDelete() throws Exception {
        // A fresh account, so the line list starts empty.
        Backend.login("15100000290");
        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        click(goods, R.id.tv_zhuanxian);
        Intent open = shadowOf(goods).getNextStartedActivity();
        // The controller is kept so the list can later be paused and resumed.
        ActivityController<MySpecialLineListActivity> controller = Robolectric.buildActivity(MySpecialLineListActivity.class, open).setup();
        MySpecialLineListActivity lines = controller.get();
        final ListAdapter rows = list(lines).getAdapter();

        click(lines, R.id.ib_add);
        final AddSpecialLineActivity add = follow(lines, AddSpecialLineActivity.class);
        pickPlace(add, "四川省", "成都市", "武侯区");
        click(add, R.id.rb_end);
        pickPlace(add, "湖北省", "武汉市", "武昌区");
        click(add, R.id.tv_add);
        Waits.until("the line to be added", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Pause and resume make the list show the line just added.
        controller.pause().resume();
        Waits.until("the new line", () -> rows.getCount() == 1);
        View row = rows.getView(0, null, list(lines));
        assertEquals("成都市武侯区 → 武汉市武昌区", ((TextView) row.findViewById(R.id.tv_isl_route)).getText().toString());
        click(row.findViewById(R.id.btn_isl_del));
        Waits.until("the line to go", () -> rows.getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLinesStopLoadingWhenTheyCannotBeFetched() throws Exception {
        // With the backend unreachable, the list must close its loading dialog once the fetch
        // fails.
        offline(() -> Robolectric.buildActivity(MySpecialLineListActivity.class).setup(), () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goodsOnOneOfMyLinesAreListedUnderItsRoute() throws Exception {
        goodsOnRoute();
        String token = Backend.login("15100000300");
        // The line is added straight through the backend, in city plus district form.
        Backend.post("/api/shipper/dozhuanxian", "access_token", token, "chufadi", "成都市武侯区", "daodadi", "武汉市武昌区");
        MySpecialLineListActivity lines = Robolectric.buildActivity(MySpecialLineListActivity.class).setup().get();
        final ListAdapter rows = list(lines).getAdapter();
        Waits.until("my line", () -> rows.getCount() == 1);
        click(rows.getView(0, null, list(lines)));

        final GoodsSpecialLineListActivity onLine = follow(lines, GoodsSpecialLineListActivity.class);
        // The title joins the line's two ends with a dash, while the list row uses an arrow.
        assertEquals("成都市武侯区 - 武汉市武昌区", text(onLine, R.id.tv_title_name));
        // Twelve goods match the line, so the first page shows ten of them.
        Waits.until("the goods on the line", () -> allOnRoute(list(onLine).getAdapter(), 10, null));
    }

    @Test
    public void specialLineToasts() {
        // With no login, the special-line entry only toasts and starts nothing.
        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        click(goods, R.id.tv_zhuanxian);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(goods).getNextStartedActivity());

        Intent intent = new Intent(goods, AddSpecialLineActivity.class).putExtra("tag", "2");
        AddSpecialLineActivity add = Robolectric.buildActivity(AddSpecialLineActivity.class, intent).setup().get();
        // The city tab needs a province first and the district tab needs a city first. Adding with
        // only a province picked toasts and keeps the picker open.
        click(add, R.id.rb2);
        assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
        pickPlace(add, "四川省");
        click(add, R.id.rb3);
        assertEquals("请先选择市", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_add);
        assertEquals("请完善地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
