/*
 * Checks string resources against the way calling code uses them. Each pattern in PATTERNS is
 * formatted with numbered markers and must show every one of them. Ids that callers write as
 * literal ints must still resolve to the expected entries.
 */
package com.pelbero.obsbot.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** String resources as the code uses them: format patterns and ids written as numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class StringResourcesTest {
    /** Each pattern with the number of arguments its callers pass. */
    private static final int[][] PATTERNS = {
            {R.string.live_start_tip, 3}, {R.string.live_start_sta_tip, 3}, {R.string.live_start_second_tip, 2},
            {R.string.live_start_sta_second_tip, 2}, {R.string.live_start_sta_no_hour_tip, 2},
            {R.string.live_start_sta_no_sd_tip, 1}, {R.string.live_youtube_format_time, 5},
            {R.string.live_youtube_date_picker, 3}, {R.string.live_youtube_time_picker, 2},
            {R.string.activity_album_file_create_time_format_1, 4}, {R.string.sd_memory_info, 2},
            {R.string.sd_used_info, 2}, {R.string.sd_calculation_info, 2},
            {R.string.activity_download_list_download_progress, 2},
            {R.string.activity_upload_list_upload_success_some, 2}, {R.string.third_login_un_bind, 3},
            {R.string.third_login_open_app, 2}, {R.string.live_login_authorized_content, 1},
            {R.string.activity_wifi_connect_device_1, 1}, {R.string.live_video_bitrate, 1},
            {R.string.fragment_device_connect, 1}, {R.string.copy_right, 1},
    };

    @Test
    public void formatStringsShowEveryArgumentTheirCallersPass() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int[] pattern : PATTERNS) {
            // Each argument is a distinct marker, "<1>", "<2>" and so on, so a placeholder that a
            // pattern drops leaves its marker absent. For example, {live_start_sw_tip, 3} is not
            // listed, but {live_start_tip, 3} gives "<1>", "<2>" and "<3>", and all three must
            // appear in the result.
            Object[] args = new Object[pattern[1]];
            for (int i = 0; i < args.length; i++) {
                args[i] = "<" + (i + 1) + ">";
            }
            // String.format ignores arguments beyond the placeholders a pattern has, so a missing
            // placeholder surfaces only through the contains checks below.
            String text = String.format(Locale.getDefault(), res.getString(pattern[0]), args);
            for (Object arg : args) {
                // The failure message names the resource entry and shows the formatted text.
                assertTrue(res.getResourceEntryName(pattern[0]) + ": " + text, text.contains((String) arg));
            }
        }
        // Besides the marker checks, the full text of one pattern formatted with real values (1,
        // 5, "YouTube") is compared exactly.
        assertEquals("Live on YouTube starts in 1 h 5 min",
                res.getString(R.string.live_start_tip, 1, 5, "YouTube"));
    }

    @Test
    public void idsWrittenAsNumbersNameTheirStrings() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // These ids are written as plain integers, as callers write them. If resource ids are
        // renumbered, the lookups name other entries and the assertions fail.
        assertEquals("common_cancel", res.getResourceEntryName(2131821067));
        assertEquals("account_server_error", res.getResourceEntryName(2131820720));
        assertEquals("network_internet_un_valid", res.getResourceEntryName(2131821643));
        // Compares text, not entry names: the literal id must yield the same string as
        // R.string.live_authorized_failed.
        assertEquals(res.getString(R.string.live_authorized_failed), res.getString(2131821337));
    }
}
