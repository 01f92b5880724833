/*
 * End-to-end test of automatic upload: a paid account turns on the camera setting, and a photo the
 * camera then takes appears in the user's cloud storage. It opens the camera screen and the
 * settings popup, then scrolls to the row with category type 29 and toggles its switch with touch
 * events. It confirms the camera reports the setting through queryAutoUpload, then triggers a
 * capture and waits on the cloud's storage. AlbumStage supplies the camera, cloud and signed-in
 * user and closes the opened screen afterwards.
 */
package com.pelbero.obsbot.start.ui.album.adapter;

import static com.pelbero.obsbot.start.ui.album.activity.AlbumStage.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.normal_setting.NormalSettingAdapter;
import com.pelbero.obsbot.start.entity.NormalSettingBuilder;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.album.activity.AlbumStage;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AlbumManagerTest {

    @After
    public void tearDown() {
        AlbumStage.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        AlbumStage.setUp();
    }

    @Test
    public void autoUploadSwitchSendsNewPhotosToTheCloud() throws Exception {
        AlbumStage.cloud.setRole("album@example.com", 2); // a paid plan: the camera settings offer auto-upload
        CameraActivity camera = AlbumStage.open(CameraActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        // The role is fetched from the cloud, so settings are opened only once the account shows
        // role 2.
        waitFor(() -> AccountManager.obtain().getUserInfoBean() != null && AccountManager.obtain().getUserInfoBean().getRole() == 2);
        tap(camera.findViewById(R.id.normal_setting_iv));
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_rcy);
        waitFor(() -> items.getAdapter() != null);
        List<NormalSettingBuilder> rows = ((NormalSettingAdapter) items.getAdapter()).mDataList;
        // Found by index, because the row must be scrolled to and looked up by its adapter
        // position.
        int autoUpload = rows.indexOf(rows.stream().filter(r -> r.getCategoryType() == 29).findFirst().get());
        items.scrollToPosition(autoUpload);
        // RecyclerView binds only laid-out rows, so the holder exists only after the scroll has
        // been laid out.
        waitFor(() -> items.findViewHolderForAdapterPosition(autoUpload) != null);
        Switch toggle = items.findViewHolderForAdapterPosition(autoUpload).itemView.findViewById(R.id.switch_btn);
        assertFalse(toggle.isChecked());
        long t = SystemClock.uptimeMillis(); // a finger on the switch
        // A down and an up 80 ms later at (5, 5) form a tap, which goes through the switch's own
        // touch handling.
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(toggle::isChecked);
        // The value starts at -1 so "no answer yet" stays apart from a reply of 0.
        AtomicInteger onCamera = new AtomicInteger(-1);
        AlbumManager.Companion.queryAutoUpload(onCamera::set);
        waitFor(() -> onCamera.get() == 1);

        // a photo the camera takes now goes to the user's cloud by itself
        AlbumStage.camera.turnModeDial(1, 0);
        // The card already holds files numbered up to 60, so the new photo is expected as
        // IMG_0061.JPG.
        SendCommandManager.obtain().getCameraSender().startOrStopCapture(1, 0, null);
        String user = AccountManager.obtain().getUserLoginTokenBean().getUser_id();
        // Cloud storage is keyed by user id, taken from the login token of the signed-in account.
        waitFor(() -> AlbumStage.cloud.storage.file(user, "IMG_0061.JPG") != null);
    }
}
