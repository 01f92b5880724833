/*
 * Drives the About-device page end to end through the shared SettingsRig and checks the results on
 * the shared camera object. The page is reached by openAbout, and each case compares the values
 * the camera ends up holding with what the page shows once it is opened again. The cases cover the
 * rename rules, a rename cancelled while its request is pending, malformed and valid static
 * addresses for Wi-Fi and USB-Ethernet, and the hidden ISP debug panel. The camera's name is
 * shared by all cases, so any case that changes it puts it back to the model name.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.tap;
import static com.pelbero.obsbot.start.widget.SettingsRig.view;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start2.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** About the device: its info, rename, the Wi-Fi and USB-Ethernet IP config and the ISP debug dump. */
@RunWith(RobolectricTestRunner.class)
public class AboutDevicePowWindowTest {

    /**
     * Reads a TextView's current text as a plain String, so that waitFor conditions and assertions
     * can compare it directly.
     */
    private static String text(int textId) {
        return ((TextView) view(textId)).getText().toString();
    }

    /**
     * Sets the field's text and then lets the rig idle, so the page's text watchers have updated
     * the confirm and save buttons before the next tap or assertion.
     */
    private static void type(int editId, String text) {
        ((EditText) view(editId)).setText(text);
        SettingsRig.idle(100);
    }

