/*
 * Reuses one SelectorDialog for two rounds. In each round it is first shown with a single button
 * and dismissed, then shown with two buttons and then three. Each round checks that the second
 * button is visible and runs the listener of the latest call.
 */
package com.pridatec.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pridatec.bettertruckgroup.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectorDialogTest {

    @Test
    public void aReusedDialogShowsEveryButtonOfTheLaterCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectorDialog dialog = new SelectorDialog(activity);
        // A one-element array lets the lambdas record which button ran.
        final String[] chosen = {null};
        String[] texts = {"拍摄", "从手机相册选择", "录像"};
        for (int count = 2; count <= 3; count++) {
            // Each round first shows one button and closes the dialog, so the larger call that
            // follows reuses a dialog last set up for a single button.
            dialog.showSelectDialog(1, new String[]{"拍摄"}, new View.OnClickListener[]{v -> { }});
            dialog.dismiss();
            View.OnClickListener[] listeners = new View.OnClickListener[count];
            for (int i = 0; i < count; i++) {
                final String text = texts[i];
                // Each listener captures its own text, so clicking the second button records
                // 从手机相册选择 in both rounds.
                listeners[i] = v -> chosen[0] = text;
            }
            dialog.showSelectDialog(count, Arrays.copyOf(texts, count), listeners);
            assertTrue(dialog.isShowing());
            // Both tv_select_line2 and the second button must be visible after the larger call.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_select_line2).getVisibility());
            View second = dialog.findViewById(R.id.btn_dialog_select2);
            assertEquals(View.VISIBLE, second.getVisibility());
            second.performClick();
            assertEquals("从手机相册选择", chosen[0]);
            dialog.dismiss();
        }
    }
}
