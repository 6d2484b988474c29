/*
 * Checks how Home deals with the location permission. Each test builds Home and finds the
 * permission dialog by its title among the shown dialogs. It presses one of the dialog's buttons,
 * then plays the system's part by granting or denying the permission and calling
 * onRequestPermissionsResult itself. The device position comes from a system property that a test
 * sets and clearPosition removes afterwards. When a position is granted, the tests wait for the
 * city label and the first banner's link. With no position, the nationwide label stays and no
 * banners load. Cancelling the dialog finishes Home.
 */
package com.pridatec.bettertruckgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: Home asks for the location permission and follows the located city. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    @After
    public void clearPosition() {
        System.clearProperty("amap.location");
    }

    private HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs Home's posted work so the permission dialog is showing before a test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static ViewPager banners(HomeActivity home) {
        // The banner view's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.cb_home_banner)).getChildAt(0);
    }

    /** Where Home's first banner leads; each city's banners lead to a page of their own. */
    public static String firstBannerLink(HomeActivity home) {
        // Clicking the first page starts a browser activity, and its url extra tells which city's
        // banners are loaded.
        banners(home).getChildAt(0).performClick();
        return shadowOf(home).getNextStartedActivity().getStringExtra("url");
    }

    private AlertDialog locationDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matched by title because other dialogs may be shown too; String.valueOf keeps a null
            // title from throwing.
            if (dialog instanceof AlertDialog && "定位权限不可用".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no location dialog");
    }

    private void press(int button) {
        locationDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void allowLocation(HomeActivity home) {
        press(DialogInterface.BUTTON_POSITIVE);
        // Positive makes Home request the permission. The recorded request code is checked here
        // and passed back unchanged below.
        assertEquals(321, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home.getApplication()).grantPermissions(LOCATION);
        // The shadow only records the request, so the test grants the permission and delivers the
        // result itself.
        home.onRequestPermissionsResult(321, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedLocationSetsTheHomeCityAndLoadsItsBanners() {
        HomeActivity home = openHome();
        // Set after Home opens but before the grant, so the position is in place once locating is
        // allowed.
        System.setProperty("amap.location", "22.5361,113.9734");
        allowLocation(home);
        final TextView area = home.findViewById(R.id.tv_home_area);
        Waits.until("the located city's banners", () -> firstBannerLink(home).endsWith("/index/index/disclaimer"));
        assertEquals("深圳市", area.getText().toString());
    }

    @Test
    public void locationAllowedInAppSettingsIsTakenUpOnReturn() {
        HomeActivity home = openHome();
        System.setProperty("amap.location", "22.5361,113.9734");
        press(DialogInterface.BUTTON_POSITIVE);
        home.onRequestPermissionsResult(321, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(home.getApplication()).grantPermissions(LOCATION);
        // Returning from settings with RESULT_CANCELED is still enough; Home takes up the
        // permission now held, whatever the result code.
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
        final TextView area = home.findViewById(R.id.tv_home_area);
        Waits.until("the located city", () -> "深圳市".equals(area.getText().toString()));
    }

    @Test
    public void withNoPositionHomeStaysNationwide() {
        HomeActivity home = openHome();
        // No position property is set here, so locating gives no city.
        allowLocation(home);
        assertEquals("全国", ((TextView) home.findViewById(R.id.tv_home_area)).getText().toString());
        // No city means no banners are loaded, so the pager never gets an adapter.
        assertNull(banners(home).getAdapter());
    }

    @Test
    public void cancellingTheLocationDialogClosesHome() {
        HomeActivity home = openHome();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }
}
