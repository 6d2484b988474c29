/*
 * Drives the lead form and the quick-sell form end to end under Robolectric against the backend
 * reached through Backend, then checks the rows that backend keeps. Screens are built one at a
 * time: a click records a started intent, next() pops and checks it, open() builds the target from
 * a parcelled copy, and answer() hands the child's result code and parcelled result intent back to
 * the form. Two content providers registered under the "media" authority feed the media picker,
 * either from files in the app's album folder or from rows set by picked(). Waits.until polls for
 * asynchronous uploads and replies, while idle() only advances the main looper by 100 ms.
 */
package com.pridatec.bettertruckgroup.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.bean.FilterBean;
import com.pridatec.bettertruckgroup.bean.MediaBean;
import com.pridatec.bettertruckgroup.dialog.SelectPayDialog;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.broker.MapAreaActivity;
import com.pridatec.bettertruckgroup.ui.common.CityChooseActivity;
import com.pridatec.bettertruckgroup.ui.common.FilterListActivity;
import com.pridatec.bettertruckgroup.ui.common.ImagePreviewActivity;
import com.pridatec.bettertruckgroup.ui.common.MediaPickerActivity;
import com.pridatec.bettertruckgroup.ui.common.MediaRecordActivity;
import com.pridatec.common.util.SharedPreferencesUtils;
import com.pridatec.common.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 18 and 19: a sell-my-truck lead and a paid quick sell, with photos from the album and the camera. */
@RunWith(RobolectricTestRunner.class)
public class SellTruckJobsTest {

