/*
 * Robolectric tests for the shipper's goods. mine registers a shipper and approves it through the
 * backend, opens Home and switches to Mine. Tests then publish goods through ConsignmentActivity
 * and check them in GoodsManagerActivity, the public goods list and the backend. Child screens are
 * reached by reading the intent that the parent started and building that activity from it, and
 * picker results are handed back with receiveResult. mine stores home and token in fields that
 * open and the backend posts use later, so it must run first in each test that uses them; the last
 * test builds its form alone.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.bean.GoodsListInfo;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.common.util.StringUtils;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 31 and 32: an approved shipper publishes goods, and manages them. */
@RunWith(RobolectricTestRunner.class)
public class ConsignmentJobsTest {

    /**
     * Set by mine; intents started from Home are followed through it.
     */
    private HomeActivity home;
    /**
     * Token of the shipper that mine logged in, used for direct backend posts.
     */
    private String token;

    /** Logs the phone in as an approved shipper and opens Mine. */
    private View mine(String phone) throws Exception {
        token = Backend.login(phone);
        // Registers the shipper's details, and review then sets status 3, which this class treats
        // as approved.
        Backend.post("/api/shipper/shipper", "access_token", token, "name", "李货主", "card", "330106199001011234",
                "shoujihao", phone, "gongsi_name", "顺达物流", "gongsi_address", "浙江省杭州市", "xiangxi_address", "文三路1号");
        Backend.review("shipper", phone, "3");
        // The permission is granted before Home is built, so Home starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tv_home_tab05));
        // Both checks are needed because the shipper section can be missing or still hidden while
        // Mine loads.
        Waits.until("the shipper part of Mine", () -> home.findViewById(R.id.ll_huozhu) != null
                && home.findViewById(R.id.ll_huozhu).getVisibility() == View.VISIBLE);
        // Returning the root view lets callers find Mine's shipper buttons and Home's own controls
        // from one view.
        return home.findViewById(R.id.ll_huozhu).getRootView();
    }

