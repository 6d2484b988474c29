/*
 * Drives the truck list screen under Robolectric: most tests open it from the home screen's search
 * button, then narrow it through the tab popups, the more-filter panel with its filter-list and
 * city-choice screens, or the keyword box, and check the trucks the adapter then holds. The static
 * helpers carry the flow: open waits for a first non-empty page, popup and pick choose a value,
 * filterList and the city step hand a started screen's result back through receiveResult, and pull
 * drives pull-to-refresh paging with synthetic touches. Two tests seed eleven trucks through the
 * backend first, and one points the HTTPS proxy port at a port whose socket is already closed, so
 * that requests fail.
 */
package com.pridatec.bettertruckgroup.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.bean.FilterBean;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.broker.BrokerTrucksJobsTest;
import com.pridatec.bettertruckgroup.ui.common.CityChooseActivity;
import com.pridatec.bettertruckgroup.ui.common.FilterListActivity;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Job 8: search and filter the trucks for sale, and the list's paging. */
@RunWith(RobolectricTestRunner.class)
public class TruckSearchJobsTest {

    /**
     * Runs the tasks already due on the main looper, so that posted UI work has taken effect
     * before the next step.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the intent that the source activity started, asserts that it targets cls, and sets up
     * that activity from the same intent so its action and extras carry over. If nothing was
     * started, the intent is null and this fails with a NullPointerException rather than an
     * assertion.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Keeps only adapter items that are Truck instances, so any other item the adapter returns is
     * not counted.
     */
    public static List<Truck> rows(Activity a) {
        ListAdapter adapter = ((PullToRefreshListView) a.findViewById(R.id.ptrl_trucks)).getRefreshableView().getAdapter();
        List<Truck> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Truck) {
                out.add((Truck) adapter.getItem(i));
            }
        }
        return out;
    }

    /** Waits until every row matches and the list holds a truck with this title. */
    static void listed(final Activity a, final String title, final Predicate<Truck> match) {
        // Returns false at the first row that fails match, so a list that is not yet narrowed
        // keeps the wait going.
        Waits.until(title, () -> {
            boolean found = false;
            for (Truck t : rows(a)) {
                if (!match.test(t)) {
                    return false;
                }
                // found becomes true only when a matching row also carries the title, so an empty
                // list never passes.
                found |= t.getTitle().equals(title);
            }
            return found;
        });
    }

    /**
     * Clicks the first FilterBean row whose title is equal to the given title, passing its
     * position as both position and id. If no row matches, the test fails with an AssertionError
     * naming the title.
     */
    static void pick(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof FilterBean && ((FilterBean) adapter.getItem(i)).getTitle().equals(title)) {
                // A null view is passed, so the item click listener only has the position and id
                // to work with.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static PopupWindow popup(final TextView tab) {
        idle();
        tab.performClick();
        // The wait needs the latest popup to be showing and not merely present, so a popup from an
        // earlier tab that has since closed does not count.
        Waits.until("popup", () -> latestPopup() != null && latestPopup().isShowing());
        return latestPopup();
    }

    static PopupWindow latestPopup() {
        // Robolectric records the popup windows shown in the application; this returns the most
        // recent one, or null if none was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Builds the home screen, clicks its search entry and sets up the TrucksActivity it launched.
     * It returns only once at least one truck row is in the list.
     */
    public static TrucksActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.tv_home_search).performClick();
        final TrucksActivity trucks = next(home, TrucksActivity.class);
        Waits.until("the trucks", () -> rows(trucks).size() > 0);
        return trucks;
    }

    /**
     * Sets the keyword, then presses Enter as a key-down and key-up pair. It returns without
     * waiting, so callers wait on the rows or on hidden.
     */
    public static void search(Activity a, String keyword) {
        EditText box = a.findViewById(R.id.et_at_keyword);
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static void hidden(final Activity a) {
        // The tests call this where the combined filters should leave no truck, and take a GONE
        // list view as that empty result.
        Waits.until("the empty list hidden", () -> a.findViewById(R.id.ptrl_trucks).getVisibility() == View.GONE);
    }

    @Test
    public void typePriceAndBrandPopupsNarrowTheListAndLabelTheTabs() {
        TrucksActivity a = open();
        TextView type = a.findViewById(R.id.tv_at_tab1);
        // The type popup's content view is the ListView itself. After 载货车 is picked, every row
        // must have that leixing1 and the named truck must still be listed.
        pick((ListView) popup(type).getContentView(), "载货车");
        listed(a, "福田欧曼 9.6米载货车", t -> "载货车".equals(t.getLeixing1()));
        TextView price = a.findViewById(R.id.tv_at_tab3);
        pick((ListView) popup(price).getContentView(), "20-30");
        // The 20-30 price range is checked only by its lower bound, parsed from yushoujiage. The
        // earlier type condition must still hold, which shows that the filters combine.
        listed(a, "福田欧曼 9.6米载货车", t -> "载货车".equals(t.getLeixing1()) && Double.parseDouble(t.getYushoujiage()) >= 20);
        TextView brand = a.findViewById(R.id.tv_at_tab2);
        pick((ListView) popup(brand).getContentView(), "东风");
        // Adding the 东风 brand to the type and price filters leaves no truck.
        hidden(a);
        // Each tab shows its chosen value, and the price tab adds a 万 suffix that the popup row
        // 20-30 does not have.
        assertEquals("载货车 东风 20-30万", type.getText() + " " + brand.getText() + " " + price.getText());
        assertTrue(type.isEnabled() && brand.isEnabled() && price.isEnabled());
    }

    /**
     * Clicks a row of the more-filter panel, sets up the FilterListActivity it started and checks
     * its action. It waits for more than one value row and picks the title. It then delivers the
     * list's result intent to the trucks screen as a RESULT_OK reply to the request that was
     * started for a result.
     */
    static void filterList(TrucksActivity a, View row, String action, String title) {
        row.performClick();
        final FilterListActivity list = next(a, FilterListActivity.class);
        assertEquals(action, list.getIntent().getAction());
        final ListView view = ((PullToRefreshListView) list.findViewById(R.id.ptrl_filters)).getRefreshableView();
        Waits.until("filter values", () -> view.getAdapter().getCount() > 1);
        pick(view, title);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(list).getResultIntent());
    }

    /**
     * Collects the titles of the FilterBean items only, in adapter order.
     */
    static List<String> values(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof FilterBean) {
                out.add(((FilterBean) list.getAdapter().getItem(i)).getTitle());
            }
        }
        return out;
    }

    @Test
    public void filterValuesPullUpAppendsTheNextPage() {
        // Opens the filter list directly with the brand action, without going through the trucks
        // screen.
        Intent brands = new Intent(RuntimeEnvironment.getApplication(), FilterListActivity.class).setAction(FilterListActivity.ACTION_BRAND);
        FilterListActivity filters = Robolectric.buildActivity(FilterListActivity.class, brands).setup().get();
        final PullToRefreshListView ptr = filters.findViewById(R.id.ptrl_filters);
        // The wait needs ten brands and the latest dialog closed, so the pull starts only after
        // loading has finished.
        Waits.until("the first ten brands", () -> values(ptr.getRefreshableView()).size() == 10 && !ShadowDialog.getLatestDialog().isShowing());
        // Pulling up at the bottom must move the view, and the next page then brings the total to
        // twelve brands.
        assertTrue(pull(ptr, true) > 0);
        Waits.until("the last brands appended", () -> values(ptr.getRefreshableView()).size() == 12);
        assertEquals("解放", values(ptr.getRefreshableView()).get(1));
        // Once the short last page is in, another pull up scrolls nothing at all.
        assertEquals(0, pull(ptr, true));
    }

    @Test
    public void moreFilterCityAndKeywordNarrowTheList() {
        TrucksActivity a = open();
        // Tab 4's popup content holds the box-length and purchase-years rows and the filter button
        // used below.
        View more = popup((TextView) a.findViewById(R.id.tv_at_tab4)).getContentView();
        filterList(a, more.findViewById(R.id.tv_lpmf_box_length), "action_length", "4.2-6.8");
        filterList(a, more.findViewById(R.id.tv_lpmf_buy_years), "action_year", "5年以上");
        // The chosen length shows in its panel row as soon as the result arrives, before the
        // filter button is pressed.
        assertEquals("4.2-6.8", ((TextView) more.findViewById(R.id.tv_lpmf_box_length)).getText().toString());
        more.findViewById(R.id.btn_lpmf_filter).performClick();
        // The year check compares strings, so "2020-01-01" compared with "2021" is negative at the
        // fourth character. The matches test runs before parseDouble, so a non-numeric length
        // fails the predicate instead of throwing.
        final Predicate<Truck> box = t -> t.getShangpaitime().compareTo("2021") < 0
                && t.getHuoxiangchangdu().matches("[0-9.]+") && Double.parseDouble(t.getHuoxiangchangdu()) >= 4.2 && Double.parseDouble(t.getHuoxiangchangdu()) <= 6.8;
        listed(a, "东风天龙 6.8米载货车", box);
        listed(a, "重汽豪沃 自卸车", box);

        idle();
        a.findViewById(R.id.btn_at_map).performClick();
        // The city chooser is searched through its whole view tree for a view showing 北京市, which
        // is then clicked; its result is delivered back by hand.
        final CityChooseActivity cities = next(a, CityChooseActivity.class);
        Waits.until("the cities", () -> text(cities.getWindow().getDecorView(), "北京市") != null);
        text(cities.getWindow().getDecorView(), "北京市").performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(cities).getResultIntent());
        // After the result arrives, the map button shows the chosen city.
        assertEquals("北京市", ((TextView) a.findViewById(R.id.btn_at_map)).getText().toString());
        // Rows must now have a hujisuozai that contains 北京 and must still meet the box-length and
        // year conditions.
        listed(a, "重汽豪沃 自卸车", t -> t.getHujisuozai().contains("北京") && box.test(t));
        // A keyword search for 天龙 on top of the city and panel filters leaves the list empty.
        search(a, "天龙");
        hidden(a);
    }

    /**
     * Searches depth first, testing a view before its children, for the first TextView (buttons
     * included) whose text is exactly equal. It returns null when nothing matches, which lets the
     * wait above keep polling.
     */
    static View text(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down or up by touch; answers how far it moved before the release. */
    static int pull(PullToRefreshListView ptr, boolean up) {
        ListView list = ptr.getRefreshableView();
        // Selects the last row for a pull up or the first row for a pull down, so the list sits at
        // the edge in the direction of the pull before the drag.
        list.setSelection(up ? list.getCount() - 1 : 0);
        idle();
        long t = SystemClock.uptimeMillis();
        // The touch starts at y 300 and moves in ten steps of 30 pixels, 300 in all. A pull up
        // ends at y 0 and a pull down at y 600, and the release is sent at that point.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, up ? 300 - 30 * i : 300 + 30 * i, 0));
        }
        // scrollY is read before ACTION_UP, so it measures the drag itself; 0 means the widget did
        // not follow the pull.
        int moved = Math.abs(ptr.getScrollY());
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 50, up ? 0 : 600, 0));
        return moved;
    }

    /** Eleven trucks, one more than a page, titled title1 to title11, of a newly approved broker. */
    private static void elevenTrucks(String phone, String title) throws Exception {
        // Gets a broker token for the phone. Every truck gets the same type, brand, price and
        // registration date, and only the numbered title differs; the paging tests' keyword search
        // matches on that title.
        String token = BrokerTrucksJobsTest.broker(phone);
        for (int i = 1; i <= 11; i++) {
            Backend.post("/api/user/celerity_release", "access_token", token, "title", title + i, "leixing", "505",
                    "pinpai", "106", "yushoujiage", "10", "shangpaitime", "2020-01-01");
        }
    }

    @Test
    public void pullUpAppendsTheNextPageOfTenUntilAShortPageAndPullDownReloads() throws Exception {
        // The title prefix given here is the keyword searched below, and each paging test uses its
        // own phone and prefix.
        elevenTrucks("13800000801", "翻页车");
        final TrucksActivity a = open();
        final PullToRefreshListView ptr = a.findViewById(R.id.ptrl_trucks);
        search(a, "翻页车");
        // The first page must show ten rows, led by a seeded title, with the latest dialog closed.
        Waits.until("the first page", () -> rows(a).size() == 10 && rows(a).get(0).getTitle().startsWith("翻页车")
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(pull(ptr, true) > 0);
        Waits.until("the second page appended", () -> rows(a).size() == 11);
        // The eleven trucks came in as a page of ten plus a page of one. After that short page, a
        // pull up moves nothing.
        assertEquals(0, pull(ptr, true));
        // Pulling down reloads from the first page, so the list drops back to ten rows.
        assertTrue(pull(ptr, false) > 0);
        Waits.until("the first page again", () -> rows(a).size() == 10);
    }
    @Test
    public void afterFailedRequestsThePullUpAsksForTheNextPageAndTheTabOpens() throws Exception {
        elevenTrucks("13800000802", "续页车");
        final TrucksActivity a = open();
        final PullToRefreshListView ptr = a.findViewById(R.id.ptrl_trucks);
        TextView brand = a.findViewById(R.id.tv_at_tab2);
        search(a, "续页车");
        Waits.until("the first page", () -> rows(a).size() == 10 && rows(a).get(0).getTitle().startsWith("续页车")
                && !ShadowDialog.getLatestDialog().isShowing());
        // Saves the current proxy port, then sets one taken from a socket that try-with-resources
        // closes at once. HTTPS requests made before the finally block therefore go to a port with
        // no listener.
        String proxyPort = System.getProperty("https.proxyPort");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        try {
            assertTrue(pull(ptr, true) > 0);
            // The failed page request still lets the view move and closes its dialog. The brand
            // tab is then clicked while requests are still failing, and the wait ends when that
            // request's dialog closes.
            Waits.until("the failed page", () -> !ShadowDialog.getLatestDialog().isShowing());
            idle();
            brand.performClick();
            Waits.until("the failed filter list", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the saved port so that the remaining steps reach the backend again.
            System.setProperty("https.proxyPort", proxyPort);
        }
        // After the failures, the tab is still enabled and the list still holds ten rows. A pull
        // up now appends the eleventh row, so the failed request did not use up the next page.
        assertTrue(brand.isEnabled());
        assertEquals(10, rows(a).size());
        assertTrue(pull(ptr, true) > 0);
        Waits.until("the second page appended", () -> rows(a).size() == 11);
        // The brand popup now opens and a value can be picked from it.
        pick((ListView) popup(brand).getContentView(), "东风");
    }
}
