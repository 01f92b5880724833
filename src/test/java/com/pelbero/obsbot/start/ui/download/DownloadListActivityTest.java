/*
 * Checks the album's download path. AlbumStage sets up a camera and opens AlbumActivity; each test
 * selects camera files, taps download and follows DownloadListActivity through each row's state
 * text and progress bar. Files finally land under DCIM/OBSBOT and are compared byte for byte with
 * the camera's copies. One test instead reopens the greenDAO database file read-only to find the
 * completed-task record. state() and row() find a row by the save name of the Mission bound to its
 * DownloadListHolder2.
 */
package com.pelbero.obsbot.start.ui.download;

import static com.pelbero.obsbot.start.ui.album.activity.AlbumStage.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static stubs.cloud.Ui.tap;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.greendao.DaoMaster;
import com.pelbero.obsbot.greendao.DaoSession;
import com.pelbero.obsbot.greendao.DownLoadCompleteAllTaskDb;
import com.pelbero.obsbot.start.ui.album.activity.AlbumActivity;
import com.pelbero.obsbot.start.ui.album.activity.AlbumStage;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.greenrobot.greendao.database.StandardDatabase;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import app.util2.AppConfig2;
import database.DbManager;
import stubs.camera.CameraStandIn;
import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {
    /**
     * These are string resource ids, so they are compared through getString against the row's
     * text.
     */
    private static final int DOWNLOADING = com.pelbero.obsbot.res.R.string.activity_download_list_state_downloading;
    private static final int PAUSED = com.pelbero.obsbot.res.R.string.activity_download_list_state_paused;
    private static final int FAILED = com.pelbero.obsbot.res.R.string.activity_download_list_state_failed;
    private AlbumActivity album;

    @After
    public void tearDown() {
        AlbumStage.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        AlbumStage.setUp();
        // Every test starts with the album open on the camera's file list.
        album = AlbumStage.openAlbum();
    }

    /** The state shown in the row of that file, or null while it has none. */
    private static String state(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The save name is matched by its ending, so only the camera file name has to agree.
            if (((Mission) ((DownloadListHolder2) list.getChildViewHolder(row)).getBean()).getSaveName().endsWith(name)) {
                return ((TextView) row.findViewById(R.id.download_state_tv)).getText().toString();
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((Mission) ((DownloadListHolder2) list.getChildViewHolder(list.getChildAt(i))).getBean()).getSaveName().endsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void downloadWithProgressStopAndRetry() throws Exception {
        AlbumStage.select(album, "VID_0057.MP4", "IMG_0058.JPG");
        tap(album.findViewById(R.id.download_btn));
        DownloadListActivity list = AlbumStage.openTransfers(album);
        RecyclerView rows = list.findViewById(R.id.task_rcy);
        waitFor(() -> list.getString(DOWNLOADING).equals(state(rows, "VID_0057.MP4")));
        ProgressBar progress = row(rows, "VID_0057.MP4").findViewById(R.id.down_load_progress);
        // Progress strictly between 0 and max catches the video mid-transfer, before the stop.
        waitFor(() -> progress.getProgress() > 0 && progress.getProgress() < progress.getMax());

        // The row's action icon toggles: the first tap pauses and the second resumes.
        tap(row(rows, "VID_0057.MP4").findViewById(R.id.action_iv));
        waitFor(() -> list.getString(PAUSED).equals(state(rows, "VID_0057.MP4")));
        tap(row(rows, "VID_0057.MP4").findViewById(R.id.action_iv));
        // Names are given without extensions because inPhoneAlbum matches any file whose name
        // contains them.
        waitFor(() -> inPhoneAlbum("VID_0057").length > 0 && inPhoneAlbum("IMG_0058").length > 0);

        // both files are in the phone's album, as the camera holds them
        assertArrayEquals(AlbumStage.onCamera("VID_0057.MP4"), inPhoneAlbum("VID_0057"));
        assertArrayEquals(AlbumStage.onCamera("IMG_0058.JPG"), inPhoneAlbum("IMG_0058"));
    }

    @Test
    public void completedDownloadIsKeptInTheDatabaseFile() throws Exception {
        AlbumStage.select(album, "IMG_0056.JPG");
        tap(album.findViewById(R.id.download_btn));
        waitFor(() -> inPhoneAlbum("IMG_0056").length > 0);
        // Once no missions remain for this camera's MAC address, the finished task has left the
        // running list.
        waitFor(() -> RxDownload.INSTANCE.getAllMission(AppConfig2.CAMERA_MAC_ADDRESS).blockingGet().isEmpty());

        // the app's greenDAO database file, opened again as the next start opens it
        String file = ((StandardDatabase) DbManager.getInstance().getDaoMaster().getDatabase()).getSQLiteDatabase().getPath();
        // A fresh read-only connection only sees rows written to the file, not rows held only in
        // the live session.
        DaoSession reopened = new DaoMaster(new StandardDatabase(SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY))).newSession();
        DownLoadCompleteAllTaskDb done = reopened.getDownLoadCompleteAllTaskDbDao().loadAll().stream()
                .filter(d -> d.getDownLoadFileName().endsWith("IMG_0056.JPG")).findFirst().get();
        // The stored path is BASE_HTTP followed by the file's album path on the camera.
        assertEquals(AppConfig2.BASE_HTTP + "/camera/album/SD/0/IMG_0056.JPG", done.getDownLoadPath());
    }

    @Test
    public void vanishedFileFailsAndIsRetried() throws Exception {
        AlbumStage.select(album, "VID_0054.MP4");
        CameraStandIn.CardFile gone;
        // Changes to the camera's card list are made while holding the camera object, as they are
        // again when the file returns.
        synchronized (AlbumStage.camera) {
            gone = AlbumStage.camera.card.stream().filter(f -> f.name.equals("VID_0054.MP4")).findFirst().get();
            AlbumStage.camera.card.remove(gone);
        }
        tap(album.findViewById(R.id.download_btn));
        DownloadListActivity list = AlbumStage.openTransfers(album);
        RecyclerView rows = list.findViewById(R.id.task_rcy);
        // With the file gone from the camera, the row must end in the failed state.
        waitFor(() -> list.getString(FAILED).equals(state(rows, "VID_0054.MP4")));

        synchronized (AlbumStage.camera) {
            AlbumStage.camera.card.add(gone);
        }
        // On a failed row the same action icon retries the download.
        tap(row(rows, "VID_0054.MP4").findViewById(R.id.action_iv));
        waitFor(() -> inPhoneAlbum("VID_0054").length > 0);
        assertArrayEquals(AlbumStage.onCamera("VID_0054.MP4"), inPhoneAlbum("VID_0054"));
    }

    /** What the phone's media store holds under DCIM/OBSBOT for that camera file (empty: nothing yet). */
    private static byte[] inPhoneAlbum(String name) {
        // Only the first matching file is read. A null from listFiles, as when the folder does not
        // exist, counts as nothing yet.
        File[] f = new File(Environment.getExternalStorageDirectory(), "DCIM/OBSBOT").listFiles((d, n) -> n.contains(name));
        try {
            return f == null || f.length == 0 ? new byte[0] : Files.readAllBytes(f[0].toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
