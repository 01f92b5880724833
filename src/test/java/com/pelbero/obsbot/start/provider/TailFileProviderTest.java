/*
 * Writes a log file into the app's log directory and asks FileProvider for its content URI under
 * the authority "com.pelbero.obsbot.start.fileprovider". The URI travels in an ACTION_SEND intent
 * with read permission, as a receiving app would get it. Reading that URI back through the content
 * resolver must give the written text.
 */
package com.pelbero.obsbot.start.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util2.DirectoryUtils;

/** A file of the app handed to another app through the manifest's file provider. */
@RunWith(RobolectricTestRunner.class)
public class TailFileProviderTest {

    @Test
    public void logFileIsSharedThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(DirectoryUtils.getLogDir(app), "app.log");
        // The log directory may not exist yet in a fresh Robolectric environment.
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "camera log".getBytes(StandardCharsets.UTF_8));

        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths, so this also checks that the log directory is covered.
        Uri uri = FileProvider.getUriForFile(app, "com.pelbero.obsbot.start.fileprovider", log);
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri received = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", received.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(received)) {
            assertEquals("camera log", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
