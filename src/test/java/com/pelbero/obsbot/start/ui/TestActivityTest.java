/*
 * Checks that button55 on TestActivity starts its marquee and button66 stops it, judging by
 * whether the marquee invalidates itself within 100 ms of main-looper time after each click.
 */
package com.pelbero.obsbot.start.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

/** The developer test page (settings item 42): its marquee starts and stops scrolling. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void marqueeButtonsStartAndStopScrolling() {
        // visible() attaches the window, so the marquee view can invalidate itself.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().visible().get();
        ShadowView marquee = shadowOf(activity.binding.marqueeText);
        activity.findViewById(R.id.button55).performClick();
        // The flag is cleared after each click, so only invalidations during the next 100 ms
        // count.
        marquee.clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(marquee.wasInvalidated());
        activity.findViewById(R.id.button66).performClick();
        marquee.clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(marquee.wasInvalidated());
    }
}
