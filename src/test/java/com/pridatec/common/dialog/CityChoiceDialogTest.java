/*
 * Shows a CityChoiceDialog over a two-province, three-level area tree and moves its wheels with
 * synthetic drags. Before each test, openDialog builds and shows a fresh dialog whose listener
 * adds each confirmed choice to chosen. turnOneRow moves one wheel by one row. The tests read each
 * wheel's selected item to see the lower wheels refilled, then press confirm to check what reaches
 * the listener, or that an incomplete choice is refused.
 */
package com.pridatec.common.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.widget.WheelView;
import com.pridatec.common.widget.citypicker.model.AreaModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityChoiceDialogTest {
    private Activity activity;
    private CityChoiceDialog dialog;
    /**
     * Holds each selection the listener receives, in order; its size shows whether confirm was
     * accepted.
     */
    private final List<AreaModel[]> chosen = new ArrayList<>();

    /**
     * With no children given, Arrays.asList yields an empty child list.
     */
    private static AreaModel area(String name, AreaModel... children) {
        return new AreaModel(name, Arrays.asList(children));
    }

    @Before
    public void openDialog() {
        // 宁波 has no districts, which is the case the incomplete-choice test reaches.
        List<AreaModel> provinces = Arrays.asList(
                area("广东", area("广州", area("天河"), area("越秀")), area("深圳", area("南山"))),
                area("浙江", area("杭州", area("西湖")), new AreaModel("宁波", Collections.<AreaModel>emptyList())));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new CityChoiceDialog(activity, provinces, 3, new CityChoiceDialog.OnAreaModelItemClickListener() {
            @Override
            public void onSelected(AreaModel... areaModels) {
                chosen.add(areaModels);
            }
        });
        // The dialog is shown and the looper idled so the wheels are filled before any test reads
        // them.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WheelView wheel(int id) {
        return (WheelView) dialog.findViewById(id);
    }

    /**
     * Keeps null for a wheel with no selection, so the result can still be compared as an array.
     */
    private String[] names(AreaModel... models) {
        String[] names = new String[models.length];
        for (int i = 0; i < models.length; i++) {
            names[i] = models[i] == null ? null : models[i].getName();
        }
        return names;
    }

    /** Drags the wheel up by one row, slowly enough not to fling, and lets it come to rest. */
    private void turnOneRow(WheelView wheel) {
        // The row height is taken as 40 dp in pixels, and the drag adds the touch slop on top. For
        // example, at density 1.0 with a slop of 8, the drag is 48 pixels.
        int row = Math.round(40 * activity.getResources().getDisplayMetrics().density);
        float distance = row + ViewConfiguration.get(activity).getScaledTouchSlop();
        // The drag starts 10 pixels above the wheel's bottom edge and moves upward.
        float startY = wheel.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, startY, 0));
        for (int i = 1; i <= 10; i++) {
            // Advancing the looper clock 300 ms before each of the ten moves and before the
            // release spreads the drag over about 3.3 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 20, startY - distance * i / 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 20, startY - distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void turningTheFirstWheelRefillsTheOthersAndConfirmHandsOverTheChoice() {
        // At first, each wheel shows its first entry: 广东, then its first city 广州, then that city's
        // first district 天河.
        assertArrayEquals(new String[]{"广东", "广州", "天河"}, names(wheel(R.id.id_province).getSeletedItem(),
                wheel(R.id.id_city).getSeletedItem(), wheel(R.id.id_district).getSeletedItem()));

        // One row on the province wheel selects 浙江 and resets the city and district wheels to the
        // first entries under it, 杭州 and 西湖.
        turnOneRow(wheel(R.id.id_province));
        assertArrayEquals(new String[]{"浙江", "杭州", "西湖"}, names(wheel(R.id.id_province).getSeletedItem(),
                wheel(R.id.id_city).getSeletedItem(), wheel(R.id.id_district).getSeletedItem()));

        // Confirm passes all three selected areas to the listener exactly once and closes the
        // dialog.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, chosen.size());
        assertArrayEquals(new String[]{"浙江", "杭州", "西湖"}, names(chosen.get(0)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anIncompleteChoiceIsRefusedAndTheDialogStays() {
        // Province 浙江, then the city wheel's second entry 宁波, leaves the district wheel with no
        // selected item.
        turnOneRow(wheel(R.id.id_province));
        turnOneRow(wheel(R.id.id_city));
        assertEquals("宁波", wheel(R.id.id_city).getSeletedItem().getName());
        assertNull(wheel(R.id.id_district).getSeletedItem());

        // With a district missing, confirm shows a toast, calls no listener and keeps the dialog
        // open.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择完整的地区", ShadowToast.getTextOfLatestToast());
        assertTrue(chosen.isEmpty());
        assertTrue(dialog.isShowing());
    }
}