    /** The device's media store: the pictures in the album folder of the app's files. */
    public static class Album extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so Robolectric's create() can register
         * it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Builds the cursor on whatever projection the caller asks for but fills each row with
         * exactly two values, absolute path then last-modified time in seconds, so the projection
         * must have two columns. For example, a lastModified of 1700000000123 ms becomes
         * 1700000000.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            File[] files = new File(getContext().getFilesDir(), "album").listFiles();
            // Only URIs whose path contains "images" get rows, so video queries come back empty; a
            // missing album folder makes listFiles return null and also gives an empty cursor.
            for (int i = 0; uri.getPath().contains("images") && files != null && i < files.length; i++) {
                cursor.addRow(new Object[]{files[i].getAbsolutePath(), files[i].lastModified() / 1000});
            }
            return cursor;
        }

        /**
         * The provider is read-only: type, insert, delete and update return null or 0 and change
         * nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A media store of short videos and pictures: rows of path, (for videos) duration and date_modified. */
    public static class Shots extends Album {
        /**
         * Static so picked() can fill the rows before Robolectric creates the provider instance;
         * being shared across tests, both lists are cleared before each refill.
         */
        static final List<Object[]> videos = new ArrayList<>();
        static final List<Object[]> pictures = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // A path containing "video" selects the video rows and any other URI the picture rows;
            // rows are added as given, so each must match the projection's column count.
            for (Object[] row : uri.getPath().contains("video") ? videos : pictures) {
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** What the picker lists, in its order, for a media store holding these videos and pictures. */
    private static List<MediaBean> picked(Object[][] videos, Object[][] pictures) {
        // Clearing first keeps rows from an earlier test out of this picker's list.
        Shots.videos.clear();
        Shots.videos.addAll(Arrays.asList(videos));
        Shots.pictures.clear();
        Shots.pictures.addAll(Arrays.asList(pictures));
        // The provider must be registered before the picker is built, because setup() runs the
        // picker's creation, which queries it; the private field "list" is then read as the picker
        // loaded it.
        Robolectric.buildContentProvider(Shots.class).create("media");
        return ReflectionHelpers.getField(Robolectric.buildActivity(MediaPickerActivity.class).setup().get(), "list");
    }

    @Before
    public void setUp() throws Exception {
        // ButterKnife re-enables clicks from the main looper, which a test that ended right after a click never ran.
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so the instance argument is null.
        debounce.setBoolean(null, true);
        // Sets a fixed latitude,longitude pair as the amap.location system property; tearDown
        // clears it so it cannot leak into later tests.
        System.setProperty("amap.location", "39.908722,116.397499");
        // Grants camera, storage, audio and fine location up front so the screens' permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.location");
    }

    @Test
    public void leadWithAlbumAndCameraPhotosIsUploadedSentAndKept() throws Exception {
        // Writes one 64×48 blue PNG into the album folder, so the Album provider returns exactly
        // one image row.
        File album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album");
        album.mkdirs();
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(album, "truck.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // MediaStore's authority is "media", so the picker's media queries resolve to this
        // provider.
        Robolectric.buildContentProvider(Album.class).create("media");

        UserSellTruckActivity form = fromHome(R.id.ll_home_sell1, UserSellTruckActivity.class);
        pickFilter(form, R.id.tv_aust_type, "牵引车");
        pickFilter(form, R.id.tv_aust_brand, "解放");
        // Sets the first registration date to 2018-06-01, which shangpaitime is checked against
        // below.
        pickDate(form, 2018);
        type(form, R.id.et_aust_range, "20");
        type(form, R.id.et_aust_price, "12.5");
        type(form, R.id.et_aust_name, "赵六");
        type(form, R.id.et_aust_phone, "13900000001");

        Intent request = addPhoto(form, R.id.gv_aust_pic, "从手机相册选择", MediaPickerActivity.class);
        MediaPickerActivity picker = open(request, MediaPickerActivity.class);
        // Lets the picker's RecyclerView lay out before its first child is clicked.
        idle();
        ((RecyclerView) picker.findViewById(R.id.erv_amp)).getChildAt(0).performClick();
        click(picker, R.id.btn_amp_right);
        // The picker's confirm starts the preview, whose counter must read one of one for the
        // single album picture.
        ImagePreviewActivity preview = open(next(picker, ImagePreviewActivity.class), ImagePreviewActivity.class);
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_aip_num)).getText().toString());
        click(preview, R.id.btn_aip_right);
        // The picker's result, not the preview's, is handed to the form, and answer() requires the
        // picker to be finishing by now.
        answer(form, request, picker);
        // A second photo, from the camera, so two uploaded paths are expected.
        takePhoto(form, R.id.gv_aust_pic);

        click(form, R.id.btn_aust_submit);
        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog must be up while the photos upload; it must be closed once the form
        // finishes.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        Waits.until("the lead is sent", form::isFinishing);
        assertFalse(progress.isShowing());
        JsonObject lead = latest("lead", "shoujihao", "13900000001");
        // Six stored fields are joined and compared in one string: type and brand as stored for
        // the chosen filters, the date from pickDate, then the typed range, price and name.
        assertEquals("501/101/2018-06-01/20/12.5/赵六", lead.get("leixing").getAsString() + "/" + lead.get("pinpai").getAsString()
                + "/" + lead.get("shangpaitime").getAsString() + "/" + lead.get("xingshilicheng").getAsString()
                + "/" + lead.get("yushoujiage").getAsString() + "/" + lead.get("lianxiren").getAsString());
        // Both photos must be sent as server paths, comma-separated in selection order; the actual
        // value is the failure message.
        assertTrue(lead.get("pics").getAsString(), lead.get("pics").getAsString().matches("/uploads/\\d+\\.jpg,/uploads/\\d+\\.jpg"));
    }

    @Test
    public void pickerListsShortVideosThatLackADurationOrADate() {
        // Video rows are path, duration in ms, date_modified; picture rows are path,
        // date_modified. One video lacks a date and one lacks a duration.
        List<MediaBean> media = picked(new Object[][]{{"/sdcard/DCIM/undated.mp4", 3000, null}, {"/sdcard/DCIM/untimed.mp4", null, 1700000000}},
                new Object[][]{{"/sdcard/DCIM/truck.jpg", 1700000001}});
        // Only the dated picture and the video with a duration remain; the video with a null
        // duration is left out.
        assertEquals(2, media.size());
        assertEquals("/sdcard/DCIM/truck.jpg", media.get(0).getUrl());
        // The newer picture comes first; the 3000 ms duration is shown as 00:03.
        assertEquals("/sdcard/DCIM/undated.mp4 00:03", media.get(1).getUrl() + " " + media.get(1).getVideosize());
    }

    @Test
    public void pickerSortsABurstOfShotsFromTheSameSecondsNewestFirst() {
        Object[][] videos = new Object[12][];
        Object[][] pictures = new Object[20][];
        for (int i = 0; i < 20; i++) {
            if (i < 12) {
                // i / 5 gives five rows per second: pictures 0–4 at +0, 5–9 at +1, 10–14 at +2,
                // 15–19 at +3; videos 0–11 reach +2, so many rows share a timestamp.
                videos[i] = new Object[]{"/sdcard/DCIM/clip" + i + ".mp4", 5000, 1700000000 + i / 5};
            }
            pictures[i] = new Object[]{"/sdcard/DCIM/shot" + i + ".jpg", 1700000000 + i / 5};
        }
        List<MediaBean> media = picked(videos, pictures);
        // All 12 videos and 20 pictures must be listed despite the ties.
        assertEquals(32, media.size());
        for (int i = 1; i < media.size(); i++) {
            // Neighbours are compared with >=, so equal timestamps may keep any order but the list
            // must never go up.
            assertTrue(media.get(i - 1).getDateAdded() >= media.get(i).getDateAdded());
        }
    }

    @Test
    public void leadFormToastsEachBadInputInTurn() {
        UserSellTruckActivity form = Robolectric.buildActivity(UserSellTruckActivity.class).setup().get();
        // The phone is checked first, while empty, before the name.
        submitExpecting(form, R.id.btn_aust_submit, "请输入您的手机号码");
        // Seven digits pass the empty check, so the next toast is about the missing name; the
        // number's format is only checked once a name exists.
        type(form, R.id.et_aust_phone, "1390000");
        submitExpecting(form, R.id.btn_aust_submit, "请输入您的姓名");
        type(form, R.id.et_aust_name, "赵六");
        submitExpecting(form, R.id.btn_aust_submit, "请输入正确的手机号");
        type(form, R.id.et_aust_phone, "13900000001");
        submitExpecting(form, R.id.btn_aust_submit, "请选择上牌时间");
        click(form, R.id.tv_aust_time);
        // Confirming the date dialog without moving it is rejected with a toast instead of filling
        // the field.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bottom_confirm).performClick();
        assertEquals("选择日期需小于当前日期！", ShadowToast.getTextOfLatestToast());
        pickDate(form, 2018);
        submitExpecting(form, R.id.btn_aust_submit, "请填写行驶里程");
        type(form, R.id.et_aust_range, "20");
        submitExpecting(form, R.id.btn_aust_submit, "请填写预售价格");
    }

    @Test
    public void afterAMissingFieldTheUploadDialogClosesAndADeletedPhotoIsNotSent() throws Exception {
        UserSellTruckActivity form = Robolectric.buildActivity(UserSellTruckActivity.class).setup().get();
        type(form, R.id.et_aust_name, "赵六");
        type(form, R.id.et_aust_phone, "13900000005");
        takePhoto(form, R.id.gv_aust_pic);
        takePhoto(form, R.id.gv_aust_pic);
        click(form, R.id.btn_aust_submit);
        // The missing-date toast comes only after both camera photos have uploaded, so the test
        // waits for it rather than asserting at once.
        Waits.until("both uploads", () -> "请选择上牌时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Lets the grid lay out; child 1 is the second photo, as the add tile is the last child.
        idle();
        ((RecyclerView) form.findViewById(R.id.gv_aust_pic)).getChildAt(1).findViewById(R.id.iv_igi_delete).performClick();
        pickDate(form, 2019);
        type(form, R.id.et_aust_range, "20");
        type(form, R.id.et_aust_price, "9");
        click(form, R.id.btn_aust_submit);
        Waits.until("the lead is sent", form::isFinishing);
        // With the second photo deleted, exactly one server path must be sent.
        assertTrue(latest("lead", "shoujihao", "13900000005").get("pics").getAsString().matches("/uploads/\\d+\\.jpg"));
    }

    @Test
    public void aRefusedPhotoUploadClosesTheUploadDialogOnBothForms() {
        UserSellTruckActivity lead = Robolectric.buildActivity(UserSellTruckActivity.class).setup().get();
        type(lead, R.id.et_aust_name, "赵六");
        type(lead, R.id.et_aust_phone, "13900000006");
        takeLostPhoto(lead, R.id.gv_aust_pic);
        uploadDialogCloses(lead, R.id.btn_aust_submit);
        QuickSellTruckActivity quick = Robolectric.buildActivity(QuickSellTruckActivity.class).setup().get();
        // Type and brand are set as plain text here, bypassing the filter screen, since only the
        // upload failure is under test.
        for (int field : new int[]{R.id.et_aqst_title, R.id.tv_aqst_type, R.id.tv_aqst_brand, R.id.et_aqst_insurance,
                R.id.et_aqst_car_num, R.id.et_aqst_detail_info}) {
            type(quick, field, "1");
        }
        click(quick, R.id.tv_aqst_address);
        // The address is answered straight with the extras the form reads, "result" and a LatLng
        // under "latlng", without opening the map.
        shadowOf(quick).receiveResult(next(quick, MapAreaActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("result", "天安门").putExtra("latlng", new LatLng(39.908722, 116.397499)));
        takeLostPhoto(quick, R.id.gv_aqst_pic);
        uploadDialogCloses(quick, R.id.btn_aqst_submit);
    }

    /** A camera photo whose file is gone by the time the form sends it, so its upload is refused. */
    static void takeLostPhoto(Activity form, int gridId) {
        // Uses the same camera flow as takePhoto.
        Intent request = addPhoto(form, gridId, "拍摄(照片)", MediaRecordActivity.class);
        MediaRecordActivity camera = open(request, MediaRecordActivity.class);
        ((ViewGroup) camera.findViewById(R.id.jcv_amr)).getChildAt(0).performClick();
        // The camera reports its file under "path"; deleting it must succeed, proving it existed,
        // and leaves the form holding a path with no file.
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("path")).delete());
        answer(form, request, camera);
    }

    /**
     * Submits and waits for the progress dialog to close; the form must still be open, as a
     * refused upload stops the submission.
     */
    static void uploadDialogCloses(Activity form, int submit) {
        click(form, submit);
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        Waits.until("the upload dialog closed", () -> !progress.isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void quickSellUploadsListsAndReportsTheUnpaidPayment() throws Exception {
        QuickSellTruckActivity form = toPayment("13900000002", "京A90002");
        JsonObject truck = latest("truck", "chepaihaoma", "京A90002");
        // The truck is stored before payment and stays marked with paid "0".
        assertEquals("0", truck.get("paid").getAsString());
        assertTrue(truck.get("pics").getAsString().matches("/uploads/\\d+\\.jpg"));
        // Area is the city list's top entry; longitude then latitude equal the pair set in setUp,
        // in reverse order.
        assertEquals("北京市/116.397499/39.908722", truck.get("hujisuozai").getAsString() + "/" + truck.get("jingdu").getAsString()
                + "/" + truck.get("weidu").getAsString());
        // The stored address ends with the chosen input tip followed by a fixed suffix.
        assertTrue(truck.get("address").getAsString(), truck.get("address").getAsString().endsWith("天安门附近"));
        Dialog result = pay(form);
        assertEquals("支付失败", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        // Confirming the failure dialog leaves the form open.
        pressText(result, "确认");
        assertFalse(form.isFinishing());
        // A payment row is kept against the truck's id, with its type checked as stored.
        assertEquals("2", latest("payment", "cid", truck.get("id").getAsString()).get("type").getAsString());
    }

    @Test
    public void quickSellTileSendsGuestsToLoginAndBrokersToMine() throws Exception {
        // Without a login the tile only toasts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_home_sell2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        String token = Backend.login("13800000001");
        // As LoginActivity keeps the login's sta.
        SharedPreferencesUtils.saveString(home, "usercode",
                Backend.post("/api/user/user", "access_token", token).getAsJsonObject("data").get("sta").getAsString());
        // With the login and its sta stored, the tile toasts instead of opening the form.
        click(home, R.id.ll_home_sell2);
        assertEquals("请到我的中发布新车", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity pops queued starts, so null means neither click started a screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void quickSellFormToastsEachMissingFieldInTurn() {
        QuickSellTruckActivity form = Robolectric.buildActivity(QuickSellTruckActivity.class).setup().get();
        // Fields are checked in form order, each toast appearing only once all earlier fields are
        // filled.
        submitExpecting(form, R.id.btn_aqst_submit, "请输入标题");
        type(form, R.id.et_aqst_title, "欧曼牵引车");
        submitExpecting(form, R.id.btn_aqst_submit, "请选择车辆类型");
        pickFilter(form, R.id.tv_aqst_type, "牵引车");
        submitExpecting(form, R.id.btn_aqst_submit, "请选择车辆品牌");
        pickFilter(form, R.id.tv_aqst_brand, "福田");
        submitExpecting(form, R.id.btn_aqst_submit, "请输入保险金额");
        type(form, R.id.et_aqst_insurance, "1");
        submitExpecting(form, R.id.btn_aqst_submit, "请输入车牌号码");
        type(form, R.id.et_aqst_car_num, "京A90003");
        submitExpecting(form, R.id.btn_aqst_submit, "请输入车辆信息");
        type(form, R.id.et_aqst_detail_info, "准新车");
        submitExpecting(form, R.id.btn_aqst_submit, "请选择联系地址");
    }

    /** A logged-in ordinary user fills the quick-sell form from Home, with a camera photo, and submits it up to the pay sheet. */
    public static QuickSellTruckActivity toPayment(String phone, String plate) throws Exception {
        // Logs the phone in on the backend before Home is built.
        Backend.login(phone);
        QuickSellTruckActivity form = fromHome(R.id.ll_home_sell2, QuickSellTruckActivity.class);
        type(form, R.id.et_aqst_title, "解放J6 牵引车");
        pickFilter(form, R.id.tv_aqst_type, "牵引车");
        pickFilter(form, R.id.tv_aqst_brand, "解放");
        type(form, R.id.et_aqst_insurance, "1.5");
        type(form, R.id.et_aqst_car_num, plate);
        type(form, R.id.et_aqst_detail_info, "车况良好");
        // The contact name view is filled by setting its text directly.
        type(form, R.id.tv_aqst_name, "周七");
        click(form, R.id.tv_aqst_area);
        Intent request = next(form, CityChooseActivity.class);
        CityChooseActivity cities = open(request, CityChooseActivity.class);
        // Chooses the top entry of the city list, stored as the truck's area.
        click(cities, R.id.ll_city_top);
        answer(form, request, cities);
        click(form, R.id.tv_aqst_address);
        request = next(form, MapAreaActivity.class);
        MapAreaActivity map = open(request, MapAreaActivity.class);
        final AutoCompleteTextView input = map.findViewById(R.id.actv_ama_input);
        input.setText("天安");
        // Typing two characters asks for input tips; the test waits until the adapter holds at
        // least one.
        Waits.until("input tips", () -> input.getAdapter() != null && input.getAdapter().getCount() > 0);
        // Invokes the item listener for position 0 directly, with null views and id 0, then idles
        // so its posted work runs before saving.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
        click(map, R.id.btn_ama_save);
        answer(form, request, map);
        takePhoto(form, R.id.gv_aqst_pic);
        click(form, R.id.btn_aqst_submit);
        // The pay sheet appears only after the photo upload and submission finish, so its arrival
        // is polled.
        Waits.until("the pay sheet", () -> ShadowDialog.getLatestDialog() instanceof SelectPayDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    /** Chooses WeChat Pay on the pay sheet and returns the payment's result dialog. */
    public static Dialog pay(QuickSellTruckActivity form) {
        pressText(ShadowDialog.getLatestDialog(), "微信支付");
        // The payment runs asynchronously; the result is the next showing AlertDialog.
        Waits.until("the payment result", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the first view in the dialog whose text contains the given text; with none, get(0)
     * throws and the test fails.
     */
    public static void pressText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /**
     * Builds a fresh Home, clicks the tile and opens whichever screen it started, after checking
     * its class.
     */
    static <T extends Activity> T fromHome(int tile, Class<T> cls) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, tile);
        return open(next(home, cls), cls);
    }

    /**
     * Waits for more than two entries before scanning, then clicks every FilterBean whose title
     * matches, passing its position as both position and id.
     */
    static void pickFilter(Activity form, int viewId, String title) {
        click(form, viewId);
        Intent request = next(form, FilterListActivity.class);
        FilterListActivity filters = open(request, FilterListActivity.class);
        final ListView list = ((PullToRefreshListView) filters.findViewById(R.id.ptrl_filters)).getRefreshableView();
        Waits.until("filter values", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FilterBean && title.equals(((FilterBean) item).getTitle())) {
                list.performItemClick(null, i, i);
            }
        }
        answer(form, request, filters);
        // The chosen title must be shown on the form field afterwards.
        assertEquals(title, ((TextView) form.findViewById(viewId)).getText().toString());
    }

    /**
     * Only the lead form has tv_aust_time. Month 5 is zero-based, so 2018 gives 2018-06-01.
     */
    static void pickDate(Activity form, int year) {
        click(form, R.id.tv_aust_time);
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.dp_dialog_bottom_date)).updateDate(year, 5, 1);
        dates.findViewById(R.id.tv_dialog_bottom_confirm).performClick();
        assertEquals(year + "-06-01", ((TextView) form.findViewById(R.id.tv_aust_time)).getText().toString());
    }

    /**
     * The add tile is the grid's last child; its picture opens a source dialog whose entry is
     * matched by text.
     */
    static Intent addPhoto(Activity form, int gridId, String source, Class<?> cls) {
        idle();
        RecyclerView grid = form.findViewById(gridId);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_igi_pic).performClick();
        pressText(ShadowDialog.getLatestDialog(), source);
        return next(form, cls);
    }

    /**
     * The first child of the camera view is clicked to capture a photo.
     */
    static void takePhoto(Activity form, int gridId) {
        Intent request = addPhoto(form, gridId, "拍摄(照片)", MediaRecordActivity.class);
        MediaRecordActivity camera = open(request, MediaRecordActivity.class);
        ((ViewGroup) camera.findViewById(R.id.jcv_amr)).getChildAt(0).performClick();
        answer(form, request, camera);
    }

    /**
     * Resetting first means a toast from an earlier step cannot satisfy the check; no toast gives
     * null and fails.
     */
    static void submitExpecting(Activity form, int viewId, String toast) {
        ShadowToast.reset();
        click(form, viewId);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets text directly, with no key events.
     */
    static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    /**
     * Idles before clicking so pending posts, including ButterKnife's re-enable, have run, and
     * after so the click's posted work runs.
     */
    static void click(Activity activity, int viewId) {
        idle();
        activity.findViewById(viewId).performClick();
        idle();
    }

    static void idle() {
        // Runs main-looper tasks due within the next 100 ms; later ones stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Pops the next started intent; with none, getComponent() on null fails the test.
     */
    static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen with the intent as the system hands it over: parcelled, so extras are copies. */
    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, parcelled(intent)).setup().get();
    }

    /**
     * The child must already be finishing; its result is parcelled as a real handover would be.
     */
    static void answer(Activity form, Intent request, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(child).getResultCode(), parcelled(shadowOf(child).getResultIntent()));
    }

    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to 0 before reading, otherwise createFromParcel starts past
        // the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Lets Parcelable extras such as LatLng or app beans unmarshal with the test's class
        // loader.
        copy.setExtrasClassLoader(SellTruckJobsTest.class.getClassLoader());
        return copy;
    }

    /**
     * Scans every row of the table and keeps the last one whose key holds the value as a string;
     * rows lacking the key are skipped, and null is returned when none match.
     */
    public static JsonObject latest(String table, String key, String value) throws Exception {
        JsonObject found = null;
        for (JsonElement row : Backend.get("/admin/rows?table=" + table).getAsJsonArray("data")) {
            if (row.getAsJsonObject().has(key) && value.equals(row.getAsJsonObject().get(key).getAsString())) {
                found = row.getAsJsonObject();
            }
        }
        return found;
    }
}
