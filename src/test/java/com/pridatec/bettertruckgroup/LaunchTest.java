/*
 * Starts the app as a launcher would, by resolving the manifest's launch intent to its activity
 * class and building that activity. It then follows the finishing first screen to Home. A static
 * block sets the device position before any test runs, and forgetPosition clears it once the class
 * is done. One test checks the guide pages and the countdown, waits for Home's list and the
 * located city's banners, and then launches again, expecting a direct hop to Home. The other test
 * skips the countdown.
 */
package com.pridatec.bettertruckgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.StartJobsTest;
import com.pridatec.bettertruckgroup.ui.common.HomeFragment;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The start: the host opens the manifest's launcher and follows it to Home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static {
        // The device's position, read by the AMap location stand-in when the application starts.
        System.setProperty("amap.location", "39.9087,116.3975");
    }

    @AfterClass
    public static void forgetPosition() {
        System.clearProperty("amap.location");
    }

    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location is granted before the activity is built, so the launch runs with the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class is known only through the manifest, so it is loaded by name and
        // narrowed to Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private HomeActivity follow(Activity from) {
        // The earlier screen must finish itself when it hands over to Home.
        assertTrue(from.isFinishing());
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void firstStartShowsTheGuideUntilTheCountdownEndsThenHomeAndLaterStartsGoStraightHome() throws Exception {
        Activity loading = launch();
        ConvenientBanner banner = loading.findViewById(R.id.cbanner);
        // The banner's first child is its ViewPager. Each page's drawable resource id goes into a
        // set, so page order and repeated pages do not affect the comparison.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown.add(shadowOf(((ImageView) pages.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.start1, R.drawable.start2, R.drawable.start3)), shown);
        Button skip = loading.findViewById(R.id.btn_abp_send_code);
        // The seconds are matched with \d+ so any count left on the countdown passes.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("\\(\\d+s \\)  跳过"));
        // Advances the main looper's clock by seven seconds so the countdown can reach its end and
        // start Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        final HomeActivity home = follow(loading);
        final HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        final ListView list = fragment.getView().findViewById(R.id.nlv_home);
        // The banner's link ending shows which city's banners were loaded.
        Waits.until("the home truck list and the banners of the located city", () -> list.getAdapter().getCount() > 0
                && StartJobsTest.firstBannerLink(home).endsWith("/index/index/zhuce"));

        // A second launch in the same test must go straight to Home, so the first start has to be
        // remembered.
        follow(launch());
    }

    @Test
    public void skipOpensHome() throws Exception {
        Activity loading = launch();
        // Clicking skip hands over at once, with no looper time advanced.
        loading.findViewById(R.id.btn_abp_send_code).performClick();
        follow(loading);
    }
}
