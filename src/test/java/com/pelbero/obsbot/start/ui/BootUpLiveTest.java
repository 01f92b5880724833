/*
 * Opens the camera screen with CameraRig, signs a user in through CloudStandIn and adds one RTMP
 * room, then drives the boot-up pop-ups. Each step is checked in three places: the cloud's boot-up
 * record for the camera's serial, LiveBootupManager's settings list, and the camera's stored
 * record at (2, 88) together with CameraStatusManager's boot-up parameters. The helpers run in a
 * fixed order: bootUpSwitchedOn opens the window and turns boot-up on, tapTheOneRoom opens the
 * platform and room pop-ups and taps the room, and close shuts them with their back buttons.
 */
package com.pelbero.obsbot.start.ui;

import static com.pelbero.obsbot.start.ui.CameraRig.camera;
import static com.pelbero.obsbot.start.ui.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BootUpRtmpParams;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveBootupManager;
import com.pelbero.obsbot.start.widget.BootUpActionPowWindow;
import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/** Boot-up live (settings 16): on, live, the room to push to; kept by the cloud and sent to the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class)
public class BootUpLiveTest {

    @Test
    public void bootUpLiveToAChosenRoom() throws Exception {
        CameraActivity screen = CameraRig.open();
        CloudStandIn cloud = CloudStandIn.forApp();
        String user = Ui.signIn(cloud, "boot-up@example.com").getUser_id();
        JsonObject room = cloud.live.addRoom("boot-up@example.com", "rtmp", "Room", "rtmp://127.0.0.1/live", "k1");
        // Opening the settings loads the instant settings list; the test waits for its "rtmp"
        // entry.
        screen.findViewById(R.id.normal_setting_iv).performClick();
        waitFor(() -> LiveBootupManager.INSTANCE.getInstantSeetingList().get("rtmp") != null, 5000);
        // This same params object is checked again at the end, so the test expects it to be
        // updated in place.
        BootUpRtmpParams held = CameraStatusManager.obtain().getBootUpRtmpParams();
        waitFor(() -> "".equals(held.getUrl()), 5000); // read from the camera, which holds none yet

        View panel = bootUpSwitchedOn(screen, cloud, "boot-up@example.com");
        panel.findViewById(R.id.boo_up_live_ctl).performClick();
        // Tapping the live row adds "live" to the boot-up pattern the cloud holds.
        waitFor(() -> cloud.live.devices.bootUpOf("boot-up@example.com", camera.serial).getAsJsonArray("pattern").toString().contains("live"), 5000);

        View[] popups = tapTheOneRoom(panel);
        waitFor(() -> cloud.live.devices.bootUpOf("boot-up@example.com", camera.serial).getAsJsonArray("channels")
                .contains(room.get("id")), 5000);
        // Choosing the room shows in the cloud, where its id joins the channels, and locally,
        // where the first room's chosen flag is set.
        waitFor(() -> LiveBootupManager.INSTANCE.getInstantSeetingList().get("rtmp").getRtmp_list().get(0).isChosen_flag(), 5000);
        close(popups);
        // After the pop-ups close, the camera's stored record must contain the room's push
        // address, which is the room URL joined to its key with a slash.
        waitFor(() -> camera.stored(2, 88) != null
                && new String(camera.stored(2, 88), StandardCharsets.UTF_8).contains("rtmp://127.0.0.1/live/k1"), 5000);
        assertTrue(LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_live());
        // The camera's params end with the room's address and the signed-in user's id.
        waitFor(() -> "rtmp://127.0.0.1/live/k1".equals(held.getUrl()) && user.equals(held.getUserId()), 5000);
    }

    @Test
    public void bootUpLiveRoomUnchosenAgainLeavesTheCameraNoRoom() throws Exception {
        CameraActivity screen = CameraRig.open();
        CloudStandIn cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, "boot-up-none@example.com");
        cloud.live.addRoom("boot-up-none@example.com", "rtmp", "Room", "rtmp://127.0.0.1/live", "k2");
        screen.findViewById(R.id.normal_setting_iv).performClick();
        // Waits until exactly one room is listed, so index 0 further on is the room just added.
        waitFor(() -> LiveBootupManager.INSTANCE.getInstantSeetingList().get("rtmp").getRtmp_list() != null
                && LiveBootupManager.INSTANCE.getInstantSeetingList().get("rtmp").getRtmp_list().size() == 1, 5000);

        View panel = bootUpSwitchedOn(screen, cloud, "boot-up-none@example.com");
        if (!LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_live()) { // live at boot-up, unless still on from before
            panel.findViewById(R.id.boo_up_live_ctl).performClick();
        }
        // Each pass taps the same row. The test waits for the cloud's channel count (1, then 0),
        // for the local chosen flag, and for the stored record to contain the address only while
        // the room is chosen.
        for (boolean chosen : new boolean[]{true, false}) { // the room chosen, then the same room unchosen
            View[] popups = tapTheOneRoom(panel);
            waitFor(() -> cloud.live.devices.bootUpOf("boot-up-none@example.com", camera.serial).getAsJsonArray("channels").size() == (chosen ? 1 : 0), 5000);
            waitFor(() -> LiveBootupManager.INSTANCE.getInstantSeetingList().get("rtmp").getRtmp_list().get(0).isChosen_flag() == chosen, 5000);
            close(popups);
            waitFor(() -> camera.stored(2, 88) != null
                    && new String(camera.stored(2, 88), StandardCharsets.UTF_8).contains("rtmp://127.0.0.1/live/k2") == chosen, 5000);
        }
        // the camera holds no room to go live to at boot: platform 0 and no address
        assertEquals(0, ByteBuffer.wrap(camera.stored(2, 88)).order(ByteOrder.LITTLE_ENDIAN).getInt(4));
        waitFor(() -> "".equals(CameraStatusManager.obtain().getBootUpRtmpParams().getUrl()), 5000);
        CameraRig.finish();
    }

    /** Opens the boot-up window and switches boot-up on; the cloud then holds it on for the camera. */
    private static View bootUpSwitchedOn(CameraActivity screen, CloudStandIn cloud, String account) throws Exception {
        new BootUpActionPowWindow(screen).showPopupWindow(screen.getPreview(), 0);
        View panel = LiveStreamTest.popup().getContentView();
        CompoundButton on = panel.findViewById(R.id.boot_up_switch);
        // The switch is marked pressed before the click, as under a real touch.
        on.setPressed(true);
        on.performClick();
        // Returns only after the cloud holds is_on for this account and camera.
        waitFor(() -> cloud.live.devices.bootUpOf(account, camera.serial).get("is_on").getAsBoolean(), 5000);
        return panel;
    }

    /** From the boot-up window: the platforms, then the RTMP rooms, and a tap on the one room; gives the rooms and platforms pop-ups. */
    private static View[] tapTheOneRoom(View panel) throws Exception {
        panel.findViewById(R.id.boo_up_live_platform_ctl).performClick();
        View platforms = LiveStreamTest.popup().getContentView();
        platforms.findViewById(R.id.rtmp_ctl).performClick();
        View rooms = LiveStreamTest.popup().getContentView();
        RecyclerView list = rooms.findViewById(R.id.rtmp_rcy);
        // The adapter fills asynchronously, so the tap waits for exactly one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000);
        LiveStreamTest.row(list, 0).performClick();
        // Rooms come before platforms, so close shuts the upper pop-up first.
        return new View[]{rooms, platforms};
    }

    /** Closes the pop-ups in the order given, each with its back button. */
    private static void close(View[] popups) {
        for (View popup : popups) {
            popup.findViewById(R.id.quick_iv).performClick();
        }
    }
}
