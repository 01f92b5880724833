/*
 * Follows an upload from the album to the cloud. Two selected files are uploaded and the transfer
 * list must show exactly those two tasks. The test then waits until AlbumStage.cloud's storage
 * holds both under the user's id, with the same bytes as on the camera, and until the list
 * activity finishes. A freshly opened album must then mark both files as uploaded through
 * CameraStatusManager's CloudUploadFilesBean, keyed by each media item's uuid.
 */
package com.pelbero.obsbot.start.ui.download;

import static com.pelbero.obsbot.start.ui.album.activity.AlbumStage.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static stubs.cloud.Ui.tap;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.ui.album.activity.AlbumActivity;
import com.pelbero.obsbot.start.ui.album.activity.AlbumStage;
import com.pelbero.obsbot.start.ui.album.entity.CloudUploadFilesBean;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import zlc.season.rxdownload3.core.Mission;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
    private AlbumActivity album;

    @After
    public void tearDown() {
        AlbumStage.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        AlbumStage.setUp();
        album = AlbumStage.openAlbum();
    }

    @Test
    public void selectedFilesReachTheCloudAndShowAsUploaded() throws Exception {
        // The cloud storage is queried under this user id below.
        String user = AccountManager.obtain().getUserLoginTokenBean().getUser_id();
        AlbumStage.select(album, "VID_0057.MP4", "IMG_0058.JPG");
        tap(album.findViewById(R.id.upload_btn));
        DownloadListActivity list = AlbumStage.openTransfers(album);
        // the upload list shows the camera's tasks while it uploads
        RecyclerView rows = list.findViewById(R.id.task_rcy);
        // The adapter may not be set yet, so its presence is part of the wait condition.
        waitFor(() -> rows.getAdapter() != null && ((DownloadListAdapter2) rows.getAdapter()).getCurrentList().size() == 2);
        List<String> tasks = ((DownloadListAdapter2) rows.getAdapter()).getCurrentList().stream().map(Mission::getFile_name)
                .collect(Collectors.toList());
        // Sorted because the task order in the list is not fixed.
        assertEquals(List.of("IMG_0058.JPG", "VID_0057.MP4"), tasks.stream().sorted().collect(Collectors.toList()));

        waitFor(() -> AlbumStage.cloud.storage.file(user, "VID_0057.MP4") != null && AlbumStage.cloud.storage.file(user, "IMG_0058.JPG") != null);
        assertArrayEquals(AlbumStage.onCamera("VID_0057.MP4"), AlbumStage.cloud.storage.file(user, "VID_0057.MP4"));
        assertArrayEquals(AlbumStage.onCamera("IMG_0058.JPG"), AlbumStage.cloud.storage.file(user, "IMG_0058.JPG"));
        // The transfer list finishes itself once the uploads are done.
        waitFor(list::isFinishing);

        // the album opened again marks what the cloud holds
        AlbumActivity again = AlbumStage.openAlbum();
        CloudUploadFilesBean inCloud = CameraStatusManager.obtain().getCloudUploadFilesBean();
        // Waits until at least one file is marked, then requires exactly the two uploaded paths,
        // sorted.
        waitFor(() -> AlbumStage.files(again).stream().anyMatch(m -> inCloud.getStatus(m.getUuid())));
        List<String> uploaded = AlbumStage.files(again).stream().filter(m -> inCloud.getStatus(m.getUuid()))
                .map(MediaModel::getPath).sorted().collect(Collectors.toList());
        assertEquals(List.of("IMG_0058.JPG", "VID_0057.MP4"), uploaded);
    }
}