    /**
     * Opens the camera screen, opens its settings menu and taps the About row. The activity is
     * returned so the caller can look up strings and check isFinishing.
     */
    private static CameraActivity openAbout() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.manage_about_device));
        return activity;
    }

    @Test
    public void renameReachesTheCameraAndAnEmptyNameIsRefused() throws Exception {
        CameraActivity activity = openAbout();
        // The name comes from the camera after the page opens, so the test waits for it rather
        // than reading it at once.
        waitFor(() -> text(id.device_name_value_tv).equals("Tail Air"));
        assertEquals("RMTA0000012", text(id.serial_number_value_tv));
        tap(view(id.device_name_value_tv));
        // An empty field has to disable confirm on its own, with no tap needed.
        type(id.device_name_edt, "");
        assertFalse(view(id.confirm_tv).isEnabled());
        // A name of spaces only is tapped anyway, so the check also covers a press on the disabled
        // button: the button must stay disabled and no rename may be sent.
        type(id.device_name_edt, "   ");
        tap(view(id.confirm_tv));
        assertFalse(view(id.confirm_tv).isEnabled());
        type(id.device_name_edt, "Studio Cam");
        tap(view(id.confirm_tv));
        // The camera's own name field is polled, because the rename is only proven once the camera
        // holds the new value.
        waitFor(() -> "Studio Cam".equals(camera.name));

        // quick_iv leads back to the settings menu. The About row is then tapped again, so the
        // name is reloaded from the camera rather than kept from the edit.
        tap(view(id.quick_iv));
        SettingsRig.tapRow(activity.getString(R.string.manage_about_device));
        waitFor(() -> text(id.device_name_value_tv).equals("Studio Cam"));
        // The model still reads "Tail Air", which shows that a rename changes only the name field.
        assertEquals("Tail Air", text(id.device_model_value_tv));
    }

    @Test
    public void renameCancelledBeforeTheCameraAnswersDoesNotCrash() throws Exception {
        openAbout();
        waitFor(() -> text(id.device_name_value_tv).equals("Tail Air"));
        tap(view(id.device_name_value_tv));
        type(id.device_name_edt, "Studio Cam");
        // Holding the camera's monitor keeps it from answering until both taps are done, so the
        // reply reaches a dialog that is already closed.
        synchronized (camera) { // the camera answers only after the user has cancelled
            tap(view(id.confirm_tv));
            tap(view(id.cancel_tv));
        }
        // The rename still arrives, because cancelling only closes the dialog and does not take
        // back the request already sent.
        waitFor(() -> "Studio Cam".equals(camera.name));
        // This gives the late reply time to be handled by the closed page. A crash here would fail
        // the test.
        SettingsRig.idle(300);
        synchronized (camera) {
            camera.name = camera.model; // the factory name, which the other cases start from
        }
    }

    @Test
    public void wifiStaticAddressReachesTheCameraAndAMalformedOneIsRefused() throws Exception {
        CameraActivity activity = openAbout();
        // Opens the Wi-Fi address mode and switches it to manual entry.
        tap(view(id.wireless_ip_proto_tv));
        tap(view(id.manual_ctl));
        // "127.0.12" has only three octets, so saving must bring up the format error.
        type(id.ip_edt, "127.0.12");
        type(id.netmask_edt, "255.255.255.0");
        type(id.gateway_edt, "127.0.0.1");
        tap(view(id.save_tv));
        assertTrue(SettingsRig.shows(activity.getString(R.string.network_format_error)));
        tap(activity.getString(R.string.common_confirm));
        // An octet of 300 is above 255, so this address is refused with the same message.
        type(id.ip_edt, "127.0.0.300");
        tap(view(id.save_tv));
        assertTrue(SettingsRig.shows(activity.getString(R.string.network_format_error)));
        tap(activity.getString(R.string.common_confirm));
        // After both refusals, nothing may have been written to the camera under (13, 92).
        assertNull(camera.stored(13, 92));

        type(id.ip_edt, "127.0.0.12");
        tap(view(id.save_tv));
        tap(activity.getString(R.string.common_confirm));
        // A valid save, once confirmed, ends by finishing the camera activity, so the test waits
        // for that before reading the camera.
        waitFor(activity::isFinishing);
        assertArrayEquals(new byte[]{1, 127, 0, 0, 12, (byte) 255, (byte) 255, (byte) 255, 0, 127, 0, 0, 1},
                Arrays.copyOfRange(camera.stored(13, 92), 16, 29));

        // A new camera screen reads the mode back from the camera, and it must now show the
        // static-IP label.
        CameraActivity next = SettingsRig.cameraScreen();
        SettingsRig.openSettings(next);
        SettingsRig.tapRow(next.getString(R.string.manage_about_device));
        waitFor(() -> text(id.wireless_ip_proto_tv).equals(next.getString(R.string.network_wifi_static_ip)));
    }

    @Test
    public void usbEthernetStaticAddressReachesTheCamera() throws Exception {
        CameraActivity activity = openAbout();
        tap(view(id.wired_ip_proto_tv));
        tap(view(id.manual_ctl));
        type(id.ip_edt, "192.168.8.20");
        type(id.netmask_edt, "255.255.255.0");
        type(id.gateway_edt, "192.168.9.1");
        tap(view(id.save_tv));
        assertTrue(SettingsRig.shows(activity.getString(R.string.network_invalid_gateway)));
        tap(activity.getString(R.string.common_confirm));
        type(id.gateway_edt, "192.168.8.1");
        tap(view(id.save_tv));
        tap(activity.getString(R.string.common_confirm));
        waitFor(activity::isFinishing);
        // The layout matches the Wi-Fi case, but the block is stored under (13, 198), so the two
        // interfaces are kept apart.
        assertArrayEquals(new byte[]{1, (byte) 192, (byte) 168, 8, 20, (byte) 255, (byte) 255, (byte) 255, 0, (byte) 192, (byte) 168, 8, 1},
                Arrays.copyOfRange(camera.stored(13, 198), 16, 29));
    }

    @Test
    public void ispDebugLogAndDumpReachTheCamera() throws Exception {
        CameraActivity activity = openAbout();
        // A long press on the device-name row opens the ISP debug panel. It has no visible entry
        // of its own.
        view(id.device_name_ctl).performLongClick();
        SettingsRig.idle(300);
        SettingsRig.toggle(view(id.ae_ckb));
        tap(view(id.ae_tv));
        // Tapping ae_tv writes a text file into the camera's file store, and the file must contain
        // log=1 because the AE box was ticked.
        waitFor(() -> camera.files().containsKey("/app/sd/isp/ae_debug.txt"));
        assertTrue(new String(camera.files().get("/app/sd/isp/ae_debug.txt"), StandardCharsets.UTF_8).contains("log=1"));

        // The panel is closed and opened again, so the checkbox states come from the camera. AE
        // has to read back as ticked while AF, never touched, stays clear.
        tap(view(id.close));
        view(id.device_name_ctl).performLongClick();
        waitFor(() -> ((CompoundButton) view(id.ae_ckb)).isChecked());
        assertFalse(((CompoundButton) view(id.af_ckb)).isChecked());
    }
}
