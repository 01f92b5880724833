/*
 * Starts the album's download and upload services through their public starters and picks up each
 * started intent from the shadow application. Robolectric then builds and runs the service so its
 * foreground notification can be read. started() also checks that the named notification channel
 * exists. Upload is only started after a cloud sign-in, an ANDROID_ID, station mode and Wi-Fi on
 * are set up.
 */
package com.pelbero.obsbot.start.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.pelbero.obsbot.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import app.util2.AppConfig2;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/** The album's download and upload services run in the foreground under their own notification. */
@RunWith(RobolectricTestRunner.class)
public class TransferNotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Consumes the next started-service intent, so each starter must be followed by its own
     * started() call before the next starter runs.
     */
    private <T extends Service> Notification started(Class<T> service, String channel) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // create() and then startCommand(0, 1) run onStartCommand, after which the last foreground
        // notification is read.
        T running = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(channel));
        return shadowOf(running).getLastForegroundNotification();
    }

    @Test
    public void downloadAndUploadShowTheirNotifications() throws Exception {
        // An empty list with STOP_DOWNLOAD is enough to get the service started.
        DownLoadService.startDownLoadService(app, new ArrayList<>(), DownLoadService.STOP_DOWNLOAD, false);
        assertEquals(app.getString(R.string.activity_album_download_notification),
                started(DownLoadService.class, "Sync_Channal").extras.getString(Notification.EXTRA_TITLE));

        Ui.signIn(CloudStandIn.forApp(), "album@example.com");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Sign-in, the device id, station mode and Wi-Fi on are all set before the upload starter
        // is called.
        AppConfig2.isStaMode = true;
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        UploadService.Companion.startUploadService(app, new ArrayList<>(Collections.singletonList("/SD/0/VID_0001.MP4")), false, false);
        assertEquals(app.getString(R.string.activity_album_upload_notification),
                started(UploadService.class, "Sync_Channel").extras.getString(Notification.EXTRA_TITLE));
    }
}
