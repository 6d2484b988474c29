/*
 * Runs the quick-sell payment job with the static paid flag forced on. It checks that the success
 * dialog shows and that confirming it finishes the form. The sell-truck jobs' fixture is borrowed
 * for setup and teardown.
 */
package com.pingplusplus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.pridatec.bettertruckgroup.ui.user.QuickSellTruckActivity;
import com.pridatec.bettertruckgroup.ui.user.SellTruckJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19 with the payment stand-in set to paid, which only a test may do: the success dialog closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class PaidQuickSellTest {
    /**
     * Held as a plain object for its setUp and tearDown methods; its own tests do not run here.
     */
    private final SellTruckJobsTest jobs = new SellTruckJobsTest();

    @Before
    public void setUp() throws Exception {
        jobs.setUp();
    }

    @After
    public void tearDown() {
        // Cleared before the shared teardown so the static flag does not carry into later tests.
        Pingpp.paid = false;
        jobs.tearDown();
    }

    @Test
    public void paidQuickSellClosesAfterTheSuccessDialog() throws Exception {
        QuickSellTruckActivity form = SellTruckJobsTest.toPayment("13900000004", "京A90004");
        // Set between reaching the payment screen and paying, and cleared again in tearDown.
        Pingpp.paid = true;
        Dialog result = SellTruckJobsTest.pay(form);
        assertEquals("支付成功", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        SellTruckJobsTest.pressText(result, "确认");
        assertTrue(form.isFinishing());
    }
}
