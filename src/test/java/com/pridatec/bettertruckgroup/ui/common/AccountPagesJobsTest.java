/*
 * Robolectric tests of account pages: the agreement, disclaimer and about links each open
 * WebActivity with its title and a page whose HTML title matches, picking a city on Home relabels
 * it and narrows its trucks and banners to that city, and logging out from settings ends the token
 * on the server and sends Mine to login. click, follow, loggedIn, openHome, openLogin and toastOf
 * come from LoginJobsTest through static imports. openSettings logs a phone in and walks Home's
 * Mine tab to SettingActivity, and pick finds a city in the city chooser's grouped list by its
 * first letter and title.
 */
package com.pridatec.bettertruckgroup.ui.common;

import static com.pridatec.bettertruckgroup.ui.common.LoginJobsTest.click;
import static com.pridatec.bettertruckgroup.ui.common.LoginJobsTest.follow;
import static com.pridatec.bettertruckgroup.ui.common.LoginJobsTest.loggedIn;
import static com.pridatec.bettertruckgroup.ui.common.LoginJobsTest.openHome;
import static com.pridatec.bettertruckgroup.ui.common.LoginJobsTest.openLogin;
import static com.pridatec.bettertruckgroup.ui.common.LoginJobsTest.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.City;
import com.pridatec.bettertruckgroup.bean.CityABC;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.StartJobsTest;
import com.pridatec.bettertruckgroup.ui.broker.BrokerTrucksJobsTest;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/** Jobs 6, 7 and 41: the agreement, disclaimer and about pages; Home by city; logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesJobsTest {

    private SettingActivity openSettings(String phone) throws Exception {
        // The login comes first so that Home opens logged in and Mine offers the settings entry.
        Backend.login(phone);
        HomeActivity home = openHome();
        click(home, R.id.tv_home_tab05);
        click(home, R.id.tv_mine_setting);
        return follow(home, SettingActivity.class);
    }

    private void opensPage(Activity from, int id, String title) throws Exception {
        click(from, id);
        WebActivity web = follow(from, WebActivity.class);
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_aw_title)).getText().toString());
        // The page the WebView last loaded is fetched here with a plain Java stream, so its URL
        // must be reachable from the test.
        String url = shadowOf((WebView) web.findViewById(R.id.wv_aw_web)).getLastLoadedUrl();
        // The \A delimiter makes next() return the whole page as one token.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(url, page.next().contains("<title>" + title + "</title>"));
        }
        // The back button must finish the web screen.
        click(web, R.id.tv_aw_back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void agreementDisclaimerAndAboutOpenAsTitledPages() throws Exception {
        opensPage(openLogin(), R.id.tv_server, "用户注册协议");
        SettingActivity settings = openSettings("13700000004");
        opensPage(settings, R.id.ll_setting_declaration, "免责声明");
        opensPage(settings, R.id.ll_setting_about, "关于我们");
    }

    private Set<String> truckCities(ListView list) {
        // Collects the hujisuozai of every item in the list's adapter; an empty list gives an
        // empty set.
        Set<String> cities = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            cities.add(((Truck) list.getAdapter().getItem(i)).getHujisuozai());
        }
        return cities;
    }

    private void pick(CityChooseActivity choose, String letter, String title) {
        // The outer list holds letter groups, and each group row carries its own ListView of City
        // items.
        ListView letters = ((PullToRefreshListView) choose.findViewById(R.id.ptrl_city)).getRefreshableView();
        for (int i = 0; i < letters.getAdapter().getCount(); i++) {
            Object group = letters.getAdapter().getItem(i);
            if (group instanceof CityABC && letter.equals(((CityABC) group).getFirst())) {
                // The group's row view is built with getView to reach that inner list's adapter.
                ListView cities = letters.getAdapter().getView(i, null, letters).findViewById(R.id.lv_ilca_city);
                ListAdapter adapter = cities.getAdapter();
                for (int j = 0; j < adapter.getCount(); j++) {
                    if (title.equals(((City) adapter.getItem(j)).getTitle())) {
                        // The matching city is picked by clicking its own row view, which is
                        // expected to finish the chooser.
                        adapter.getView(j, null, cities).performClick();
                        return;
                    }
                }
            }
        }
        // Reached when no group with the letter holds the title, so a missing city fails the test
        // with both named.
        throw new AssertionError(title + " is not under " + letter);
    }

    @Test
    public void pickingACityRelabelsHomeAndReloadsItsTrucksAndBanners() throws Exception {
        // The newest trucks of both cities, so that other tests' trucks do not push them off Home's list.
        String token = BrokerTrucksJobsTest.broker("13700000008");
        // One truck per city, with only the fields Home's list needs.
        for (String city : new String[] {"北京市", "深圳市"}) {
            Backend.post("/api/user/celerity_release", "access_token", token, "title", "城市车", "leixing", "505", "pinpai", "106",
                    "yushoujiage", "10", "shangpaitime", "2020-01-01", "hujisuozai", city);
        }
        HomeActivity home = openHome();
        final ListView list = home.findViewById(R.id.nlv_home);
        // Seeing both cities first shows the list is nationwide before a city is chosen.
        Waits.until("the nationwide list", () -> truckCities(list).contains("北京市") && truckCities(list).contains("深圳市"));
        click(home, R.id.tv_home_area);
        Intent request = shadowOf(home).getNextStartedActivity();
        final CityChooseActivity choose = Robolectric.buildActivity(CityChooseActivity.class, request).setup().get();
        Waits.until("the letter side bar", () -> ((ViewGroup) choose.findViewById(R.id.ll_city_sidebar)).getChildCount() > 0);
        pick(choose, "S", "深圳市");
        assertTrue(choose.isFinishing());
        // The chooser's result is handed back to Home by hand with RESULT_OK.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("深圳市", ((TextView) home.findViewById(R.id.tv_home_area)).getText().toString());
        // After the pick only 深圳市 trucks may remain, and the first banner link must end with the
        // disclaimer path.
        Waits.until("深圳市's trucks and banners", () -> !truckCities(list).contains("北京市")
                && truckCities(list).contains("深圳市") && StartJobsTest.firstBannerLink(home).endsWith("/index/index/disclaimer"));
    }

    @Test
    public void logoutDropsTheTokenAndMineAsksToLogInAgain() throws Exception {
        SettingActivity settings = openSettings("13700000005");
        // The token is read before logout so the server can be asked about it afterwards.
        String token = TruckApplication.getInstance().getToken();
        click(settings, R.id.btn_setting_quit);
        Waits.until("the logout", () -> !loggedIn());
        // The old token must no longer get sta 1 from the user endpoint, so logout ended it on the
        // server too.
        assertNotEquals(1, Backend.post("/api/user/user", "access_token", token).get("sta").getAsInt());
        HomeActivity home = follow(settings, HomeActivity.class);
        // Mine now toasts 请先登录 and starts LoginActivity, which follow checks.
        assertEquals("请先登录", toastOf(home, R.id.tv_home_tab05));
        follow(home, LoginActivity.class);
    }
}
