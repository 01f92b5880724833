/*
 * Runs album downloads through RxDownload against a local HTTP server that stands in for the
 * camera, with the download settings set up fresh before each test. The server answers 200 with
 * the PHOTO bytes only when the request's query ends in IMG_0001.JPG, and 404 for anything else.
 * download builds a Mission for a camera path, subscribes, and polls the statuses it collects
 * until one is Succeed or Failed. The tests then check the file in albumDir and the mission record
 * kept by the download database.
 */
package com.pelbero.obsbot.start.biz.albumdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

/** Album downloads with the download settings the app starts with (TailApplication.initDownload). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AlbumDownloadTest {
    private static final byte[] PHOTO = "jpeg bytes of a camera photo".getBytes(StandardCharsets.UTF_8);
    private HttpServer camera;
    private File albumDir;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free loopback port, which download reads back from the
        // server's address.
        camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        camera.createContext("/", exchange -> {
            // For "/DCIM/GONE.JPG" the query ends in GONE.JPG, so it gets a 404.
            boolean known = exchange.getRequestURI().getQuery().endsWith("IMG_0001.JPG");
            // A length of -1 tells HttpServer there is no body, so the 404 carries nothing to
            // save.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? PHOTO.length : -1);
            if (known) {
                exchange.getResponseBody().write(PHOTO);
            }
            exchange.close();
        });
        camera.start();
        Context context = RuntimeEnvironment.getApplication();
        albumDir = new File(context.getFilesDir(), "album");
        // The database actor set here is the one that getAllMission later reads the finished
        // mission from.
        DownloadConfig.Builder builder = DownloadConfig.Builder.Companion.create(context)
                .enableDb(true)
                .setMaxMission(2)
                .setMaxRange(1)
                .setDefaultPath(albumDir.getPath())
                .setDbActor(new CustomSqliteActor(context))
                .enableNotification(false)
                .useHeadMethod(true);
        // DownloadConfig is a single shared instance, so it is initialized again before every
        // test.
        DownloadConfig.INSTANCE.init(builder);
    }

    @After
    public void tearDown() {
        camera.stop(0);
    }

    private Status download(String path) throws Exception {
        String url = "http://127.0.0.1:" + camera.getAddress().getPort() + "/camera/album/download?path=" + path;
        // The saved name is "O_" plus the last path segment, so "/DCIM/IMG_0001.JPG" becomes
        // O_IMG_0001.JPG in albumDir.
        Mission mission = new Mission(url, "O_" + path.substring(path.lastIndexOf('/') + 1), albumDir.getPath(), null, url,
                "AA:BB:CC:DD:EE:FF", 1, "3840x2160", null, PHOTO.length, 0L);
        // The subscription may add statuses while this thread reads them, so a copy-on-write list
        // avoids concurrent modification errors.
        List<Status> statuses = new CopyOnWriteArrayList<>();
        RxDownload.INSTANCE.create(mission, true).subscribe(statuses::add);
        // Up to 200 checks 25 ms apart, about 5 seconds; if neither terminal status arrives, null
        // is returned and the instanceof assertions fail.
        for (int i = 0; i < 200; i++) {
            Status last = statuses.isEmpty() ? null : statuses.get(statuses.size() - 1);
            if (last instanceof Succeed || last instanceof Failed) {
                return last;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void photoIsDownloadedIntoTheAlbum() throws Exception {
        Status status = download("/DCIM/IMG_0001.JPG");

        assertTrue(status instanceof Succeed);
        assertArrayEquals(PHOTO, Files.readAllBytes(new File(albumDir, "O_IMG_0001.JPG").toPath()));
        // The same "AA:BB:CC:DD:EE:FF" string passed into the Mission selects the stored missions
        // here.
        List<Mission> missions = RxDownload.INSTANCE.getAllMission("AA:BB:CC:DD:EE:FF").blockingGet();
        assertEquals(Mission.SUCCEED, missions.get(0).getStatusFlag());
    }

    @Test
    public void missingFileIsReportedAsFailed() throws Exception {
        Status status = download("/DCIM/GONE.JPG");

        assertTrue(status instanceof Failed);
        // On the 404 no file may be left behind under the name the mission would have saved to.
        assertFalse(new File(albumDir, "O_GONE.JPG").exists());
    }
}
