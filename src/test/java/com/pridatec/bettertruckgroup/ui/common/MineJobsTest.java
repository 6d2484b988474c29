/*
 * Covers the Mine tab through Robolectric and a live backend: changing the avatar from the album
 * or the camera with the crop and upload that follow, sharing the app card to QQ and WeChat, and
 * the counters, previews and role-dependent parts of the user centre. openMine logs a phone in,
 * builds Home and waits for Mine to show that phone; the avatar tests then walk the selector
 * dialog, the permission request, the picked or captured picture, the crop screen and the upload.
 * Each test logs in with its own phone, keeping each user's backend state separate, and the main
 * looper is idled after every test.
 */
package com.pridatec.bettertruckgroup.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SquaringDrawable;
import com.google.gson.JsonObject;
import com.kevin.crop.UCrop;
import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.dialog.ShareDialog;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.user.SellTruckJobsTest;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Jobs 33–35: the avatar, sharing the app and the user centre (Mine tab). */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** Logs the phone in, opens Home and its Mine tab, and waits until Mine shows the phone. */
    static ActivityController<HomeActivity> openMine(final String phone) throws Exception {
        // Logging in through the backend before Home is built means Home starts with the token
        // already set.
        Backend.login(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        home.findViewById(R.id.tv_home_tab05).performClick();
        // The name view only exists once the Mine content is inflated, hence the null check before
        // reading its text.
        Waits.until("the phone in Mine", () -> home.findViewById(R.id.tv_mine_name) != null
                && phone.equals(text(home, R.id.tv_mine_name)));
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as not shown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks a button in the most recently shown dialog, which at this point must be the avatar's
     * camera/album selector.
     */
    private static void pickFromSelector(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Opens Mine with the avatar's permissions granted, taps the avatar and picks the album. */
    private static HomeActivity openAlbum(String phone) throws Exception {
        // Camera and both storage permissions are granted before the tap, so the avatar opens the
        // selector without the permission dialog that the other avatar tests meet first.
        HomeActivity home = openMine(phone).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.iv_mine_avatar).performClick();
        // select2 is the album choice; the pick intent is left queued for the caller to answer.
        pickFromSelector(R.id.btn_dialog_select2);
        return home;
    }

    /** Plays the crop screen on the request MineFragment started, and hands its result back. */
    private static void crop(HomeActivity home) {
        // Consumes the request Home started, builds the crop screen on it so it works on that
        // input, and hands its result code and data back to Home as if it had returned; idling
        // then lets Home act on the result.
        Intent request = shadowOf(home).getNextStartedActivity();
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropAvatarActivity.class, request).setup().get());
        shadowOf(home).receiveResult(request, cropper.getResultCode(), cropper.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void avatarWithTheCameraGrantedButStorageRefusedLeadsToTheAppSettings() throws Exception {
        HomeActivity home = openMine("15300000041").get();
        home.findViewById(R.id.iv_mine_avatar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Filling from index 1 leaves the first result at 0, which is PERMISSION_GRANTED, and
        // denies every later requested permission.
        Arrays.fill(results, 1, results.length, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // A partial grant must not toast success; an alert pointing to the app settings must
        // appear instead.
        assertNotEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("请在-应用设置"));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedSquareUploadedAndShown() throws Exception {
        HomeActivity home = openMine("15300000033").get();
        home.findViewById(R.id.iv_mine_avatar).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without storage permission the avatar tap first shows this explanatory dialog, and its
        // positive button issues the real permission request.
        assertEquals("存储权限不可用", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The permissions are granted in the shadow application as well as reported, because later
        // permission checks read the shadow's grants; the all-zero result array reports every one
        // as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());

        pickFromSelector(R.id.btn_dialog_select2);
        Intent pick = shadowOf(home).getNextStartedActivity();
        // The album is opened with ACTION_PICK and answered with a real 300x200 JPEG in the app's
        // files directory, so the crop has a non-square picture to square.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(home.getFilesDir(), "album.jpg");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        crop(home);
        // Once the crop result arrives the upload shows a progress dialog; the wait ends when it
        // is dismissed and the stored avatar URL points under /uploads/.
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("图片上传中，请稍后...", shadowOf(progress).getMessage().toString());

        Waits.until("the uploaded avatar", () -> !progress.isShowing()
                && TruckApplication.getInstance().getUserInfo().getTouxiang().contains("/uploads/"));
        // Downloads the uploaded file itself and checks it is square, so the crop and not only the
        // display made it so.
        BufferedImage avatar = ImageIO.read(new URL(TruckApplication.getInstance().getUserInfo().getTouxiang()));
        assertEquals(avatar.getWidth(), avatar.getHeight());
        ImageView shown = home.findViewById(R.id.iv_mine_avatar);
        // The loaded image is the second layer of a TransitionDrawable, and that layer must be a
        // SquaringDrawable.
        Waits.until("the avatar in Mine", () -> shown.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) shown.getDrawable()).getDrawable(1) instanceof SquaringDrawable);
    }

    @Test
    public void aPictureThatCannotBeCroppedSaysSo() throws Exception {
        HomeActivity home = openAlbum("15300000133");
        // The URI names a file that is never written, so the crop screen has nothing to read and
        // must toast that the picture can't be cropped.
        Uri removed = Uri.fromFile(new File(home.getFilesDir(), "removed.jpg"));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(removed));
        idle();
        crop(home);
        assertEquals("无法剪切选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAvatarUploadThatFailsClosesItsProgressDialog() throws Exception {
        HomeActivity home = openAlbum("15300000333");
        File picture = new File(home.getFilesDir(), "album.jpg");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // The current proxy port is saved for the finally block; binding port 0 and closing the
        // socket yields a port with nothing listening, and pointing https.proxyPort at it makes
        // the upload's request fail, after which only the progress dialog's closing is checked.
        String proxyPort = System.getProperty("https.proxyPort");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        try {
            crop(home);
            final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            Waits.until("the failed upload", () -> !progress.isShowing());
        } finally {
            // Restored even when the wait fails, so later tests reach the backend through the
            // original setting.
            System.setProperty("https.proxyPort", proxyPort);
        }
    }

    @Test
    public void aCameraPhotoGoesToTheCropScreenAfterTheAppWasKilledMeanwhile() throws Exception {
        ActivityController<HomeActivity> controller = openMine("15300000233");
        HomeActivity home = controller.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A media store that takes the photo's path, as before Android 10 (Robolectric's own refuses it).
        Robolectric.buildContentProvider(SellTruckJobsTest.Album.class).create("media");
        home.findViewById(R.id.iv_mine_avatar).performClick();
        pickFromSelector(R.id.btn_dialog_select1);
        // The camera is started for a result, and its request code is kept so the result can be
        // delivered to the recreated activity.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Recreating Home plays the app being killed while the camera ran; the result then arrives
        // with null data, so the photo's path must survive the recreation for the crop request to
        // name it.
        HomeActivity again = controller.recreate().get();
        shadowOf(again).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Intent crop = shadowOf(again).getNextStartedActivity();
        assertEquals(CropAvatarActivity.class.getName(), crop.getComponent().getClassName());
        Uri photo = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The photo must sit under DCIM with a name of eight digits, an underscore and six digits.
        assertTrue(photo.getPath(), photo.getPath().matches(".*/DCIM/\\d{8}_\\d{6}\\.jpg"));
        assertNotNull(crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
    }

    @Test
    public void shareHandsTheServersCardToQQAndWeChat() throws Exception {
        HomeActivity home = openMine("15300000034").get();
        // The expected card is fetched straight from the share endpoint with the same token, then
        // compared with what the QQ share received: title, memo as summary, link as target URL and
        // value as image URL.
        JsonObject card = Backend.post("/api/user/fenxiang", "access_token", TruckApplication.getInstance().getToken())
                .getAsJsonObject("data");
        home.findViewById(R.id.tv_mine_share).performClick();
        Waits.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_share_qq).performClick();
        // The dialog must close on the QQ tap.
        assertFalse(dialog.isShowing());
        Bundle qq = Tencent.getLastShare();
        assertEquals(card.get("title").getAsString(), qq.getString("title"));
        assertEquals(card.get("memo").getAsString(), qq.getString("summary"));
        // Only URL paths are compared, so the hosts and queries of the two URLs may differ.
        assertEquals(new URL(card.get("link").getAsString()).getPath(), new URL(qq.getString("targetUrl")).getPath());
        assertEquals(new URL(card.get("value").getAsString()).getPath(), new URL(qq.getString("imageUrl")).getPath());

        // Idling before reopening lets the first dialog's dismissal and posted work finish.
        idle();
        home.findViewById(R.id.tv_mine_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // The WeChat share is observed only through BaseFragment's log, whose first line must
        // report a false result.
        Waits.until("the WeChat request", () -> !ShadowLog.getLogsForTag("BaseFragment").isEmpty());
        assertEquals("==share result = false", ShadowLog.getLogsForTag("BaseFragment").get(0).msg);
    }

    @Test
    public void mineShowsPhoneCountsPreviewsAndTheRoleParts() throws Exception {
        String phone = "15300000035";
        String token = Backend.login(phone);
        for (String id : new String[]{"1", "2", "3", "4"}) {
            // Collects trucks 1 to 4 and views truck 5 directly through the API, so Mine must
            // count four favourites and one history entry.
            Backend.post("/api/user/collect", "access_token", token, "cid", id);
        }
        Backend.post("/api/index/car_detail", "access_token", token, "id", "5");
        ActivityController<HomeActivity> controller = openMine(phone);
        HomeActivity home = controller.get();
        Waits.until("the counters", () -> "4".equals(text(home, R.id.tv_main_tab01)));
        assertEquals("1", text(home, R.id.tv_main_tab02));
        ListView collections = home.findViewById(R.id.nlv_mine_collections);
        // The favourites preview holds three of the four rows, newest first, so row 0 must show
        // the title of truck 4.
        assertEquals(3, collections.getAdapter().getCount());
        String newest = Backend.post("/api/index/car_detail", "id", "4").getAsJsonObject("data").get("title").getAsString();
        assertEquals(newest, ((TextView) collections.getAdapter().getView(0, null, collections).findViewById(R.id.tv_ilmt_title)).getText());
        assertEquals(1, ((ListView) home.findViewById(R.id.nlv_mine_historys)).getAdapter().getCount());
        // With no role yet, the apply and shipper entries and the favourites preview show, while
        // the broker parts stay hidden.
        assertTrue(shown(home, R.id.tv_mine_apply) && shown(home, R.id.tv_mine_huozhu) && shown(home, R.id.nlv_mine_collections));
        assertFalse(shown(home, R.id.tv_mine_verify) || shown(home, R.id.ll_mine_tab03) || shown(home, R.id.ll_huozhu));

        // The same field list is posted as both the broker and the shipper application, and each
        // is then set to review status "3" on the backend.
        String[] applicant = {"access_token", token, "name", "赵六", "card", "110101199003071234", "shoujihao", phone};
        Backend.post("/api/user/shenqing", applicant);
        Backend.review("broker", phone, "3");
        Backend.post("/api/shipper/shipper", applicant);
        Backend.review("shipper", phone, "3");
        // Publishes a truck, reads its id from the user's published list and books it, so the
        // broker's third counter must become 1.
        Backend.post("/api/user/celerity_release", "access_token", token, "title", "欧曼 GTL 牵引车");
        String mine = Backend.post("/api/user/fabu", "access_token", token, "sta", "1").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        Backend.post("/api/index/yuyue", "access_token", token, "cid", mine, "times", "2024-07-01", "name", "赵六", "phone", phone);
        // Pausing and resuming Home makes Mine show the new roles, which swap the shown and hidden
        // parts checked before.
        controller.pause().resume();
        Waits.until("the broker parts", () -> shown(home, R.id.tv_mine_verify) && "1".equals(text(home, R.id.tv_main_tab03)));
        assertTrue(shown(home, R.id.ll_mine_tab03) && shown(home, R.id.tv_mine_publish) && shown(home, R.id.ll_huozhu)
                && shown(home, R.id.tv_mine_verify3));
        assertFalse(shown(home, R.id.tv_mine_apply) || shown(home, R.id.nlv_mine_collections) || shown(home, R.id.tv_mine_huozhu));
    }
}
