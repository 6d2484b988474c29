/*
 * Robolectric tests of the two-step shipper application: one walks Home's Mine tab through both
 * steps with pictures, a map area and an address, checks the saved coordinates, then approves the
 * user and checks Mine again; the other opens step 2 alone to see each missing-input toast. click
 * idles the main looper after a tap, follow builds the activity a screen started after checking
 * its class, answer runs a screen started for a result and returns its result, and pickPicture
 * answers the album picker with a PNG written here and waits for the upload dialog to close. State
 * passes between the screens only through started intents and results handed back by hand.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatec.bettertruckgroup.Backend;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.AuthenticationHuozhuBean;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.goods.EditMoreActivity;
import com.pridatec.bettertruckgroup.ui.user.SellTruckJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Job 22: applying to become a shipper in two steps, and the step-2 form's toasts. */
@RunWith(RobolectricTestRunner.class)
public class ShipperApplyJobsTest {

    @Before
    public void allow() {
        // Runs BrokerJobsTest's before-each step so these tests start from the same setup.
        new BrokerJobsTest().allow();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted, so checks right after it see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test if the next started activity is not cls; setup then takes the built
        // activity through create, start and resume.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Picks a picture made here from the album, as the system picker hands it back, and waits for its upload. */
    private static void pickPicture(Activity form, int id) throws Exception {
        click(form, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // nanoTime keeps the file names apart when one form takes several pictures.
        File file = new File(form.getCacheDir(), "pic" + System.nanoTime() + ".png");
        // A real 60 by 40 PNG is written with ImageIO so it decodes as a genuine picture.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The latest dialog after the result is delivered is taken as the upload's progress; the
        // wait ends when it hides.
        final Dialog progress = ShadowDialog.getLatestDialog();
        Waits.until("the picture upload", () -> !progress.isShowing());
    }

    /** Opens the screen the form started for a result, runs it, and hands its result back. */
    private static void answer(Activity form, Class<? extends Activity> cls, int saveId, String text) {
        ShadowActivity.IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, next.intent).setup().get();
        // A null text leaves the screen as it opened; otherwise the text goes into its et_content
        // field before saving.
        if (text != null) {
            ((TextView) screen.findViewById(R.id.et_content)).setText(text);
        }
        click(screen, saveId);
        // The screen's own result code and intent are passed back, so the form sees exactly what
        // the screen set.
        shadowOf(form).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void shipperAppliesInTwoStepsAndMineShowsTheShipperPartOnceApproved() throws Exception {
        String phone = "15100000221";
        Backend.login(phone);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The test waits for the user info before tapping, so the Mine tab is drawn from it.
        Waits.until("the user info", () -> TruckApplication.getInstance().getUserInfo() != null);
        click(home, R.id.tv_home_tab05);
        // The shipper part of Mine is hidden before the application.
        assertEquals(View.GONE, home.findViewById(R.id.ll_huozhu).getVisibility());
        click(home, R.id.tv_mine_huozhu);

        ApplyBrokerActivity step1 = follow(home, ApplyBrokerActivity.class);
        // Opened from the shipper entry, step 1's button reads 下一步.
        assertEquals("下一步", ((Button) step1.findViewById(R.id.btn_aab_submit)).getText().toString());
        type(step1, R.id.et_aab_name, "赵货主");
        type(step1, R.id.et_aab_idcard, "11010519491231002X");
        type(step1, R.id.et_aab_phone, phone);
        pickPicture(step1, R.id.iv_aab_pic01);
        pickPicture(step1, R.id.iv_aab_pic02);
        pickPicture(step1, R.id.iv_aab_pic03);
        click(step1, R.id.tv_aab_area);
        // MapAreaActivity is saved with what it holds when opened, and no text is typed.
        answer(step1, MapAreaActivity.class, R.id.btn_ama_save, null);
        click(step1, R.id.btn_aab_submit);
        // Step 1 finishes right after submit, without waiting on the server, and starts step 2.
        assertTrue(step1.isFinishing());

        ApplyBroker2Activity step2 = follow(step1, ApplyBroker2Activity.class);
        type(step2, R.id.et_aab_name, "深圳货运有限公司");
        pickPicture(step2, R.id.iv_pic);
        click(step2, R.id.tv_area);
        answer(step2, MapAreaActivity.class, R.id.btn_ama_save, null);
        assertTrue(((TextView) step2.findViewById(R.id.tv_area)).getText().length() > 0);
        click(step2, R.id.tv_address_des);
        answer(step2, EditMoreActivity.class, R.id.btn_aust_submit, "科技园南区8栋");
        assertEquals("科技园南区8栋", ((TextView) step2.findViewById(R.id.tv_address_des)).getText().toString());
        click(step2, R.id.btn_aab_submit);
        Waits.until("step 2 to close", step2::isFinishing);
        JsonObject me = SellTruckJobsTest.latest("user", "phone", phone);
        // The newest user row with this phone, read through SellTruckJobsTest.latest, must hold
        // jingdu 113.95 and weidu 22.54, joined here as 113.95/22.54.
        assertEquals("113.95/22.54", me.get("jingdu").getAsString() + "/" + me.get("weidu").getAsString());

        // Approving the shipper with "3" must answer sta 1.
        assertEquals(1, Backend.review("shipper", phone, "3").get("sta").getAsInt());
        // Pausing and resuming Home makes Mine show the new state.
        controller.pause().resume();
        Waits.until("the shipper part of Mine", () -> home.findViewById(R.id.ll_huozhu).getVisibility() == View.VISIBLE);
        // Once approved, the shipper entry hides as the shipper part appears.
        assertEquals(View.GONE, home.findViewById(R.id.tv_mine_huozhu).getVisibility());
    }

    @Test
    public void stepTwoToastsEachMissingInputInTurn() throws Exception {
        Backend.login("15100000222");
        // Step 2 is opened directly with a filled bean in the param extra, so only step 2's own
        // checks run.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyBroker2Activity.class).putExtra("param",
                new AuthenticationHuozhuBean("赵货主", "11010519491231002X", "15100000222", "深圳", "22.54", "113.95", "a", "b", "c"));
        ApplyBroker2Activity form = Robolectric.buildActivity(ApplyBroker2Activity.class, intent).setup().get();
        click(form, R.id.btn_aab_submit);
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_aab_name, "深圳货运有限公司");
        File unsent = BrokerJobsTest.picture(form);
        // The picture is picked while offline, so its upload fails and the licence still counts as
        // missing at the next submit.
        BrokerJobsTest.offline(() -> BrokerJobsTest.pickPicture(form, R.id.iv_pic, unsent));
        click(form, R.id.btn_aab_submit);
        assertEquals("请上传公司营业执照", ShadowToast.getTextOfLatestToast());
        // Checking rb_no lets submit get past the licence check to the address check.
        click(form, R.id.rb_no);
        click(form, R.id.btn_aab_submit);
        assertEquals("请选择公司地址", ShadowToast.getTextOfLatestToast());
        // Typing into tv_area fills the area label directly, without MapAreaActivity.
        type(form, R.id.tv_area, "广东省深圳市南山区");
        click(form, R.id.btn_aab_submit);
        assertEquals("请输入公司详细地址信息", ShadowToast.getTextOfLatestToast());
        // After all four toasts the form must still be open.
        assertTrue(!form.isFinishing());
    }
}
