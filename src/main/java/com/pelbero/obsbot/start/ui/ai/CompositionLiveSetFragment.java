/*
 * Screen for setting AI composition over a live camera preview, drawn by a GL view that shares the
 * activity's EGL context. Every touch on the root layout goes to CompositionHelper, which reads
 * the preview bounds in cameraGtaRectF. On resume the fragment starts rendering and registers for
 * events. After the AI status query it measures the preview, places the guide lines, overlays a
 * nine-grid, reads the face framing state and may show a one-time guide. Pause stops rendering and
 * unregisters. Pushed target events update the tracking box.
 */
package com.pelbero.obsbot.start.ui.ai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.smart.remocontract.events.NotifyPushTargetInEvent;
import com.pelbero.obsbot.smart.remocontract.sendcommand.AIManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.biz.render.SubPreviewRender;
import com.pelbero.obsbot.start.contract.IAiSetContract;
import com.pelbero.obsbot.start.presenter.AiSetPresenter;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.guide.CoverGuideVerticalView;
import com.pelbero.obsbot.start.vertical.UIManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.PresetControlViewModel;
import com.pelbero.obsbot.start.widget.GridNineView;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentAiSetMainBinding;

import app.config.PreferenceStore;
import app.util2.AppContext;
import app.util2.DensityUtils;

import annotation.BindPresenter;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import subscribe.EventSubscribe;

import bus.EventBusHelper;

@BindPresenter(AiSetPresenter.class)
public class CompositionLiveSetFragment extends BaseAppXFragment<IAiSetContract.View, AiSetPresenter> implements IAiSetContract.View {

