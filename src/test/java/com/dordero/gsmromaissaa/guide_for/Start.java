/*
 * Unlike Screen1Test, it asserts nothing and never clears the log, so it prints everything the
 * launch produced.
 */
package com.dordero.gsmromaissaa.guide_for;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The app's start: launches Screen1 under Robolectric, the Android host here, lets the main looper
// run and prints Screen1's log. Run it with `mvn -q test -Dtest=Start`.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        Robolectric.buildActivity(Screen1.class).setup();
        // Without this, the stub SDK's posted callbacks have not run yet, and the ready events
        // would be missing from the output.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.getLogsForTag("Screen1").forEach(log -> System.out.println(log.msg));
    }
}
