/*
 * Robolectric tests that drive the truck detail screen against the test backend. A truck is opened
 * either from a search row or directly through detail. Each test then presses a control and checks
 * one of these: the text shown, the intent started, the toast raised, the share bundle handed over
 * or the log line written. text, detail and click are public static and keep no state, while idle,
 * next and the search helpers come from TruckSearchJobsTest. Login state set through Backend and
 * TruckApplication carries over from one call to the next within a test, so the first test clears
 * the token before it browses.
 */
package com.pridatec.bettertruckgroup.ui.common;

import static com.pridatec.bettertruckgroup.ui.user.TruckSearchJobsTest.idle;
import static com.pridatec.bettertruckgroup.ui.user.TruckSearchJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.ui.broker.BrokerDetailActivity;
import com.pridatec.bettertruckgroup.ui.broker.PathPlanActivity;
import com.pridatec.bettertruckgroup.ui.user.TruckSearchJobsTest;
import com.pridatec.bettertruckgroup.ui.user.TrucksActivity;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9–13: a truck's details, collect, share, call the seller, route to the viewing place. */
@RunWith(RobolectricTestRunner.class)
public class TruckDetailJobsTest {

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the id is
     * not in the activity's layout.
     */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a truck as a row opens it; seeded truck 1 has two photos and the seller 13800000001. */
    public static TruckDetailActivity detail(String id) {
        // setup() runs the activity through create, start and resume, so the detail request starts
        // with the given id extra.
        final TruckDetailActivity a = Robolectric.buildActivity(TruckDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // The title is filled only after the detail reply is handled, so a non-empty title marks
        // the load as done and callers can read the other fields without waiting again.
        Waits.until("truck " + id, () -> text(a, R.id.tv_atd_detail_title).length() > 0);
        return a;
    }

    /**
     * Calls idle on both sides of the press, so the press lands on a settled screen and the work
     * it queues has run before the caller checks the result.
     */
    public static void click(View v) {
        idle();
        v.performClick();
        idle();
    }

    @Test
    public void aRowOpensTheDetailsWithSwipingPhotosSellerAndBookings() throws Exception {
        // Books truck 1 (cid 1) with the logged-in token, straight through the backend, so the
        // detail page has exactly one booking row to show.
        Backend.login("13800000811");
        Backend.post("/api/index/yuyue", "access_token", TruckApplication.getInstance().getToken(), "cid", "1",
                "times", "2026-12-20", "name", "看车人", "phone", "13800000811");
        // Clearing the application token makes the search and the detail that follow run without a
        // login, and the booking row must still be listed.
        TruckApplication.getInstance().setToken("");
        final TrucksActivity list = TruckSearchJobsTest.open();
        TruckSearchJobsTest.search(list, "解放J6P");
        Waits.until("the row", () -> TruckSearchJobsTest.rows(list).size() == 1);
        ((PullToRefreshListView) list.findViewById(R.id.ptrl_trucks)).getRefreshableView().performItemClick(null, 1, 1);
        final TruckDetailActivity a = next(list, TruckDetailActivity.class);
        // The booking count and the title fill independently, so both are polled together before
        // any field is read.
        Waits.until("the bookings", () -> ((ListView) a.findViewById(R.id.ptrl_atd_orders)).getCount() > 0
                && text(a, R.id.tv_atd_detail_title).length() > 0);
        assertEquals("解放J6P 460马力牵引车", text(a, R.id.tv_atd_detail_title));
        assertEquals("¥ 18.5万元", text(a, R.id.tv_atd_detail_price));
        assertEquals("2018年6月", text(a, R.id.tv_atd_base_content2));
        assertEquals("是", text(a, R.id.tv_atd_base_content6));
        assertEquals("王建国", text(a, R.id.tv_atd_broker_name));
        // Builds the first booking row with no parent; the booker's phone must appear with its
        // middle four digits masked.
        View row = ((ListView) a.findViewById(R.id.ptrl_atd_orders)).getAdapter().getView(0, null, null);
        assertEquals("138****0811", ((TextView) row.findViewById(R.id.tv_ilo_phone)).getText().toString());

        // The banner's first child is taken as its ViewPager; the counter is read only after idle
        // so the page-change callback has updated it.
        ViewPager pager = (ViewPager) ((ConvenientBanner) a.findViewById(R.id.cb_atd_pics)).getChildAt(0);
        idle();
        assertEquals("1/2", text(a, R.id.tv_atd_pic_num));
        // Paging to index 1 of the two photos must show 2/2, and going back must restore 1/2, so
        // the counter follows both directions.
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/2", text(a, R.id.tv_atd_pic_num));
        pager.setCurrentItem(0);
        idle();
        assertEquals("1/2", text(a, R.id.tv_atd_pic_num));
        // Clicking the shown page must open the big-image viewer with both photo entries in its
        // list extra.
        pager.getChildAt(0).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(2, big.getStringArrayListExtra("list").size());

        // The seller row opens the broker detail with the seller's id passed as the string 1.
        click(a.findViewById(R.id.rl_atd_broker));
        Intent broker = shadowOf(a).getNextStartedActivity();
        assertEquals(BrokerDetailActivity.class.getName(), broker.getComponent().getClassName());
        assertEquals("1", broker.getStringExtra("id"));
    }

    @Test
    public void collectAsksToLogInThenTogglesTheLabel() throws Exception {
        // This activity is built before any login, so collecting only toasts and starts the login
        // screen.
        TruckDetailActivity out = detail("1");
        click(out.findViewById(R.id.tv_atd_collection));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // A new detail activity is built after login so that it reads the new token. The image
        // button and the label share one collect state, which the label text shows flipping on and
        // then off.
        Backend.login("13800000812");
        final TruckDetailActivity a = detail("1");
        click(a.findViewById(R.id.ib_atd_collect));
        Waits.until("collected", () -> text(a, R.id.tv_atd_collection).equals("已收藏"));
        click(a.findViewById(R.id.tv_atd_collection));
        Waits.until("not collected", () -> text(a, R.id.tv_atd_collection).equals("收藏"));
    }

    @Test
    public void shareHandsTheWebCardToQqAndWeChat() {
        TruckDetailActivity a = detail("1");
        // The share button opens a dialog, and the QQ choice hands a Bundle that
        // Tencent.getLastShare reads back.
        click(a.findViewById(R.id.ib_atd_share));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq).performClick();
        Bundle card = Tencent.getLastShare();
        assertEquals("好卡车", card.getString(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals("解放J6P 460马力牵引车", card.getString(QQShare.SHARE_TO_QQ_SUMMARY));
        assertTrue(card.getString(QQShare.SHARE_TO_QQ_TARGET_URL).endsWith("/index/index/share?car=1"));
        assertTrue(card.getString(QQShare.SHARE_TO_QQ_IMAGE_URL).endsWith("/static/truck1.png"));
        // The dialog must already be closed after a choice is made.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.ib_atd_share));
        // The WeChat choice is checked only through the activity's log. The first entry under the
        // TruckDetailActivity tag must record a false share result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_circle).performClick();
        Waits.until("the WeChat request", () -> ShadowLog.getLogsForTag("TruckDetailActivity").size() > 0);
        assertEquals("==share result = false", ShadowLog.getLogsForTag("TruckDetailActivity").get(0).msg);
    }

    @Test
    public void callAndReportDialTheSeller() {
        TruckDetailActivity a = detail("1");
        // getNextStartedActivity consumes each intent, so each loop pass reads only the dial
        // intent that its own click started. All three controls must dial the same seller.
        for (int id : new int[] {R.id.btn_atd_broker_call, R.id.tv_atd_call, R.id.tv_atd_report}) {
            click(a.findViewById(id));
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13800000001", dial.getDataString());
        }
    }

    /** The address button of a truck's details, as the user presses it. */
    private static PathPlanActivity route(String truck) {
        // Opens the details, presses the address button and takes the PathPlanActivity that it
        // starts. It then idles once more so work queued at that screen's startup has run before
        // the caller reads it.
        TruckDetailActivity a = detail(truck);
        click(a.findViewById(R.id.btn_atd_broker_addr));
        PathPlanActivity route = next(a, PathPlanActivity.class);
        idle();
        return route;
    }

    @Test
    public void addressPlansTheRoutePerModeAndListsTheBusPaths() {
        // The amap.location property is set before startLocation and cleared in finally, so it
        // cannot carry over into other tests.
        System.setProperty("amap.location", "22.60,113.95");
        try {
            TruckApplication.getInstance().startLocation();
            idle();
            PathPlanActivity route = route("1");
            ListView bus = route.findViewById(R.id.bus_result_list);
            assertEquals("广东省深圳市南山区科技园", text(route, R.id.tv_app_address));
            // In the default mode the screen shows distance and time, and the bus list is hidden.
            assertEquals("6.7公里  约11分钟", text(route, R.id.tv_app_distance));
            assertEquals(View.GONE, bus.getVisibility());
            ((RadioButton) route.findViewById(R.id.rb_app_time2)).setChecked(true);
            idle();
            assertEquals("6.7公里  约29分钟", text(route, R.id.tv_app_distance));
            assertEquals(View.VISIBLE, bus.getVisibility());
            assertEquals(3, bus.getCount());
            assertEquals("29分钟 | 6.7公里 | 步行667米", bus.getItemAtPosition(0));
            assertEquals("42分钟 | 6.7公里 | 步行2.0公里", bus.getItemAtPosition(2));
            click(route.findViewById(R.id.btn_app_go));
            assertTrue(shadowOf(route).getNextStartedActivity().getDataString().contains("mode=bus"));
            ((RadioButton) route.findViewById(R.id.rb_app_time3)).setChecked(true);
            idle();
            assertEquals("6.7公里  约1小时29分钟", text(route, R.id.tv_app_distance));
            assertEquals(View.GONE, bus.getVisibility());
            click(route.findViewById(R.id.btn_app_map));
            // The map intent's coordinates must begin with 22.54,113.95, not the 22.60,113.95 set
            // as the current position.
            assertTrue(shadowOf(route).getNextStartedActivity().getDataString().startsWith("geo:22.54,113.95"));

            // Truck 3 is far away, and 53 hours 42 minutes checks that long times stay in hours
            // rather than rolling into days.
            assertEquals("1933.1公里  约53小时42分钟", text(route("3"), R.id.tv_app_distance));
        } finally {
            System.clearProperty("amap.location");
        }
    }
}
