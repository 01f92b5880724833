/*
 * Drives the camera screen under Robolectric in a landscape 800x400 dp layout and checks that
 * gestures on the preview, the AI panel, the gimbal joystick and the crop panel reach the `camera`
 * object held by CameraRig and come back through the app's status managers. Each test opens the
 * screen with CameraRig.open, acts with clicks, drags or hand-built MotionEvents, then polls with
 * waitFor until the camera side (stream target and output boxes, gimbal Euler angles, numbered
 * settings) and the app side agree. Stored settings are addressed by a pair of numbers, and
 * storedFloat reads one as a little-endian float.
 */
package com.pelbero.obsbot.start.ui;

import static com.pelbero.obsbot.start.ui.CameraRig.camera;
import static com.pelbero.obsbot.start.ui.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.GimbalStatusManager;
import com.pelbero.obsbot.start.ui.guide.CoverGuideVerticalView;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** AI tracking, composition, gimbal and output crop on the camera screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class, qualifiers = "w800dp-h400dp-land")
public class CameraAiTest {

    /**
     * Runs after every test, passed or failed, so no camera screen stays open into the next test.
     */
    @After
    public void leaveScreen() throws Exception {
        CameraRig.finish();
    }

    @Test
    public void pickTargetByDoubleTapThenByBoxInObjectTracking() throws Exception {
        CameraActivity activity = CameraRig.open();
        View preview = activity.getPreview();
        // Clearing the target first means the wait below passes only on a box set by this double
        // tap, not on one left from earlier.
        camera.stream.target = null;
        CameraRig.doubleTap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);
        waitFor(() -> camera.stream.target != null, 5000);
        // Elements 0 and 2 are the box's left and right edges as fractions of the frame, so their
        // mean is the x centre; the tap at half the preview width must give 0.5.
        assertEquals(0.5f, (camera.stream.target[0] + camera.stream.target[2]) / 2, 0.01f);
        // The app's status manager must also report at least one target whose xmin equals the
        // camera's left edge, proving the camera's answer reached the app.
        waitFor(() -> AiStatusManager.obtain().getAiTrackTargetInfo().getNumber() > 0
                && AiStatusManager.obtain().getAiTrackTargetInfo().getTargetInfo().getXmin() == camera.stream.target[0], 5000);

