package com.pelbero.obsbot.smart.remocontract.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.config.MMKVInitializer;
import app.config.PreferenceStore;
import app.util2.AppConfig2;
import stubs.camera.CameraStandIn;

/**
 * The UDP session against the camera stand-in on 127.0.0.2:9999, reached through the host setting
 * as the connect screens reach a camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConnectManagerTest {
    /**
     * Static and started once, so camera state such as the mode dial, the recording flag and the
     * card carries over from one test to the next.
     */
    private static CameraStandIn camera;

    /** Runs the main looper, with its clock kept near real time, until the condition holds. */
    private static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time, not looper time. Each round advances the paused main
        // looper by 20 ms and then sleeps 20 ms, giving socket threads real time to deliver. With
        // 5000 ms that is at most about 125 rounds. The method returns false only if the deadline
        // passes without the condition holding.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked after idling, so work posted to the main thread during this
            // round has already run.
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Before
    public void sessionUp() throws Exception {
        // Only the first test's setup starts the camera; later tests reuse it.
        if (camera == null) {
            camera = new CameraStandIn("Tail Air", "RMTA0000001").start("127.0.0.2", 9999);
        }
        // MMKV is initialised only if no instance exists yet, since setup runs before every test.
        if (MMKVInitializer.getMmkv() == null) {
            MMKVInitializer.init(RuntimeEnvironment.getApplication());
        }
        PreferenceStore.getInstance().putStringAndCommit("save_Token", "abcdef");
        // The host must be set first, because the next line passes AppConfig2.host to
        // initConnectThread.
        AppConfig2.updateHost("127.0.0.2");
        ConnectManager.obtain().initConnectThread(9999, AppConfig2.host);
        // Setup fails if the channel is not up within 10 s.
        assertTrue("channel up", await(() -> ConnectManager.obtain().isChannelSetUpState(), 10000));
    }

    @Test
    public void sessionComesUpAndQueryLandsInStatusManager() throws Exception {
        assertEquals(1, camera.sessionCount());
        // Sets the camera's mode to 1, so the answer to the query must carry 1 into
        // CameraStatusManager.
        camera.turnModeDial(1, 0);
        AtomicBoolean answered = new AtomicBoolean();
        // The callback's boolean is stored, and the wait below ends only once it is true.
        SendCommandManager.obtain().getCameraSender().queryCameraWorkMode(answered::set);
        assertTrue(await(answered::get, 5000));
        assertEquals(1, CameraStatusManager.obtain().getMainWorkMode());
        // pings every 2 s keep the 12 s receive timeout away
        assertFalse(await(() -> !ConnectManager.obtain().isChannelSetUpState(), 13000));
    }

    @Test
    public void setterChangesCameraAndStatusPushReachesStatusManager() throws Exception {
        camera.turnModeDial(0, 0);
        // Starting a recording is confirmed twice: by the record status in CameraStatusManager and
        // by the camera's own recording flag.
        SendCommandManager.obtain().getCameraSender().startOrStopRecordVideo(1, 0, null);
        assertTrue(await(() -> CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing(), 5000));
        assertTrue(camera.recording);
        SendCommandManager.obtain().getCameraSender().startOrStopRecordVideo(0, 0, null);
        assertTrue(await(() -> !CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing(), 5000));
        // After this start and stop, the camera's card holds one item.
        assertEquals(1, camera.card.size());
    }

    @Test
    public void unansweredRequestTimesOutToSendOutTime() throws Exception {
        // Only sendOutTime sets this flag; received packets are ignored.
        AtomicBoolean outOfTime = new AtomicBoolean();
        // receiver 0x20 is no module of the camera, so nothing answers
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
            }

            @Override
            public void sendOutTime() {
                outOfTime.set(true);
            }
        }, new BaseCommandContract().createSyncHeadPacket((byte) 2, (short) 645, (byte) 0x20, (byte) 0));
        // Waits up to 6 s for the request's timeout callback.
        assertTrue(await(outOfTime::get, 6000));
    }
}
