package com.pridatec.bettertruckgroup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds, so that replies of the backend stand-in get handled. A condition
 * that throws on the screen's state before the reply counts as not yet; at the time-out its last error is shown.
 */
public final class Waits {
    private Waits() {
    }

    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(what, e);
            }
        }
        throw new AssertionError("timed out waiting for " + what, last);
    }
}
