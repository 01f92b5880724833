/*
 * Runs CameraActivity in an 800 by 400 dp landscape configuration against CameraRig's camera,
 * whose fields (card, battery, recording, settings) the tests both change and read. Tests open the
 * screen with CameraRig.open, poll with waitFor until screen and camera agree, and leave through
 * CameraRig.finish after each test. The helpers find things on the screen: runningPlayer waits for
 * the preview player, recordButton prepares the record step and waits for the card state, and
 * tips, watermark and child search the views over the preview.
 */
package com.pelbero.obsbot.start.ui;

import static com.pelbero.obsbot.start.ui.CameraRig.camera;
import static com.pelbero.obsbot.start.ui.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import com.pelbero.media.remomediaplayer.RemoMediaConstans;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveMultiTools;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start.biz.kcpplayer.KcpHelper;
import com.pelbero.obsbot.start.presenter.CameraGuidePresenter;
import com.pelbero.obsbot.start.ui.guide.GimbalGuideView;
import com.pelbero.obsbot.start.ui.guide.SelectTargetGuideView;
import com.pelbero.obsbot.start.widget.GridNineView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.PreferenceStore;

import stubs.cloud.CloudStandIn;

/** The camera screen against the stand-in camera: preview, recording and photos, status. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class, qualifiers = "w800dp-h400dp-land")
public class CameraActivityTest {

    @After
    public void leaveScreen() throws Exception {
        // Runs after each test, including a failed one.
        CameraRig.finish();
    }

    @Test
    public void previewOpensAndRuns() throws Exception {
        CameraActivity activity = CameraRig.open();
        runningPlayer(activity);
        // A running preview shows no reconnect prompt.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("reconnect_tip"));
        // the preview takes the 16:9 shape of the camera's frames
        waitFor(() -> activity.getPreview().getLayoutParams().height > 0, 3000);
        // Width over height must be within 0.02 of 16/9, about 1.778; for example, 800 by 450
        // passes.
        assertEquals(16f / 9f, (float) activity.getPreview().getLayoutParams().width / activity.getPreview().getLayoutParams().height, 0.02f);
    }

    @Test
    public void cameraOutOfReachShowsReconnectPromptAndReconnectsOnReturn() throws Exception {
        CameraActivity activity = CameraRig.open();
        KcpHelper player = runningPlayer(activity);
        // Closing the camera must bring up the prompt within 5 s. comeBack runs in finally, so a
        // failed wait still leaves the camera reachable.
        camera.close();
        try {
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("reconnect_tip") != null, 5000);
        } finally {
            camera.comeBack();
        }
        // Recovery needs both the prompt gone and the player running again, within 15 s.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("reconnect_tip") == null
                && player.getHiCamPlayer().queryCurrentCameraState() == RemoMediaConstans.MEDIA_PLAYER_RUNNING, 15000);
    }

    /**
     * The record button of a screen whose live console was last set to record to the card, once
     * the screen holds the camera's card state.
     */
    private static ImageView recordButton(CameraActivity activity) throws Exception {
        // Configures a fresh step through setLiveConfig with 0 and publishes it to
        // LivePushStatusManager before waiting.
        ActionStepBean record = new ActionStepBean();
        LiveMultiTools.setLiveConfig(record, 0, activity);
        LivePushStatusManager.obtain().setActionStepBean(record);
        StorageStatus card = CameraStatusManager.obtain().getStorageStatus();
        // Waits until the screen has a current platform and its card state matches the camera:
        // inserted as camera.sdInserted, and full only when the card is inserted and the camera
        // counts it full.
        waitFor(() -> LiveDataManager.INSTANCE.getCurrentPlat() != null && card.isSdInter() == camera.sdInserted
                && card.isFullTFCard() == (camera.sdInserted && camera.cardFull()), 10000);
        return activity.findViewById(R.id.rtmp_record_iv);
    }

    @Test
    public void recordStartStopWithSnapshot() throws Exception {
        CameraActivity activity = CameraRig.open();
        // Counts the card's files first; one snapshot and the recording itself should add two.
        int files = camera.card.size();
        ImageView recordBtn = recordButton(activity);
        recordBtn.performClick();
        waitFor(() -> camera.recording, 5000);
        View snapshot = activity.findViewById(R.id.pic_in_capture_iv);
        // The snapshot button becomes visible once recording runs, within 9 s.
        waitFor(() -> snapshot.getVisibility() == View.VISIBLE, 9000);
        // While recording, the record button shows the record_pause drawable.
        assertEquals(R.drawable.record_pause, shadowOf(recordBtn.getDrawable()).getCreatedFromResId());
        snapshot.performClick();
        waitFor(() -> camera.card.size() == files + 1, 5000);
        recordBtn.performClick();
        waitFor(() -> !camera.recording, 5000);
        waitFor(() -> snapshot.getVisibility() == View.GONE, 5000);
        // Stopping stores the recording, so the card holds files + 2; for example, 3 files before
        // gives 5 after.
        assertEquals(files + 2, camera.card.size());
    }

    @Test
    public void recordRefusedWhenCardMissingOrFull() throws Exception {
        CameraActivity activity = CameraRig.open();
        camera.sdInserted = false;
        // Pushes the change so the screen knows the card is missing before the tap; recordButton
        // then waits for that state.
        camera.pushStatus();
        ImageView recordBtn = recordButton(activity);
        recordBtn.performClick();
        // The refusal toast is read right after the tap, with no wait.
        assertEquals(activity.getString(com.pelbero.obsbot.res.R.string.record_start_failed_no_sd), ShadowToast.getTextOfLatestToast());
        camera.sdInserted = true;
        // With a card size of 0, the test expects the camera to count the card as full.
        camera.cardSize = 0;
        camera.pushStatus();
        // Called again only to wait for the new card state; the button already held is the one
        // tapped.
        recordButton(activity);
        recordBtn.performClick();
        assertEquals(activity.getString(com.pelbero.obsbot.res.R.string.record_start_failed_full_sd), ShadowToast.getTextOfLatestToast());
        // Gives the camera one second to start recording anyway, which it must not do.
        CameraRig.await(() -> camera.recording, 1000);
        assertFalse(camera.recording);
    }

    @Test
    public void recordTheCameraRefusesShowsMessageAndKeepsButton() throws Exception {
        CameraActivity activity = CameraRig.open();
        ImageView recordBtn = recordButton(activity);
        // The screen still believes a card is inserted, so the request reaches the camera, and the
        // camera's refusal brings the record_start_failed toast.
        camera.sdInserted = false; // pulled out; the camera has not pushed its status yet
        recordBtn.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(activity.getString(com.pelbero.obsbot.res.R.string.record_start_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(camera.recording);
        assertEquals(View.VISIBLE, recordBtn.getVisibility());
        // After the refusal, the loading spinner is hidden and the button stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.record_loading_iv).getVisibility());
    }

    @Test
    public void gridLinesFromPanelAndOrientationSwitchTurnsCameraAndScreen() throws Exception {
        // Grid lines start off, so the panel's tap turns them on.
        PreferenceStore.getInstance().putBoolean("NineGrid", false);
        CameraActivity activity = CameraRig.open();
        activity.findViewById(R.id.iq_setting_iv).performClick();
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(R.id.iq_set);
        waitFor(() -> panel != null && panel.isVisible(), 3000);
        panel.requireView().findViewById(R.id.nine_grid_iv).performClick();
        assertTrue(panel.requireView().findViewById(R.id.nine_grid_view) instanceof GridNineView);
        panel.requireView().findViewById(R.id.close_iv).performClick();
        // After the panel closes, a GridNineView sits directly in viewRoot.
        waitFor(() -> child(activity, GridNineView.class) != null, 3000);

        // Starts in landscape. Each ibChangeScreen tap flips the requested orientation and the
        // camera's (2, 98) setting, which reads 1 in portrait and 0 in landscape.
        assertFalse(VerticalManager.INSTANCE.deviceDirection());
        activity.findViewById(R.id.ibChangeScreen).performClick();
        waitFor(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 5000);
        assertEquals(1, camera.setting(2, 98));
        activity.findViewById(R.id.ibChangeScreen).performClick();
        waitFor(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 5000);
        assertEquals(0, camera.setting(2, 98));
    }

    @Test
    public void batteryAndCardPushesShowTips() throws Exception {
        CameraActivity activity = CameraRig.open();
        // Battery at 8 and unplugged, with no card: both the low-battery and card-out tips must
        // appear, and both clear once the status is back to 100, plugged in and inserted.
        camera.battery = 8;
        camera.adapterPlugged = false;
        camera.sdInserted = false;
        try {
            camera.pushStatus();
            String lowBattery = activity.getString(com.pelbero.obsbot.res.R.string.low_battery_10);
            String noCard = activity.getString(com.pelbero.obsbot.res.R.string.sd_card_out);
            waitFor(() -> tips(activity).contains(lowBattery) && tips(activity).contains(noCard), 8000);
            camera.battery = 100;
            camera.adapterPlugged = true;
            camera.sdInserted = true;
            camera.pushStatus();
            waitFor(() -> !tips(activity).contains(lowBattery) && !tips(activity).contains(noCard), 8000);
        } finally {
            // The finally block restores battery and adapter for later tests; sdInserted is
            // restored only on the normal path.
            camera.battery = 100;
            camera.adapterPlugged = true;
        }
    }

    /** The texts of the tip list over the preview. */
    private static List<String> tips(CameraActivity activity) {
        List<String> out = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.tip_list_rcy);
        // A missing list gives an empty result; only the rows currently present as child views are
        // read.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tip_tv)).getText().toString());
        }
        return out;
    }

    @Test
    public void watermarkFollowsUserRole() throws Exception {
        // The first two screens open with 1 and the third with 2; the test expects the watermark
        // forced off under 1 and shown under 2.
        CameraRig.open(1);
        // The watermark is switched on directly first, so the next screen under 1 has to turn it
        // off.
        SendCommandManager.obtain().getCameraSender().setWatermark(1, null);
        waitFor(() -> camera.setting(2, 111) == 1, 5000);
        CameraActivity basic = CameraRig.open(1);
        waitFor(() -> camera.setting(2, 111) == 0 && !CameraStatusManager.obtain().isWatermarkState(), 5000);
        assertNull(watermark(basic));

        SendCommandManager.obtain().getCameraSender().setWatermark(1, null);
        CameraActivity vip = CameraRig.open(2);
        waitFor(() -> watermark(vip) != null, 5000);
        assertEquals(1, camera.setting(2, 111));
        // The text must hold a day number, a comma, a four-digit year and an hh:mm:ss time,
        // separated by spaces.
        assertTrue(watermark(vip).getText().toString(), watermark(vip).getText().toString().matches(".* \\d+, \\d{4} \\d\\d:\\d\\d:\\d\\d .*"));
    }

    /** The watermark text over the preview, or null. */
    private static TextView watermark(CameraActivity activity) {
        ViewGroup root = activity.findViewById(R.id.viewRoot);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // The watermark has no id, so it is taken as the first id-less TextView directly under
            // viewRoot whose text contains an hh:mm:ss time.
            if (v instanceof TextView && v.getId() == View.NO_ID && ((TextView) v).getText().toString().matches(".*\\d\\d:\\d\\d:\\d\\d.*")) {
                return (TextView) v;
            }
        }
        return null;
    }

    @Test
    public void firstUseGuidesResumeWhereLeft() throws Exception {
        // Clears the stored guide progress so the gimbal guide shows first.
        CameraGuidePresenter.clearResetGuide();
        CameraActivity activity = CameraRig.open();
        waitFor(() -> child(activity, GimbalGuideView.class) != null, 3000);
        child(activity, GimbalGuideView.class).performClick();
        waitFor(() -> child(activity, GimbalGuideView.class) == null && child(activity, SelectTargetGuideView.class) != null, 3000);
        // A second screen resumes at the select-target guide, the one left unfinished, without
        // showing the gimbal guide again.
        CameraActivity again = CameraRig.open();
        waitFor(() -> child(again, SelectTargetGuideView.class) != null, 3000);
        assertNull(child(again, GimbalGuideView.class));
    }

    private static <T extends View> T child(CameraActivity activity, Class<T> type) {
        // Searches only the direct children of viewRoot and returns the first one of the type, or
        // null.
        ViewGroup root = activity.findViewById(R.id.viewRoot);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    /** The camera screen's preview player, once it runs. */
    private static KcpHelper runningPlayer(CameraActivity activity) throws Exception {
        // The preview's renderer is cast to KcpHelper; polling waits for its player to exist and
        // report MEDIA_PLAYER_RUNNING.
        KcpHelper player = (KcpHelper) activity.getPreview().getRenderer();
        waitFor(() -> player.getHiCamPlayer() != null
                && player.getHiCamPlayer().queryCurrentCameraState() == RemoMediaConstans.MEDIA_PLAYER_RUNNING, 5000);
        return player;
    }
}
