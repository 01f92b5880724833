/*
 * Checks that MainThreadHandler runs posted work in order of due time on the main looper and never
 * runs work whose callbacks were removed. The test posts three delayed tasks and one immediate
 * task, and removes one delayed task. It then advances the paused main looper in two steps and
 * compares the recorded order after each step.
 */
package handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MainThreadHandlerTest {
    @Test
    public void delayedWorkRunsInOrderOfItsTimeAndRemovedWorkNever() {
        MainThreadHandler handler = MainThreadHandler.getInstance();
        List<String> order = new ArrayList<>();
        Runnable removed = () -> order.add("removed");
        handler.postDelayed(() -> order.add("200ms"), 200);
        handler.postDelayed(() -> order.add("100ms"), 100);
        // Falls due at 150 ms, inside the first step, so its absence below shows that removal
        // worked.
        handler.postDelayed(removed, 150);
        handler.post(() -> order.add("now"));
        handler.removeCallbacks(removed);

        // Advancing 150 ms runs the immediate task and the 100 ms task. The 200 ms task is not yet
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(Arrays.asList("now", "100ms"), order);
        // The clock is now at 250 ms, past 200 ms, so the last task runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("now", "100ms", "200ms"), order);
    }
}
