/*
 * Follows a diagnostics report from the settings menu all the way to the cloud. The test types a
 * complaint and submits it, then polls the cloud's feedback list for that text. It then pulls a
 * log.tar.gz URL out of the filed JSON, downloads and unzips that archive, and checks that the
 * camera's log and config files are inside. This shows that the camera packed its files and the
 * app fetched and attached them.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.tap;
import static com.pelbero.obsbot.start.widget.SettingsRig.view;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start2.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import stubs.cloud.CloudStandIn;

/** Sending camera diagnostics: the camera packs its logs, the app fetches them over FTP and files them with the cloud. */
@RunWith(RobolectricTestRunner.class)
public class CustomFeedBackPowWindowTest {

    @Test
    public void diagnosticsAreCopiedFromTheCameraAndFiledWithTheCloud() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.manage_custom_feedback));
        ((EditText) view(id.custom_content_edt)).setText("Preview freezes");
        tap(view(id.commit_feel_back));
        CloudStandIn cloud = CloudStandIn.forApp();
        // The wait allows up to 30000 because the camera has to pack the logs and the app has to
        // fetch them before anything is filed.
        waitFor(() -> cloud.feedback().stream()
                .anyMatch(f -> f.toString().contains("Preview freezes")), 30000);

        JsonObject filed = cloud.feedback().stream()
                .filter(f -> f.toString().contains("Preview freezes")).findFirst().get();
        Matcher url = Pattern.compile("http://[^\\s\",]*log\\.tar\\.gz").matcher(filed.toString());
        assertTrue(filed.toString(), url.find());
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        // GZIPInputStream undoes only the gzip layer, so tar holds the raw tar bytes afterwards.
        try (InputStream in = new GZIPInputStream(new URL(url.group()).openStream())) {
            in.transferTo(tar);
        }
        // ISO-8859-1 turns every byte into exactly one char and never fails, so the file names in
        // the tar headers can be searched for as plain text.
        String archive = tar.toString(StandardCharsets.ISO_8859_1);
        assertTrue(archive.contains("camera.log") && archive.contains("camera.cfg") && archive.contains("factory.cfg"));
    }
}
