/*
 * Tests the settings screen reached from Mine: clearing the cache, sending feedback and the
 * feedback form's input checks. follow clicks a view, idles the main looper and builds the
 * activity the click started; cacheSize walks the internal and external cache directories and sums
 * file lengths, so the size label and the clearing are checked against the disk. Sent feedback is
 * looked up on the backend through ServicesJobsTest.kept.
 */
package com.pridatec.bettertruckgroup.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.Waits;
import com.pridatec.bettertruckgroup.ui.HomeActivity;
import com.pridatec.bettertruckgroup.ui.user.ServicesJobsTest;
import com.pridatec.common.util.ClearCacheUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** Jobs 39 and 40: clearing the cache and sending feedback, from Mine's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity the click started from its intent, so the new screen receives any extras
     * that intent carries.
     */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static SettingActivity openSettings(String phone) throws Exception {
        HomeActivity home = MineJobsTest.openMine(phone).get();
        return follow(home, R.id.tv_mine_setting, SettingActivity.class);
    }

    /**
     * Files.walk also yields directories, so only regular files are summed; the 300 KiB file the
     * cache test writes adds 307200 bytes to whatever else is cached.
     */
    private static long cacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                size += files.map(Path::toFile).filter(File::isFile).mapToLong(File::length).sum();
            }
        }
        return size;
    }

    private static void submit(Activity feedback, String content, String phone) {
        ((EditText) feedback.findViewById(R.id.et_af_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.et_af_phone)).setText(phone);
        feedback.findViewById(R.id.btn_af_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheSizeLabel() throws Exception {
        // Written before Settings opens, so the size label has a non-zero amount to show.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").toPath(), new byte[300 * 1024]);
        SettingActivity settings = openSettings("15300000039");
        String shown = MineJobsTest.text(settings, R.id.tv_setting_cache);
        // The label must equal the formatted size of what is actually on disk, and clearing must
        // bring both the label and the disk to zero.
        assertEquals(ClearCacheUtil.getFormatSize(cacheSize(settings)), shown);
        assertNotEquals("0K", shown);
        settings.findViewById(R.id.ll_setting_cache).performClick();
        assertEquals("0K", MineJobsTest.text(settings, R.id.tv_setting_cache));
        assertEquals("缓存清除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cacheSize(settings));
    }

    @Test
    public void feedbackCountsDownAndIsKeptWhenSent() throws Exception {
        FeedbackActivity feedback = follow(openSettings("15300000040"), R.id.ll_setting_feedback, FeedbackActivity.class);
        // An empty field leaves all 500 characters.
        assertEquals("500", MineJobsTest.text(feedback, R.id.tv_af_length));
        ((EditText) feedback.findViewById(R.id.et_af_content)).setText(new String(new char[600]).replace('\0', '长'));
        // Typing 600 characters leaves 0, not a negative count.
        assertEquals("0", MineJobsTest.text(feedback, R.id.tv_af_length));
        submit(feedback, "刹车有异响", "15300000040");
        // The five-character content leaves 495; the screen then finishes and the backend must
        // hold exactly one matching record.
        assertEquals("495", MineJobsTest.text(feedback, R.id.tv_af_length));
        Waits.until("the screen to close", feedback::isFinishing);
        assertEquals(1, ServicesJobsTest.kept("online", "content", "刹车有异响", "phone", "15300000040"));
    }

    @Test
    public void feedbackFormToasts() {
        // Built without an intent; each submit must toast the first missing or wrong field, and
        // the screen must stay open throughout.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        submit(feedback, "", "");
        assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());
        submit(feedback, "刹车有异响", "");
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        submit(feedback, "刹车有异响", "12345678901");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