        // In object-tracking mode the screen shows the pick-an-object tip; the same button is
        // tapped again at the end to leave the mode and clear it.
        View objectTrack = activity.findViewById(R.id.object_track_btn);
        objectTrack.performClick();
        String tip = activity.getString(com.pelbero.obsbot.res.R.string.operate_article_target_tip);
        waitFor(() -> CameraRig.texts(activity.findViewById(R.id.viewRoot)).contains(tip), 3000);
        float w = preview.getWidth();
        float h = preview.getHeight();
        // Dragging from (0.1w, 0.2h) to (0.4w, 0.8h) over 200 ms draws a box, so the camera should
        // get a left edge near 0.1 and a bottom edge (element 3) near 0.8.
        CameraRig.pressAndDrag(preview, w * 0.1f, h * 0.2f, w * 0.4f, h * 0.8f, 200);
        waitFor(() -> camera.stream.target != null && Math.abs(camera.stream.target[0] - 0.1f) < 0.01f, 5000);
        assertEquals(0.8f, camera.stream.target[3], 0.01f);
        objectTrack.performClick();
        waitFor(() -> !CameraRig.texts(activity.findViewById(R.id.viewRoot)).contains(tip), 3000);
    }

    @Test
    public void trackSpeedPickedInAiPanel() throws Exception {
        CameraActivity activity = CameraRig.open();
        panel(activity, R.id.ai_sub_control_btn, R.id.track_speed_btn);
        activity.findViewById(R.id.track_speed_btn).performClick();
        // The dialog is looked up once by its tag "track speed" and reused in every poll below.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("track speed");
        String fast = activity.getString(com.pelbero.obsbot.res.R.string.fast);
        waitFor(() -> dialog != null && dialog.getView() != null && CameraRig.clickable(dialog.getView(), fast) != null, 3000);
        View fastRow = CameraRig.clickable(dialog.getView(), fast);
        // The Fast row starts without its check mark, so the later VISIBLE check shows that the
        // tap changed the selection.
        assertEquals(View.GONE, fastRow.findViewById(R.id.select_iv).getVisibility());
        fastRow.performClick();
        // Picking Fast must store 3 under setting (4, 38) on the camera, then show the check mark,
        // then reach the app as speed mode 3.
        waitFor(() -> camera.setting(4, 38) == 3, 5000);
        waitFor(() -> CameraRig.clickable(dialog.getView(), fast).findViewById(R.id.select_iv).getVisibility() == View.VISIBLE, 5000);
        waitFor(() -> AiStatusManager.obtain().getAiQuickStatus().getSpeedMode() == 3, 5000);
    }

    @Test
    public void gimbalTurnsByJoystickAndByLongPressDrag() throws Exception {
        CameraActivity activity = CameraRig.open();
        // Element 2 of gimbalEuler is the pan angle; it is the baseline for the turn.
        float pan = camera.gimbalEuler[2];
        activity.findViewById(R.id.gimbal_control_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.gimbal_control_rkv) != null, 3000);
        View rocker = activity.findViewById(R.id.gimbal_control_rkv);
        long t = SystemClock.uptimeMillis();
        // Down at the stick's centre, then a move to its right edge 20 ms later, holds the stick
        // fully right.
        CameraRig.touch(rocker, t, 0, MotionEvent.ACTION_DOWN, rocker.getWidth() / 2f, rocker.getHeight() / 2f);
        CameraRig.touch(rocker, t, 20, MotionEvent.ACTION_MOVE, rocker.getWidth(), rocker.getHeight() / 2f);
        // While the stick is held the camera's aiEnable goes false; it must come back true after
        // the release.
        waitFor(() -> !camera.aiEnable, 3000);
        // The condition never holds, so this only lets 1.2 s pass with the stick pushed.
        CameraRig.await(() -> false, 1200);
        CameraRig.touch(rocker, t, 1300, MotionEvent.ACTION_UP, rocker.getWidth(), rocker.getHeight() / 2f);
        waitFor(() -> camera.aiEnable, 3000);
        float turned = camera.gimbalEuler[2];
        // More than 5 degrees of added pan counts as a turn to the right.
        assertTrue("turned right: " + pan + " -> " + turned, turned > pan + 5);
        // The pan reported by the app's gimbal status must follow the camera to within half a
        // degree.
        waitFor(() -> Math.abs(GimbalStatusManager.obtain().getGimbalStatus().getPanEulurDegreed() - camera.gimbalEuler[2]) < 0.5f, 3000);

        activity.findViewById(R.id.gimbal_control_btn).performClick(); // the joystick page closes
        View preview = activity.getPreview();
        float x = preview.getWidth() / 2f;
        float y = preview.getHeight() / 2f;
        t = SystemClock.uptimeMillis();
        // Holding still for 700 ms before moving turns the later 200 px drag into a long-press
        // drag rather than a swipe.
        CameraRig.touch(preview, t, 0, MotionEvent.ACTION_DOWN, x, y);
        CameraRig.await(() -> false, 700);
        CameraRig.touch(preview, t, 700, MotionEvent.ACTION_MOVE, x + 200, y);
        waitFor(() -> !camera.aiEnable, 3000);
        CameraRig.await(() -> false, 1000);
        CameraRig.touch(preview, t, 1800, MotionEvent.ACTION_UP, x + 200, y);
        waitFor(() -> camera.aiEnable, 3000);
        // The second turn is measured from where the joystick left the gimbal, so both gestures
        // must each add more than 5 degrees.
        assertTrue("turned on: " + turned + " -> " + camera.gimbalEuler[2], camera.gimbalEuler[2] > turned + 5);
    }

    @Test
    public void joystickTurnsAgainAfterStickBroughtBackToCentre() throws Exception {
        CameraActivity activity = CameraRig.open();
        activity.findViewById(R.id.gimbal_control_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.gimbal_control_rkv) != null, 3000);
        View rocker = activity.findViewById(R.id.gimbal_control_rkv);
        float x = rocker.getWidth() / 2f;
        float y = rocker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        CameraRig.touch(rocker, t, 0, MotionEvent.ACTION_DOWN, x, y);
        CameraRig.touch(rocker, t, 20, MotionEvent.ACTION_MOVE, rocker.getWidth(), y);
        // This first gesture ends with the stick back at the centre; the second gesture below must
        // still turn the gimbal.
        CameraRig.touch(rocker, t, 300, MotionEvent.ACTION_MOVE, x, y); // the thumb back to the middle, then lifted
        CameraRig.touch(rocker, t, 350, MotionEvent.ACTION_UP, x, y);
        waitFor(() -> camera.aiEnable, 3000);
        // The baseline is taken only after aiEnable is back, so the first gesture's motion is
        // over.
        float pan = camera.gimbalEuler[2];

        t = SystemClock.uptimeMillis();
        CameraRig.touch(rocker, t, 0, MotionEvent.ACTION_DOWN, x, y);
        CameraRig.touch(rocker, t, 20, MotionEvent.ACTION_MOVE, rocker.getWidth(), y);
        CameraRig.await(() -> false, 1200);
        CameraRig.touch(rocker, t, 1300, MotionEvent.ACTION_UP, rocker.getWidth(), y);
        waitFor(() -> camera.aiEnable, 3000);
        // The second push must add more than 5 degrees on top of the first gesture's result.
        assertTrue("turned right: " + pan + " -> " + camera.gimbalEuler[2], camera.gimbalEuler[2] > pan + 5);
    }

    @Test
    public void outputCropBoxMovedAndSetToPanorama() throws Exception {
        CameraActivity activity = CameraRig.open();
        // Opens the crop panel and waits until the panorama button can take a tap.
        panel(activity, R.id.cut_view_handle_btn, R.id.panorama_view_btn);
        View panorama = activity.findViewById(R.id.panorama_view_btn);
        // The drawn crop rectangle has a width only once the preview shows the camera's box.
        waitFor(() -> activity.getCutViewRect().width() > 0, 3000);
        panorama.performClick();
        // The first panorama tap narrows the output box below 0.9 of the frame width (elements 0
        // and 2 are its left and right edges).
        waitFor(() -> camera.stream.output[2] - camera.stream.output[0] < 0.9f, 3000);
        float[] box = camera.stream.output;
        // The narrowed box must stay centred on the frame.
        assertEquals(0.5f, (box[0] + box[2]) / 2, 0.01f);

        RectF drawn = activity.getCutViewRect();
        CameraRig.pressAndDrag(activity.getPreview(), drawn.centerX(), drawn.centerY(), drawn.centerX() + 100, drawn.centerY(), 0);
        // The drag distance in pixels over the border's width gives the move as a fraction of the
        // frame, e.g. 100 px across an 800 px border is 0.125.
        float moved = 100f / activity.queryCutViewBorder().width();
        waitFor(() -> Math.abs(camera.stream.output[0] - box[0] - moved) < 0.01f, 3000);
        // The width is unchanged, so the drag moved the box rather than resizing it.
        assertEquals(box[2] - box[0], camera.stream.output[2] - camera.stream.output[0], 0.01f);

        // Lets 400 ms pass after the drag before the second panorama tap.
        CameraRig.await(() -> false, 400);
        panorama.performClick();
        // The second tap restores the full frame, left 0 and right 1, and the drawn rectangle must
        // span the whole border to within 1 px.
        waitFor(() -> camera.stream.output[0] == 0f && camera.stream.output[2] == 1f, 3000);
        assertEquals(activity.queryCutViewBorder().width(), activity.getCutViewRect().width(), 1f);
    }

    @Test
    public void cropZoomSetInPanelReadsBackFromCamera() throws Exception {
        CameraActivity activity = CameraRig.open();
        panel(activity, R.id.cut_view_handle_btn, R.id.default_ratio_btn);
        activity.findViewById(R.id.default_ratio_btn).performClick();
        // Waits until the "Cut_Ratio" dialog both exists and has its view, since the strip is
        // found inside that view.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Cut_Ratio") != null
                && activity.getSupportFragmentManager().findFragmentByTag("Cut_Ratio").getView() != null, 3000);
        DialogFragment zoom = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Cut_Ratio");
        View strip = zoom.requireView().findViewById(R.id.seek_bar_ctl);
        long t = SystemClock.uptimeMillis();
        CameraRig.touch(strip, t, 0, MotionEvent.ACTION_DOWN, 10000f, 0f); // the thumb to the strip's right end: 4.0x
        CameraRig.touch(strip, t, 50, MotionEvent.ACTION_UP, 10000f, 0f);
        // The camera must store 4.0 as a float under (4, 416).
        waitFor(() -> storedFloat(4, 416) == 4f, 3000);
        zoom.dismiss();

        // The gimbal page's focus label must read the zoom back from the camera as "4.0x".
        activity.findViewById(R.id.gimbal_control_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.focus_tv) != null, 3000);
        TextView focus = activity.findViewById(R.id.focus_tv);
        waitFor(() -> "4.0x".contentEquals(focus.getText()), 5000);
    }

    @Test
    public void compositionNeedsTrackedPersonThenSavesFaceFramingAndLine() throws Exception {
        CameraActivity activity = CameraRig.open();
        panel(activity, R.id.ai_sub_control_btn, R.id.composition_line_btn);
        // With no person tracked, the tap only raises the not-a-person toast and the composition
        // page stays closed.
        activity.findViewById(R.id.composition_line_btn).performClick();
        assertEquals(activity.getString(com.pelbero.obsbot.res.R.string.modify_composition_not_select_human_tip),
                ShadowToast.getTextOfLatestToast());

        View preview = activity.getPreview();
        // A double tap at the centre picks the target there; the status manager must report it as
        // a person before the button works.
        CameraRig.doubleTap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);
        waitFor(() -> AiStatusManager.obtain().getAiTrackTargetInfo().getTargetInfo().isSelectPeople(), 5000);
        activity.findViewById(R.id.composition_line_btn).performClick();
        Fragment set = activity.getSupportFragmentManager().findFragmentById(R.id.ai_set);
        waitFor(() -> set != null && set.isVisible() && set.getView() != null, 3000);
        // Lets 500 ms pass so the composition page has settled before its views are read.
        CameraRig.await(() -> false, 500);
        ViewGroup root = set.getView().findViewById(R.id.view_root_ctl);
        // Every CoverGuideVerticalView child of the page root is tapped, so the guide is dismissed
        // wherever it sits.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof CoverGuideVerticalView) {
                root.getChildAt(i).performClick(); // the first visit's face-framing guide covers the page until tapped
            }
        }
        View line = set.getView().findViewById(R.id.composition_horizontal_line);
        int[] at = new int[2];
        line.getLocationOnScreen(at);
        // The line's centre in screen coordinates, from its location plus half its size, is where
        // the drag starts.
        float x = at[0] + line.getWidth() / 2f;
        float y = at[1] + line.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        CameraRig.touch(root, t, 0, MotionEvent.ACTION_DOWN, x, y);
        CameraRig.touch(root, t, 50, MotionEvent.ACTION_MOVE, x + 30, y);
        CameraRig.touch(root, t, 100, MotionEvent.ACTION_UP, x + 30, y);
        // A 30 px drag to the right must move the line by 30 px of translationX, to within half a
        // pixel.
        assertEquals(30f, line.getTranslationX(), 0.5f);
        set.getView().findViewById(R.id.rbFaceFraming).performClick();
        // Face framing must store a value whose first byte is 1 under (4, 329) and hide the line.
        waitFor(() -> camera.stored(4, 329) != null && camera.stored(4, 329)[0] == 1, 3000);
        waitFor(() -> line.getVisibility() == View.GONE, 3000);
        set.getView().findViewById(R.id.save_composition_btn).performClick();
        // Saving must store a positive float under (4, 48) and close the page.
        waitFor(() -> storedFloat(4, 48) > 0f, 3000);
        waitFor(() -> !set.isVisible(), 3000);
    }

    /**
     * Returns 0 when nothing is stored or fewer than four bytes are, so waits such as
     * storedFloat(...) > 0 keep polling instead of throwing; only the first four bytes are read,
     * little-endian.
     */
    private static float storedFloat(int set, int id) {
        byte[] v = camera.stored(set, id);
        return v == null || v.length < 4 ? 0f : ByteBuffer.wrap(v).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }

    /** Opens a camera screen panel with its handle and lets it settle, so its button takes a tap. */
    private static void panel(CameraActivity activity, int handle, int button) throws Exception {
        // The handle opens the panel; the 800 ms pause after the button appears lets it settle
        // before a tap.
        activity.findViewById(handle).performClick();
        waitFor(() -> activity.findViewById(button) != null, 3000);
        CameraRig.await(() -> false, 800);
    }
}
