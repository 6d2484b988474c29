/*
 * Checks that a CustomDialog built through its DialogBuilder shows the given view as its window
 * content, applies the gravity, full width and padding, and closes on dismissView.
 */
package com.pridatec.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void showsTheContentViewAtTheGravityAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(activity);
        content.setText("内容");

        // The create().showView() chain returns the dialog, and the idle that follows lets the
        // show take effect before it is inspected.
        CustomDialog dialog = new CustomDialog.DialogBuilder(activity)
                .setView(content)
                .setGravity(Gravity.BOTTOM)
                .setPadding(12)
                .create()
                .showView();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(content.isShown());
        // The content's root is the shown dialog's decor view, so the view sits in that dialog's
        // window.
        assertSame(shown.getWindow().getDecorView(), content.getRootView());
        WindowManager.LayoutParams attributes = shown.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, attributes.gravity);
        // The width is MATCH_PARENT even though the builder was given only gravity and padding.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attributes.width);
        // The padding of 12 shows up as the decor view's top padding.
        assertEquals(12, shown.getWindow().getDecorView().getPaddingTop());

        dialog.dismissView();
        assertFalse(shown.isShowing());
    }
}
