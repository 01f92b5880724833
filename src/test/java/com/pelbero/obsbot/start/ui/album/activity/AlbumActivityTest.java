/*
 * Robolectric tests of the album screen, driven against the camera and cloud that AlbumStage sets
 * up before each test and closes after it. Each test opens the album with every page of the
 * camera's card loaded. It then acts through taps and presenter calls, and checks both what the
 * grid shows (AlbumStage.files, with date headers dropped) and what the camera's card holds (card
 * and starred). Steps whose effect arrives later on other threads are followed by waitFor, which
 * runs the main looper until the condition holds.
 */
package com.pelbero.obsbot.start.ui.album.activity;

import static com.pelbero.obsbot.start.ui.album.activity.AlbumStage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.start.ui.album.adapter.AlbumAdapter;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    /**
     * Opened fresh in setUp, so each test starts from the full list of 60 files.
     */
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
    public void browseAllFilesNewestFirstAcrossPages() {
        // The card has 60 files and the album loads them newest first, so the first is
        // VID_0060.MP4 and the last is IMG_0001.JPG.
        List<MediaModel> shown = AlbumStage.files(album);
        // 60 files at 50 a page: the second page is fetched as well
        assertEquals(60, shown.size());
        assertEquals("VID_0060.MP4", shown.get(0).getPath());
        assertEquals("IMG_0001.JPG", shown.get(59).getPath());
        RecyclerView grid = album.findViewById(R.id.album_rcy);
        // The adapter's raw list starts with a date header, which files() leaves out.
        assertTrue(((AlbumAdapter) grid.getAdapter()).mDataList.get(0).isCategory());
    }

    /**
     * Names in card order, read under the camera's lock so no change made under the same lock
     * interleaves with the read.
     */
    private List<String> card() {
        synchronized (AlbumStage.camera) {
            return AlbumStage.camera.card.stream().map(f -> f.name).collect(Collectors.toList());
        }
    }

    private List<String> starred() {
        synchronized (AlbumStage.camera) {
            // Sorted, so the comparison does not depend on the order of the card.
            return AlbumStage.camera.card.stream().filter(f -> f.star).map(f -> f.name).sorted().collect(Collectors.toList());
        }
    }

    @Test
    public void selectedFilesAreDeletedAndStarred() {
        AlbumStage.select(album, "IMG_0058.JPG", "VID_0057.MP4");
        // Starring is checked on the camera itself, and the wait lasts until its card marks both
        // files.
        tap(album.findViewById(R.id.collect_btn));
        waitFor(() -> starred().equals(List.of("IMG_0058.JPG", "VID_0057.MP4")));
        // The starred tab then lists exactly the two starred files.
        tap(album.findViewById(R.id.collect_tv));
        assertEquals(List.of("IMG_0058.JPG", "VID_0057.MP4"),
                AlbumStage.files(album).stream().map(MediaModel::getPath).collect(Collectors.toList()));

        // The delete part starts again from the full list.
        tap(album.findViewById(R.id.all_tv));
        AlbumStage.select(album, "IMG_0059.JPG", "VID_0060.MP4", "IMG_0001.JPG");
        tap(album.findViewById(R.id.delete_btn));
        // Deleting asks first in a popup, and only its confirm button sends the delete.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_tv));
        // 60 files less the 3 deleted leaves 57, in the grid and then on the card.
        waitFor(() -> AlbumStage.files(album).size() == 57);
        assertFalse(card().contains("IMG_0059.JPG") || card().contains("VID_0060.MP4") || card().contains("IMG_0001.JPG"));
        assertEquals(57, card().size());
        waitFor(() -> !album.isFileDeleting); // the camera's pushed delete state ends it: the album takes input again
    }

    @Test
    public void deletingNothingSelectedDoesNothing() {
        tap(album.findViewById(R.id.select_tv));
        // Select mode is on but no file is chosen, so the delete button must not change anything.
        tap(album.findViewById(R.id.delete_btn));
        // The condition holds at once, so the loop is skipped and only the final idle runs, which
        // drains whatever the tap posted.
        waitFor(() -> true);
        assertEquals(60, card().size());
        assertEquals(60, AlbumStage.files(album).size());
    }

    @Test
    public void categoryKeepsOnlyItsType() {
        tap(album.findViewById(R.id.video_tv));
        List<MediaModel> videos = AlbumStage.files(album);
        // The card holds 20 videos and 40 photos, 60 in all.
        assertEquals(20, videos.size());
        assertTrue(videos.stream().allMatch(MediaModel::isVideo));

        tap(album.findViewById(R.id.photo_tv));
        List<MediaModel> photos = AlbumStage.files(album);
        assertEquals(40, photos.size());
        assertTrue(photos.stream().noneMatch(MediaModel::isVideo));

        // No file is starred in this test, so the starred tab is empty and shows its empty view
        // instead of the grid.
        tap(album.findViewById(R.id.collect_tv));
        assertEquals(0, AlbumStage.files(album).size());
        waitFor(() -> album.findViewById(R.id.empty_ctl).getVisibility() == View.VISIBLE);

        // Returning to the all tab must swap back to the grid and hide the empty view.
        tap(album.findViewById(R.id.all_tv));
        waitFor(() -> album.findViewById(R.id.album_rcy).getVisibility() == View.VISIBLE
                && album.findViewById(R.id.empty_ctl).getVisibility() == View.GONE);
        assertEquals(60, AlbumStage.files(album).size());
    }
}
