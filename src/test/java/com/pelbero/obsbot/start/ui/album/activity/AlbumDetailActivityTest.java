/*
 * Robolectric tests of the screen that shows one album file, opened the way a tap in the album
 * opens it. The SurfaceView shadow in the class annotation gives each holder a surface, so video
 * playback has somewhere to draw. open() passes the click to the album's presenter, opens the
 * activity it started, and waits for a shown page. page() and info() then read the page's views
 * and the info popup's texts. The last test cuts the camera link, brings it back, and feeds the
 * player a timeout event to reach the reconnect prompt.
 */
package com.pelbero.obsbot.start.ui.album.activity;

import static com.pelbero.obsbot.start.ui.album.activity.AlbumStage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.start.player.RemoManager;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.state.NetworkStateManager;
import app.util2.AppConfig2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlbumStage.ShadowShownSurfaceView.class)
public class AlbumDetailActivityTest {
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

    /**
     * Looks up the model by path in the grid's current list, so the index passed to the presenter
     * matches the grid's position for that file.
     */
    private AlbumDetailActivity open(String path) {
        List<MediaModel> files = AlbumStage.files(album);
        MediaModel model = files.stream().filter(m -> m.getPath().equals(path)).findFirst().get();
        album.getMvpPresenter().onItemClick(model, files.indexOf(model), false);
        // The presenter starts the detail screen through an intent, and this opens that same
        // intent as the system would.
        AlbumDetailActivity detail = AlbumStage.open(AlbumDetailActivity.class, shadowOf(album).getNextStartedActivity());
        waitFor(() -> page(detail) != null);
        return detail;
    }

    /** The page on screen. */
    private static View page(AlbumDetailActivity detail) {
        // Only a resumed fragment counts, since other fragments in the manager can still hold
        // views that are not on screen.
        return detail.getSupportFragmentManager().getFragments().stream().filter(Fragment::isResumed)
                .map(Fragment::getView).filter(v -> v != null).findFirst().orElse(null);
    }

    private static String info(int id) {
        // The info panel is a popup window, so its texts are read from the latest popup rather
        // than from the activity.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void photoShownWithItsInfo() {
        AlbumDetailActivity detail = open("IMG_0059.JPG");
        ImageView photo = page(detail).findViewById(R.id.photo_view);
        // The photo loads asynchronously, so the test waits for a drawable before opening the info
        // panel.
        waitFor(() -> photo.getDrawable() != null);

        tap(detail.findViewById(R.id.info_iv));
        assertEquals("IMG_0059.JPG", info(R.id.photo_name_tv));
        assertEquals("2.29MB", info(R.id.photo_size_tv));
        assertEquals("1920 x 1080", info(R.id.photo_resolution_tv));
    }

    @Test
    public void videoPlaysWithItsInfo() {
        AlbumDetailActivity detail = open("VID_0060.MP4");
        tap(page(detail).findViewById(R.id.play_btn));
        // Playback runs in the shared RemoManager player, so the test waits on that rather than on
        // the page.
        waitFor(RemoManager.INSTANCE::isPlayingPlayer);
        TextView time = page(detail).findViewById(R.id.current_duration_tv);
        waitFor(() -> "00:01".contentEquals(time.getText())); // played to its end (one second)

        tap(detail.findViewById(R.id.info_iv));
        assertEquals("VID_0060.MP4", info(R.id.video_name_tv));
        assertEquals("00:01", info(R.id.video_duration_tv));
        assertEquals("h264", info(R.id.video_code_tv));
        assertEquals("1920 x 1080", info(R.id.video_resolution_tv));
    }

    @Test
    public void connectionTimeoutAfterFocusWhileOfflineShowsReconnect() throws Exception {
        // Opened while connected; the next lines take the link down and bring it back.
        AlbumDetailActivity detail = open("VID_0060.MP4");
        ConnectManager.obtain().setChannelSetUpState(false); // as the receive thread does after 12 s without a word
        detail.onWindowFocusChanged(true); // the user comes back to the page while it is offline
        ConnectManager.obtain().initConnectThread(9999, AppConfig2.host); // as the camera screen's watchdog does
        // The link must be up again before the timeout event arrives, or the test would not reach
        // the online-timeout path.
        waitFor(() -> NetworkStateManager.getInstance().getConnected().getValue());

        RemoManager.INSTANCE.getMPlayer().getPlayer().native_nofityEvent(3101, 310191, 0, 0); // the stream times out
        // The prompt is a fragment added under the tag "reconnect_tip", so its presence is checked
        // by that tag.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("reconnect_tip") != null);
    }
}
