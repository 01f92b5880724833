/*
 * Robolectric tests of EventBusHelper, whose receivers are marked with EventSubscribe for the main
 * thread, so each test idles the main looper before checking what a receiver got. The tests cover
 * a plain post reaching registered receivers only, a post kept for a sticky receiver that has
 * unregistered, and dispatch keeping a sticky event for later subscribers until removeStickyEvent.
 */
package bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import subscribe.EventSubscribe;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class EventBusHelperTest {
    public static class Ping {
    }

    public static class Status {
        final int value;

        Status(int value) {
            this.value = value;
        }
    }

    public static class PingReceiver {
        final List<Ping> got = new ArrayList<>();

        @EventSubscribe(threadMode = ThreadMode.MAIN)
        public void receivePing(Ping ping) {
            got.add(ping);
        }
    }

    /**
     * Sticky, so registering can replay a kept Status into got.
     */
    public static class StatusReceiver {
        final List<Integer> got = new ArrayList<>();

        @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void receiveStatus(Status status) {
            got.add(status.value);
        }
    }

    @Test
    public void postedEventReachesRegisteredSubscriberOnly() {
        PingReceiver receiver = new PingReceiver();
        EventBusHelper.register(receiver);
        Ping ping = new Ping();
        EventBusHelper.post(ping);
        // Idling runs any delivery queued on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(ping), receiver.got);

        EventBusHelper.unregister(receiver);
        EventBusHelper.post(new Ping());
        shadowOf(Looper.getMainLooper()).idle();
        // Still one: the second Ping was posted after unregister and is not delivered.
        assertEquals(1, receiver.got.size());
    }

    @Test
    public void postedEventWaitsForAStoppedStickyReceiverOnly() {
        StatusReceiver stopped = new StatusReceiver();
        EventBusHelper.register(stopped);
        EventBusHelper.unregister(stopped);
        // Posted while the sticky receiver is unregistered; the assertion of 3 after the next
        // register shows it was kept for it.
        EventBusHelper.post(new Status(3));
        EventBusHelper.register(stopped);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(3), stopped.got);
        EventBusHelper.removeStickyEvent(Status.class); // as the app's sticky receivers do

        // one that had it when it was posted does not get it again when it registers again
        EventBusHelper.post(new Status(4));
        EventBusHelper.unregister(stopped);
        EventBusHelper.register(stopped);
        shadowOf(Looper.getMainLooper()).idle();
        // Status 4 arrived once while the receiver was registered; the unregister and register
        // just before add nothing, so the list is 3 then 4.
        assertEquals(Arrays.asList(3, 4), stopped.got);
        EventBusHelper.unregister(stopped);
    }

    @Test
    public void dispatchedStickyEventReachesLaterSubscriberUntilRemoved() {
        // dispatch, unlike the post calls in the tests above, keeps the event for subscribers that
        // register later.
        EventBusHelper.dispatch(new Status(7));
        StatusReceiver late = new StatusReceiver();
        EventBusHelper.register(late);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(7), late.got);
        EventBusHelper.unregister(late);

        EventBusHelper.removeStickyEvent(Status.class);
        StatusReceiver later = new StatusReceiver();
        EventBusHelper.register(later);
        shadowOf(Looper.getMainLooper()).idle();
        // Zero: removeStickyEvent dropped the kept Status(7), so the new sticky receiver has
        // nothing to replay.
        assertEquals(0, later.got.size());
        EventBusHelper.unregister(later);
    }
}
