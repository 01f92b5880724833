/*
 * Opens the live-settings pop-up on a bare activity for a signed-in user. The test picks YouTube
 * auto and Twitch and saves, then reads the push methods the cloud keeps for that user. Each
 * platform's chosen_flag must match what was picked, and any other platform keeps the value 2.
 */
package com.pelbero.obsbot.start.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.waitFor;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/** Live settings (settings item 31): how each platform is pushed, kept by the cloud. */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingPowWindowTest {

    @Test
    public void pushMethodPerPlatformIsSaved() throws Exception {
        CloudStandIn cloud = CloudStandIn.forApp();
        // A signed-in user is needed because the cloud stores the push methods under that account.
        Ui.signIn(cloud, "live-settings@example.com");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The window is shown over the host's decor view, then found as Robolectric's latest
        // pop-up to reach its content.
        new LiveSettingPowWindow(host).showPopupWindow(host.getWindow().getDecorView(), 0);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(panel.findViewById(R.id.rbYoutubeAuto));
        tap(panel.findViewById(R.id.rbTwitch));
        tap(panel.findViewById(R.id.tvSave));
        // The test waits until all four platform entries are stored, so the loop below checks a
        // complete list.
        waitFor(() -> cloud.live.of("live-settings@example.com").getAsJsonArray("push_methods").size() == 4);
        for (com.google.gson.JsonElement e : cloud.live.of("live-settings@example.com").getAsJsonArray("push_methods")) {
            JsonObject method = e.getAsJsonObject();
            String platform = method.get("platform").getAsString();
            // YouTube is expected to hold 0 and Twitch 1, and every other platform 2. The platform
            // name serves as the assertion message, so a failure says which entry was wrong.
            assertEquals(platform, "youtube".equals(platform) ? 0 : "twitch".equals(platform) ? 1 : 2, method.get("chosen_flag").getAsInt());
        }
    }
}
