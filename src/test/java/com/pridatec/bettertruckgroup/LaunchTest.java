package com.pridatec.bettertruckgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.common.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the host opens the manifest's launcher and follows it to Home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private HomeActivity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void firstStartShowsGuideThenHomeAndLaterStartsGoStraightHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity loading = launch();
        ConvenientBanner banner = loading.findViewById(R.id.cbanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        Button skip = loading.findViewById(R.id.btn_abp_send_code);
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("\\(\\d+s \\)  跳过"));
        skip.performClick();
        assertTrue(loading.isFinishing());

        final HomeActivity home = follow(loading);
        final HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        final ListView list = fragment.getView().findViewById(R.id.nlv_home);
        Waits.until("the home truck list", () -> list.getAdapter().getCount() > 0);

        Activity again = launch();
        assertTrue(again.isFinishing());
        follow(again);
    }
}