    /**
     * Unlike the detail test's helper, this one idles only after the click.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts that the parent started exactly this class, then builds it from that intent so its
     * extras carry over. The intent is consumed, so one open call is allowed per start.
     */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Only bound children are searched, so a cell must be on screen. The first child whose title
     * equals name is clicked, and the wait ends.
     */
    private static void pick(final RecyclerView grid, final String name) {
        Waits.until(name, () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View item = grid.getChildAt(i);
                if (name.equals(((TextView) item.findViewById(R.id.tv_igo_title)).getText().toString())) {
                    item.performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Clicks cells of the latest bottom dialog by position and then confirms. In the first test,
     * positions 2 and 3 of the length sheet give the two lengths checked afterwards.
     */
    private static void sheet(int... positions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gv_dialog_bottom_grid);
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        click(dialog.findViewById(R.id.tv_dialog_bottom_confirm));
    }

    /**
     * Keeps only DataBean items and skips other adapter items. It returns an empty list while no
     * adapter is set, so waits on it just keep polling.
     */
    private static List<GoodsListInfo.DataBean> rows(Activity list) {
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.ptrl_abp_trucks)).getRefreshableView();
        List<GoodsListInfo.DataBean> rows = new ArrayList<>();
        Adapter adapter = view.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GoodsListInfo.DataBean) {
                rows.add((GoodsListInfo.DataBean) adapter.getItem(i));
            }
        }
        return rows;
    }

    /**
     * Success needs both the success toast and the form finishing.
     */
    private static void submitted(final Activity form) {
        click(form.findViewById(R.id.btn_aust_submit));
        Waits.until("the reply", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
    }

    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void shipperPublishesGoodsThatShowInManagementAndInThePublicList() throws Exception {
        View mine = mine("15200000001");
        click(mine.findViewById(R.id.tv_release_huoyuan));
        final ConsignmentActivity form = open(home, ConsignmentActivity.class);
        // The option lists load asynchronously, and waiting on chexing keeps the later sheet
        // positions valid.
        Waits.until("the option lists", () -> !form.chexing.isEmpty());

        click(form.findViewById(R.id.tv_start_address));
        // peek leaves the intent queued so that open can still consume it, and tag 1 marks the
        // start-place request.
        Intent places = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals("1", places.getStringExtra("tag"));
        AddSpecialLineActivity picker = open(form, AddSpecialLineActivity.class);
        RecyclerView grid = picker.findViewById(R.id.rv_list);
        pick(grid, "广东省");
        pick(grid, "广州市");
        pick(grid, "天河区");
        // rb_end switches the picker to the destination, so the next three picks fill the end
        // place.
        click(picker.findViewById(R.id.rb_end));
        pick(grid, "浙江省");
        pick(grid, "杭州市");
        pick(grid, "余杭区");
        click(picker.findViewById(R.id.tv_success));
        // The picker's result is fed back by hand, and the form's end field shows city plus
        // district without the province.
        shadowOf(form).receiveResult(places, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("杭州市余杭区", text(form, R.id.tv_end_address));

        click(form.findViewById(R.id.et_time));
        // Confirming the time dialog untouched must give the value of getFetureDate(0) followed by
        // the morning label.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bottom_confirm));
        assertEquals(StringUtils.getFetureDate(0) + " 上午", text(form, R.id.et_time));
        click(form.findViewById(R.id.et_length));
        // The two picks from the length sheet are joined with a comma, while the type sheet takes
        // a single pick.
        sheet(2, 3);
        assertEquals("9.6米,13米", text(form, R.id.et_length));
        click(form.findViewById(R.id.et_class_car));
        sheet(1);
        assertEquals("零担", text(form, R.id.et_class_car));

        click(form.findViewById(R.id.et_remarks));
        // The remarks editor is reached the same way: the intent is peeked, the editor is built,
        // and its result is passed back.
        Intent remarks = shadowOf(form).peekNextStartedActivityForResult().intent;
        EditMoreActivity editor = open(form, EditMoreActivity.class);
        type(editor, R.id.et_content, "需带篷布");
        click(editor.findViewById(R.id.btn_aust_submit));
        shadowOf(form).receiveResult(remarks, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        type(form, R.id.et_tiji, "30");
        type(form, R.id.et_price, "4321");
        submitted(form);

        click(mine.findViewById(R.id.tv_mine_inrelease));
        final GoodsManagerActivity manager = open(home, GoodsManagerActivity.class);
        // The new goods must be the only managed row. The row keeps province, city and district
        // separated by spaces.
        Waits.until("my goods", () -> rows(manager).size() == 1);
        GoodsListInfo.DataBean mineRow = rows(manager).get(0);
        assertEquals("广东省 广州市 天河区", mineRow.chufadi);
        assertEquals("浙江省 杭州市 余杭区", mineRow.daodadi);
        // The type and remarks are not in the row, so they are read from the backend's details for
        // its id.
        JsonObject des = Backend.post("/api/index/shipper_details", "id", mineRow.id).getAsJsonObject("data");
        assertEquals("零担", des.get("yongche_type").getAsString());
        assertEquals("需带篷布", des.get("memo").getAsString());

        // Back on the first tab, the buy-stage entry is found through the same root view that mine
        // returned.
        click(home.findViewById(R.id.tv_home_tab01));
        click(mine.findViewById(R.id.ll_home_buy_stage));
        final GoodsListActivity list = open(home, GoodsListActivity.class);
        // The goods just published must head the public list.
        Waits.until("the public goods list", () -> !rows(list).isEmpty() && mineRow.id.equals(rows(list).get(0).id));
    }

    @Test
    public void shipperRepostsClosesAndEditsGoods() throws Exception {
        View mine = mine("15200000002");
        // The two goods differ only in origin, so rows are told apart by chufadi.
        String a = "广东省 广州市 天河区", b = "上海市 上海市 浦东新区";
        for (String from : new String[]{a, b}) {
            // Posted straight to the backend with b last, so b heads the managed list;
            // yongche_type 31 is later shown as 整车.
            Backend.post("/api/shipper/shippers", "access_token", token, "chufadi", from, "daodadi", "北京市 北京市 朝阳区",
                    "zhaungche_time", "2030-01-01 下午", "yongche_type", "31", "huowuzhongliang", "12", "price", "2000");
        }
        click(mine.findViewById(R.id.tv_mine_inrelease));
        final GoodsManagerActivity manager = open(home, GoodsManagerActivity.class);
        Waits.until("my goods", () -> rows(manager).size() == 2 && b.equals(rows(manager).get(0).chufadi));
        // Reset bumps a back to the top of the list.
        click(row(manager, a).findViewById(R.id.btn_ilg_reset));
        Waits.until("the bump", () -> "重置成功".equals(ShadowToast.getTextOfLatestToast()) && a.equals(rows(manager).get(0).chufadi));
        // Closing a removes it from the selling tab and moves it to the completed tab.
        click(row(manager, a).findViewById(R.id.btn_ilg_close));
        Waits.until("the close", () -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()) && rows(manager).size() == 1);
        click(manager.findViewById(R.id.rb_abp_tab2));
        Waits.until("the completed tab", () -> rows(manager).size() == 1 && a.equals(rows(manager).get(0).chufadi));
        click(manager.findViewById(R.id.rb_abp_tab1));

        // The top row's id is kept so the edit can be checked to update that record rather than
        // add a new one.
        String id = rows(manager).get(0).id;
        click(row(manager, b).findViewById(R.id.btn_ilg_edit));
        final ConsignmentActivity form = open(manager, ConsignmentActivity.class);
        // A price of 2000 in the field shows that the form was filled from the record.
        Waits.until("the filled form", () -> "2000".equals(text(form, R.id.et_price)));
        assertEquals(b, text(form, R.id.tv_start_address));
        assertEquals("整车", text(form, R.id.et_class_car));
        type(form, R.id.et_price, "2500");
        submitted(form);

        // sta 1 lists selling goods, and exactly one row with the same id and the new price means
        // the edit replaced the record.
        JsonObject selling = Backend.post("/api/shipper/shipper_user", "access_token", token, "sta", "1");
        assertEquals(1, selling.getAsJsonArray("data").size());
        JsonObject saved = selling.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(id, saved.get("id").getAsString());
        assertEquals("2500", saved.get("price").getAsString());
        assertEquals(b, saved.get("chufadi").getAsString());
        assertEquals("整车", saved.get("yongche_type").getAsString());
    }

    @Test
    public void aFailedPullUpOfCompletedGoodsLeavesNoPageOut() throws Exception {
        View mine = mine("15200000003");
        // Eleven goods are posted and then all closed, so the completed tab holds one more than a
        // ten-row page.
        for (int i = 0; i < 11; i++) {
            Backend.post("/api/shipper/shippers", "access_token", token, "chufadi", "广东省 广州市 天河区", "daodadi", "北京市 北京市 朝阳区",
                    "zhaungche_time", "2030-01-01 下午", "yongche_type", "31", "huowuzhongliang", "12", "price", String.valueOf(3000 + i));
        }
        // listRows 20 fetches all eleven in one call, so each one gets closed.
        for (JsonElement goods : Backend.post("/api/shipper/shipper_user", "access_token", token, "sta", "1", "listRows", "20").getAsJsonArray("data")) {
            Backend.post("/api/shipper/shipper_guan", "access_token", token, "id", goods.getAsJsonObject().get("id").getAsString());
        }
        click(mine.findViewById(R.id.tv_mine_inrelease));
        final GoodsManagerActivity manager = open(home, GoodsManagerActivity.class);
        click(manager.findViewById(R.id.rb_abp_tab2));
        Waits.until("the first page", () -> rows(manager).size() == 10);
        final PullToRefreshListView ptrl = manager.findViewById(R.id.ptrl_abp_trucks);
        // The first pull-up runs offline, and its wait ends when the list has scrolled back to 0.
        // The real pull-up after it must then bring row eleven, so the failed load must not have
        // moved the page on.
        GoodsJobsTest.offline(() -> GoodsJobsTest.pullUp(ptrl), () -> ptrl.getScrollY() == 0);
        GoodsJobsTest.pullUp(ptrl);
        Waits.until("the second page", () -> rows(manager).size() == 11);
    }

    /**
     * Builds a fresh view for the first item with this origin, so its buttons act on that item. It
     * fails the test if no item matches.
     */
    private static View row(Activity manager, String from) {
        Adapter adapter = ((PullToRefreshListView) manager.findViewById(R.id.ptrl_abp_trucks)).getRefreshableView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof GoodsListInfo.DataBean && from.equals(((GoodsListInfo.DataBean) item).chufadi)) {
                return adapter.getView(i, null, null);
            }
        }
        throw new AssertionError("no row from " + from);
    }

    @Test
    public void publishFormToastsEachMissingInputInTurn() {
        // Built without extras. Each submit toasts the first missing input, and that input is then
        // filled, so the five toasts come in a fixed order.
        ConsignmentActivity form = Robolectric.buildActivity(ConsignmentActivity.class).setup().get();
        String[] toasts = {"请选择出发地", "请选择目的地", "请选择时间", "请输入货物重量或体积", "请输入运费金额"};
        int[] fields = {R.id.tv_start_address, R.id.tv_end_address, R.id.et_time, R.id.et_tiji};
        String[] inputs = {"杭州市余杭区", "北京市朝阳区", "2030-01-01 上午", "20"};
        for (int i = 0; i < toasts.length; i++) {
            click(form.findViewById(R.id.btn_aust_submit));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // fields has four entries, so the fifth toast, for the price, has nothing typed after
            // it.
            if (i < fields.length) {
                type(form, fields[i], inputs[i]);
            }
        }
        // With the price still empty the form must never finish.
        assertFalse(form.isFinishing());
    }
}
