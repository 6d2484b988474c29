/*
 * Drives the favourites and browse-history list screen end to end in Robolectric against the
 * backend. Each test logs a user in, seeds state by opening truck detail screens, then reaches the
 * list through the Mine tab. mine opens Home, switches tab, taps an entry and follows the started
 * activity; list, cids and label read the screen back. removeRow runs the edit, select and submit
 * sequence that both tests end with, and row order is checked through the space-joined cid string
 * that cids builds.
 */
package com.pridatec.bettertruckgroup.ui.common;

import static com.pridatec.bettertruckgroup.ui.common.TruckDetailJobsTest.click;
import static com.pridatec.bettertruckgroup.ui.common.TruckDetailJobsTest.detail;
import static com.pridatec.bettertruckgroup.ui.common.TruckDetailJobsTest.text;
import static com.pridatec.bettertruckgroup.ui.user.TruckSearchJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 14 and 15: favourites and browse history (common.TrucksActivity), reached from Mine. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobsTest {

    /**
     * The Mine entry is only findable and shown once the fifth tab's content is in place, so
     * clicking before the wait would hit a null view; next then turns Home's started intent into
     * the TrucksActivity.
     */
    static TrucksActivity mine(int entry) {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tv_home_tab05));
        Waits.until("Mine", () -> home.findViewById(entry) != null && home.findViewById(entry).isShown());
        click(home.findViewById(entry));
        return next(home, TrucksActivity.class);
    }

    /**
     * The list sits inside a pull-to-refresh wrapper, so the adapter has to be read from its inner
     * refreshable ListView.
     */
    static ListView list(TrucksActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.ptrl_trucks1)).getRefreshableView();
    }

    /**
     * Joins each row's truck cid with spaces and trims the trailing one, so rows with cids 2, 4, 1
     * give "2 4 1" and an empty adapter gives "". Every adapter item must be a Truck or the cast
     * fails.
     */
    static String cids(TrucksActivity a) {
        ListAdapter adapter = list(a).getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            s.append(((Truck) adapter.getItem(i)).getCid()).append(' ');
        }
        return s.toString().trim();
    }

    static String label(TrucksActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Edit, select the row at this position, submit; the list reloads and edit mode ends. */
    static void removeRow(final TrucksActivity a, int position, final String left) {
        // Edit mode must be on before the item click, because only then does the click toggle
        // selection instead of opening a truck; the visible edit bar shows it is on.
        click(a.findViewById(R.id.btn_at1_edit));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_at1_edit).getVisibility());
        // performItemClick with a null view still fires the list's item listener for that
        // position, after which the counter must report one selected row.
        list(a).performItemClick(null, position, position);
        assertEquals("已选择1项", label(a, R.id.tv_at1_num));
        click(a.findViewById(R.id.btn_at1_submit));
        // Waits for both the new row order and the edit button's label reverting, so the caller
        // gets a reloaded list with edit mode ended; the counter reset is checked only after that.
        Waits.until("the reload", () -> cids(a).equals(left) && label(a, R.id.btn_at1_edit).equals("编辑"));
        assertEquals("已选择0项", label(a, R.id.tv_at1_num));
    }

    @Test
    public void collectedTrucksAreFavouritesAndRemovingThemReloads() throws Exception {
        Backend.login("13800000821");
        for (String id : new String[] {"2", "4"}) {
            final TruckDetailActivity detail = detail(id);
            click(detail.findViewById(R.id.tv_atd_collection));
            Waits.until("collected", () -> text(detail, R.id.tv_atd_collection).equals("已收藏"));
        }
        final TrucksActivity a = mine(R.id.tv_mine_collections);
        assertEquals("我的收藏", label(a, R.id.tv_at1_title));
        assertEquals("取消收藏", label(a, R.id.btn_at1_submit));
        // Newest collection comes first: truck 4 was collected after truck 2.
        Waits.until("the favourites", () -> cids(a).equals("4 2"));
        removeRow(a, 0, "2");
        // Outside edit mode the same item click opens the truck, and the started intent carries
        // the remaining row's id.
        list(a).performItemClick(null, 0, 0);
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void browsedTrucksAreListedNewestFirstAndSelectedRowsAreDeleted() throws Exception {
        Backend.login("13800000822");
        // Visits 2, 1, 4, 2 so the repeat of 2 moves it to the front instead of adding a row,
        // giving "2 4 1".
        detail("2");
        detail("1");
        detail("4");
        detail("2");
        final TrucksActivity a = mine(R.id.tv_mine_historys);
        assertEquals("浏览记录", label(a, R.id.tv_at1_title));
        Waits.until("the history", () -> cids(a).equals("2 4 1"));
        // Deleting position 1, which holds truck 4, leaves "2 1".
        removeRow(a, 1, "2 1");
    }
}