    private CompositionHelper compositionHelper;
    private FragmentAiSetMainBinding fragmentAiSetMainBinding;
    private PresetControlViewModel presetControlViewModel;
    private GridNineView gridNineView;
    /**
     * Screen-space bounds of the preview, passed by reference to the helper on each touch. Each
     * update in updateCameraGtaBorder is seen by the next gesture, and the rect stays empty until
     * the first status reply.
     */
    private final RectF cameraGtaRectF = new RectF();

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_ai_set_main;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void eventListener() {
        // Returning true consumes ACTION_DOWN, which the view needs in order to keep getting the
        // MOVE and UP events of the gesture. The null check covers touches that arrive before
        // initView creates the helper.
        fragmentAiSetMainBinding.viewRootCtl.setOnTouchListener((v, event) -> {
            if (compositionHelper != null) {
                compositionHelper.handleTouchEvent(event, cameraGtaRectF);
            }
            return true;
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View rootView) {
        fragmentAiSetMainBinding = FragmentAiSetMainBinding.bind(rootView);
        // The cast requires the fragment to be hosted in CameraActivity. The shared context lets
        // this renderer use GL objects created in the activity's context.
        EGLContext eGLContext = ((CameraActivity) requireActivity()).getShareEglContext();
        SubPreviewRender subPreviewRender = new SubPreviewRender(AppContext.getContext(), null);
        fragmentAiSetMainBinding.cameraGtv.setAttachEglContext(eGLContext);
        fragmentAiSetMainBinding.cameraGtv.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        fragmentAiSetMainBinding.cameraGtv.setRenderer(subPreviewRender);
        // Scoped to the activity, so other fragments of the same activity get this same view model
        // instance.
        presetControlViewModel = new ViewModelProvider(requireActivity()).get(PresetControlViewModel.class);
        compositionHelper = new CompositionHelper(fragmentAiSetMainBinding, presetControlViewModel);
    }

    @Override
    public void onFragmentFirstVisible() {
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentAiSetMainBinding.cameraGtv.getLayoutParams();
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "宽高参数设置  初始化");
        // The helper edits the params in place for the current device direction. setLayoutParams
        // then applies them with a new layout pass.
        UIManager.INSTANCE.transformLayoutParmas(layoutParams,
                context,
                VerticalManager.INSTANCE.deviceDirection());
        fragmentAiSetMainBinding.cameraGtv.setLayoutParams(layoutParams);
    }

    @Override
    public void onFragmentPaused() {
        // Paired with onFragmentResume, so rendering and event delivery happen only while the page
        // is resumed.
        fragmentAiSetMainBinding.cameraGtv.stopRender();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onFragmentResume() {
        EventBusHelper.register(this);
        fragmentAiSetMainBinding.cameraGtv.startRender();
        // Waits 150 ms, then queries AI status. The steps run whether or not the query succeeded,
        // but only while the page is still added, as they need its activity.
        // The border goes first because syncCompositionLine needs the rect.
        MainThreadHandler.getInstance().postDelayed(() -> {
            SendCommandManager.obtain().getAiSender().queryAiStatus(isSuccess -> {
                if (!isAdded()) {
                    return;
                }
                updateCameraGtaBorder();
                syncNineDivisionLineStatus();
                queryFaceFraming();
                showFaceFramingGuide(getActivity());
            });
        }, 150L);
    }

    /**
     * 查询人脸框
     */
    private void queryFaceFraming() {
        // Reads the switch that AIManager caches, so the UI changes only after a successful query.
        SendCommandManager.obtain().getAiSender().queryFaceFraming(isSuccess -> {
            if (isSuccess) {
                setFaceFramingUI(AIManager.INSTANCE.getFaceFramingSwitch());
            }
        });
    }

    /**
     * 设置人脸框UI
     */
    private void setFaceFramingUI(boolean enable) {
        // While the guide is showing, the off state is drawn even when face framing is on, so the
        // button looks as the guide's target drawable does.
        if (enable && !isGuideshow) {
            fragmentAiSetMainBinding.compositionHorizontalLine.setVisibility(View.GONE);
            fragmentAiSetMainBinding.rbFaceFraming.setBackgroundResource(R.drawable.btn_faceframing_selected);
            fragmentAiSetMainBinding.tvFaceFramingNotice.setText(com.pelbero.obsbot.res.R.string.open_faceframing_view_tip);
        } else {
            fragmentAiSetMainBinding.compositionHorizontalLine.setVisibility(View.VISIBLE);
            fragmentAiSetMainBinding.rbFaceFraming.setBackgroundResource(R.drawable.btn_faceframing_n);
            fragmentAiSetMainBinding.tvFaceFramingNotice.setText(com.pelbero.obsbot.res.R.string.open_composition_view_tip);
        }
    }

    /**
     * True from when the guide is added until it is tapped away, making setFaceFramingUI keep the
     * off state meanwhile.
     */
    boolean isGuideshow = false;

    /**
     * 人脸框引导
     */
    private void showFaceFramingGuide(Context context) {
        // The flag is stored before the guide is built, so the guide appears at most once unless
        // the preference is cleared.
        if (!PreferenceStore.getInstance().getBoolean("face_framing_Tag")) {
            isGuideshow = true;
            PreferenceStore.getInstance().putBoolean("face_framing_Tag", true);
            CoverGuideVerticalView guideView = new CoverGuideVerticalView(fragmentAiSetMainBinding.getRoot().getContext());
            CoverGuideVerticalView.ContentWrapper contentWrapper = new CoverGuideVerticalView.ContentWrapper();
            String content = context.getString(com.pelbero.obsbot.res.R.string.face_framing_guide_tip);
            // Line breaks are removed from the tip text when deviceDirection() returns false.
            if (!VerticalManager.INSTANCE.deviceDirection()) {
                content = content.replace("\n", "");
            }
            contentWrapper.setContent(content);
            contentWrapper.setTextSize(DensityUtils.getDimension(context, com.pelbero.obsbot.res.R.dimen.sp_15));
            contentWrapper.setTextColor(Color.WHITE);
            guideView.setTargetView(fragmentAiSetMainBinding.rbFaceFraming, contentWrapper, R.drawable.btn_faceframing_n);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fragmentAiSetMainBinding.viewRootCtl.addView(guideView, layoutParams);
            // Tapping the guide ends the guide mode, restores the face framing UI if the switch is
            // on, and removes the overlay.
            guideView.setOnClickListener(v -> {
                isGuideshow = false;
                if (AIManager.INSTANCE.getFaceFramingSwitch()) {
                    setFaceFramingUI(true);
                }
                fragmentAiSetMainBinding.viewRootCtl.removeView(guideView);
            });
            // If face framing is already on, the UI is set to the off state while the guide covers
            // the screen.
            if (AIManager.INSTANCE.getFaceFramingSwitch()) {
                setFaceFramingUI(false);
            }
        }
    }

    private void syncNineDivisionLineStatus() {
        // The grid is built once per fragment instance, with its border taken from the preview's
        // screen position at that moment.
        if (gridNineView == null) {
            gridNineView = new GridNineView(requireContext());
            gridNineView.setId(R.id.nine_grid_view);
            int[] location = new int[2];
            fragmentAiSetMainBinding.cameraGtv.getLocationOnScreen(location);
            RectF rectF = new RectF(
                    location[0],
                    location[1],
                    location[0] + fragmentAiSetMainBinding.cameraGtv.getWidth(),
                    location[1] + fragmentAiSetMainBinding.cameraGtv.getHeight()
            );
            gridNineView.setBorderRectF(rectF);
            // A zero size with all four edges tied to camera_gtv makes the grid match the
            // preview's bounds.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.startToStart = R.id.camera_gtv;
            layoutParams.endToEnd = R.id.camera_gtv;
            layoutParams.topToTop = R.id.camera_gtv;
            layoutParams.bottomToBottom = R.id.camera_gtv;
            int childIndex = fragmentAiSetMainBinding.viewRootCtl.indexOfChild(fragmentAiSetMainBinding.cameraGtv);
            // Inserting it at childIndex + 1 draws the grid just above the preview and below views
            // added later.
            fragmentAiSetMainBinding.viewRootCtl.addView(gridNineView, childIndex + 1, layoutParams);
        } else {
            // Re-adds the grid only if it was detached, since adding a view that already has a
            // parent throws an IllegalStateException.
            if (gridNineView.getParent() == null) {
                int childIndex = fragmentAiSetMainBinding.viewRootCtl.indexOfChild(fragmentAiSetMainBinding.cameraGtv);
                fragmentAiSetMainBinding.viewRootCtl.addView(gridNineView, childIndex + 1);
            }
        }
    }

    private void updateCameraGtaBorder() {
        int[] location = new int[2];
        // Measured after the status reply, when the preview has been laid out, so width and height
        // are real sizes.
        fragmentAiSetMainBinding.cameraGtv.getLocationOnScreen(location);
        cameraGtaRectF.set(
                location[0],
                location[1],
                location[0] + fragmentAiSetMainBinding.cameraGtv.getWidth(),
                location[1] + fragmentAiSetMainBinding.cameraGtv.getHeight()
        );
        // Needs the fresh rect, because the helper converts stored offsets to pixels from the
        // preview size.
        compositionHelper.syncCompositionLine(cameraGtaRectF);

        // Matches CompositionHelper's face framing UI: the horizontal line shows only while face
        // framing is off, and the vertical line always shows.
        if (AIManager.INSTANCE.getFaceFramingSwitch()) {
            fragmentAiSetMainBinding.compositionHorizontalLine.setVisibility(View.GONE);
        } else {
            fragmentAiSetMainBinding.compositionHorizontalLine.setVisibility(View.VISIBLE);
        }
        fragmentAiSetMainBinding.compositionVerticalLine.setVisibility(View.VISIBLE);
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyPushTargetInEvent(NotifyPushTargetInEvent notifyPushTargetInEvent) {
        // Runs on the main thread, so the tracking box can be updated directly from the target
        // info that AiStatusManager holds.
        fragmentAiSetMainBinding.trackBox.updateTargetInfo(AiStatusManager.obtain().getAiTrackTargetInfo());
    }
}
