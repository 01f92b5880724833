/*
 * Keeps the on-screen crop box (CutView2) in sync with the camera's zoom box and drives a small
 * live preview of the cropped area. The crop view is created lazily, placed in the activity's root
 * ConstraintLayout, and reports its rectangle back through the listener callbacks into
 * currentRectF. syncBox2Device then turns a view-space rectangle into clamped 0–1 coordinates of
 * the crop border, sends them through the activity presenter and writes them into the caller-owned
 * currentOutPutRectF. Touch timing, the animation flag and the ignore flag decide when a send
 * happens. Methods that call mCutView without a null check need createCutView or
 * changeCutViewParams to have run first.
 */
package com.pelbero.obsbot.start.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalStatus;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.GimbalStatusManager;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.biz.preview.TextureVideoViewOutlineProvider;
import com.pelbero.obsbot.start.biz.render.SubPreviewRender;
import com.pelbero.obsbot.start.entity.PresetHandleBean;
import com.pelbero.obsbot.start.entity.PresetViewBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.SmallPreviewHandle;
import com.pelbero.obsbot.start.ui.cutview.CutArea;
import com.pelbero.obsbot.start.ui.cutview.CutView2;
import com.pelbero.obsbot.start.ui.cutview.CutViewRectListener;
import com.pelbero.obsbot.start.vertical.UIManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.OperateViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.AppConfig2;
import app.util2.AppContext;

/**
 * 同步盒子数据 =》 向盒子发送数据
 * <p>
 * currentRectF 针对 view 上的当前数据 未进行归一化
 * currentOutPutRectF 针对 标准 接口 ，此数据可以直接发送盒子
 */
public class CutViewHelper implements CutViewRectListener {

    /**
     * View-space crop rectangle, refreshed in currentCutViewRect; the syncBox runnable sends it,
     * syncChangeCutView falls back to it, and the preview renderer reads it every cycle.
     */
    private final RectF currentRectF = new RectF();
    /**
     * Scratch copy taken at the start of each send, so normalization reads its own copy rather
     * than the caller's rectangle.
     */
    private final RectF cacheSendRect = new RectF();

    /**
     * Last rectangle handed to the small-preview renderer; written only by the periodic update.
     */
    private final RectF updateRectF = new RectF();

    private CutView2 mCutView;

    /**
     * Supplied by the constructor's caller and overwritten with the normalized
     * left/top/right/bottom after every send, so the caller sees the last values sent.
     */
    private final RectF currentOutPutRectF;
    /**
     * Kept so that a crop view created later gets the same handle type as one that already exists.
     */
    private boolean isAiControlPage;
    private final OperateViewModel operateViewModel;
    /**
     * Tells which sibling the crop view was last inserted in front of; judgeControlMode only moves
     * the view when this changes.
     */
    private boolean isControlMode;

    private GLESTextureView subPreviewEglTextureView;

    private final ActivityCameraMainBinding activityCameraMainBinding;
    private CycleTask syncSmallPreviewJob;
    private SmallPreviewHandle mSmallPreviewHandle;
    /**
     * Cached answer of isCutViewFullScreen, returned unchanged while there is no crop view.
     */
    private boolean isCutViewFullScreen;

    public CutViewHelper(ActivityCameraMainBinding activityCameraMainBinding, RectF currentOutPutRectF, OperateViewModel operateViewModel) {
        this.activityCameraMainBinding = activityCameraMainBinding;
        this.currentOutPutRectF = currentOutPutRectF;
        this.operateViewModel = operateViewModel;
    }

    /**
     * When true, the next syncBox2Device sends mode 1 and clears it, and a pending delayed
     * touch-up send is skipped.
     */
    final AtomicBoolean isAnimationTag = new AtomicBoolean();

    public void modifyAnimationTag(boolean isAnimation) {
        isAnimationTag.getAndSet(isAnimation);
    }

    private final Runnable syncBox = () -> syncBox2Device(currentRectF, false);

    /**
     * True from a touch-down in operate type 1 until about 200 ms after the delayed touch-up send;
     * other code reads it through isIgnoreSyncZoomBox.
     */
    private final AtomicBoolean ignoreSyncZoomBox = new AtomicBoolean();
    private final Runnable resetIgnoreTag = new Runnable() {
        @SuppressLint("CheckResult")
        @Override
        public void run() {
            changeIgnoreSyncZoomBox(false);
            Logger.d("send box cancel ignore");
        }
    };

    /**
     * Fires 100 ms after the last up/cancel. It sends currentRectF unless an animated send already
     * set the tag, then restarts the 200 ms timer that clears the ignore flag.
     */
    private final Runnable handleDelayActionUp = new Runnable() {
        @Override
        public void run() {
            if (!isAnimationTag.get()) {
                Logger.d("send box handle delay up");
                MainThreadHandler.getInstance().post(syncBox);
                MainThreadHandler.getInstance().removeCallbacks(resetIgnoreTag);
                MainThreadHandler.getInstance().postDelayed(resetIgnoreTag, 200L);
            }
        }
    };


    /**
     * Every event goes to the crop view first; the timing logic runs only for operate type 1. A
     * down cancels both pending runnables, so a quick re-touch keeps the ignore flag set. An
     * up/cancel replaces any earlier pending up. Example: release at t=0, box sent at t=100 ms,
     * flag cleared at t=300 ms.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (mCutView != null) {
            mCutView.dispatchTouchEvent(ev);
            if (operateViewModel.getCurrentOperateType() == 1) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    changeIgnoreSyncZoomBox(true);
                    MainThreadHandler.getInstance().removeCallbacks(resetIgnoreTag);
                    MainThreadHandler.getInstance().removeCallbacks(handleDelayActionUp);
                } else if (ev.getAction() == MotionEvent.ACTION_UP
                        || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    MainThreadHandler.getInstance().removeCallbacks(handleDelayActionUp);
                    MainThreadHandler.getInstance().postDelayed(handleDelayActionUp, 100);
                }
            }
        }
    }

    /**
     * Returns null while no crop view exists.
     */
    public List<CutArea> getCutAreas() {
        if (mCutView != null) {
            return mCutView.queryCurrentPresetList();
        }
        return null;
    }

    /**
     * 修改预览拉框的参数
     */
    public void changeCutViewParams(Context context) {
        // Builds the view on first use, so this method can also stand in for createCutView.
        if (mCutView == null) {
            createCutView(context);
        }
        // Params are null until the view has been added to a parent; -1, -1 below means
        // MATCH_PARENT in both directions.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCutView.getLayoutParams();
        if (params == null) {
            params = new ConstraintLayout.LayoutParams(-1, -1);
        }
        // Adjusts the params for the current device orientation before all four edges are pinned
        // to the parent.
        UIManager.INSTANCE.transformLayoutParmas(params, mCutView.getContext(), VerticalManager.INSTANCE.deviceDirection());
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // First insertion puts the view at previewRtl's index minus one. If previewRtl is child 0,
        // the index is -1 and ViewGroup.addView appends the view at the end.
        if (mCutView.getParent() == null) {
            int index = activityCameraMainBinding.viewRoot.indexOfChild(activityCameraMainBinding.previewRtl);
            activityCameraMainBinding.viewRoot.addView(mCutView, index - 1, params);
        } else {
            mCutView.setLayoutParams(params);
        }
        // Waits longer (1500 ms) when the main preview has no EGL context yet, since the
        // sub-preview attaches to that context. Only the first run of createSmallPreview builds
        // anything.
        if (activityCameraMainBinding.previewView.getEglContext() == null) {
            MainThreadHandler.getInstance().postDelayed(this::createSmallPreview, 1500);
        } else {
            MainThreadHandler.getInstance().postDelayed(this::createSmallPreview, 500);
        }
    }

    public void changeIgnoreSyncZoomBox(boolean isIgnore) {
        ignoreSyncZoomBox.getAndSet(isIgnore);
    }

    /**
     * 获取是否需要忽略盒子的数据同步
     */
    public boolean isIgnoreSyncZoomBox() {
        return ignoreSyncZoomBox.get();
    }

    /**
     * 创建拉框控件
     */
    public void createCutView(Context context) {
        // Later calls leave the existing view as it is and ignore their context.
        if (mCutView == null) {
            mCutView = new CutView2(context);
            mCutView.setCutViewRectListener(this);
            // The notch length is truncated to whole pixels.
            int topNotchHeight = (int) AppConfig2.topNotchLength;
            mCutView.setTopNotchLength(topNotchHeight);
            mCutView.modifyHandleType(isAiControlPage);
            mCutView.setId(R.id.cut_area_preview);
        }
    }

    /**
     * The value is stored as isAiControlPage and also pushed to an existing view, so views created
     * before or after this call agree.
     */
    public void setCurrentHandleType(boolean isQuitAiControl) {
        isAiControlPage = isQuitAiControl;
        if (mCutView != null) {
            mCutView.modifyHandleType(isQuitAiControl);
        }
    }

    /**
     * Prefers the crop view's output rectangle; currentRectF is returned only while no view
     * exists.
     */
    public RectF getCurrentRectF() {
        if (mCutView != null) {
            return mCutView.getOutPutRectF();
        }
        return currentRectF;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createSmallPreview() {
        // Runs once; the view and its renderer are never rebuilt while the field is set.
        if (subPreviewEglTextureView == null) {
            subPreviewEglTextureView = new GLESTextureView(mCutView.getContext());
            subPreviewEglTextureView.setId(R.id.sub_preview);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            float leftMargin = AppContext.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.shade_view_left);
            // Vertical devices get the size_90 × size_160 dimensions, with the margin applied on
            // top and horizontal centering. Otherwise the two dimensions are swapped, with a left
            // margin and vertical centering.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                layoutParams.height = (int) mCutView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_160);
                layoutParams.width = (int) mCutView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_90);
                layoutParams.topMargin = (int) leftMargin;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams.height = (int) mCutView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_90);
                layoutParams.width = (int) mCutView.getContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_160);
                layoutParams.leftMargin = (int) leftMargin;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            activityCameraMainBinding.previewRtl.addView(subPreviewEglTextureView, layoutParams);
            activityCameraMainBinding.shadowView.setVisibility(View.VISIBLE);
            // A 4 dp corner radius is converted to pixels for the outline, and clipping to that
            // outline rounds the preview's corners.
            float floatRadix = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mCutView.getContext().getResources().getDisplayMetrics());
            subPreviewEglTextureView.setOutlineProvider(new TextureVideoViewOutlineProvider(floatRadix));
            subPreviewEglTextureView.setClipToOutline(true);
            // The renderer shares the main preview's EGL context and uses GLES version 2, so it
            // can draw from the same frames.
            if (subPreviewEglTextureView.getRenderer() == null) {
                subPreviewEglTextureView.setAttachEglContext(activityCameraMainBinding.previewView.getEglContext());
                subPreviewEglTextureView.setEglContextVersion(2);
                subPreviewEglTextureView.setRenderer(new SubPreviewRender(subPreviewEglTextureView.getContext().getApplicationContext(), null));
                subPreviewEglTextureView.setRenderMode(1);
                subPreviewEglTextureView.init();
            }
            // Clears the animation flag so the first later send goes out as mode 0.
            isAnimationTag.getAndSet(false);
            if (mSmallPreviewHandle == null) {
                mSmallPreviewHandle = new SmallPreviewHandle(activityCameraMainBinding, subPreviewEglTextureView);
            }
            // From here on, touches on previewRtl go to the small-preview handler.
            activityCameraMainBinding.previewRtl.setOnTouchListener(mSmallPreviewHandle);
            startSyncSmallPreview();
        }
    }

    /**
     * The job field is never cleared, so the task is built and sent at most once per helper, even
     * after stopSyncSmallPreview.
     */
    private void startSyncSmallPreview() {
        if (syncSmallPreviewJob == null) {
            syncSmallPreviewJob = new CycleTask() {
                @Override
                public void run() {
                    updateSubPreviewViewRectF();
                }
            };
            syncSmallPreviewJob.setCycle(true);
            // A 33 ms delay between runs gives roughly 30 renderer updates per second.
            syncSmallPreviewJob.setDelayTime(33);
            CycleWorker.getInstance().sendTask(syncSmallPreviewJob);
        }
    }

    /**
     * Runs on the CycleWorker and passes the crop border and currentRectF to the renderer. It
     * needs mCutView once the preview exists.
     */
    private void updateSubPreviewViewRectF() {
        if (subPreviewEglTextureView != null) {
            SubPreviewRender renderer = (SubPreviewRender) subPreviewEglTextureView.getRenderer();
            if (renderer != null) {
                GimbalStatus gimbalStatus = GimbalStatusManager.obtain().getGimbalStatus();
                AiStatusManager.obtain().getAiBoxPush();
                if (Math.abs(gimbalStatus.getPitchSpeed()) < 3.0f && Math.abs(gimbalStatus.getPanSpeed()) < 3.0f) {
                    renderer.updateDataRectF(mCutView.getBorderRectF(), currentRectF);
                } else {
                    renderer.updateDataRectF(mCutView.getBorderRectF(), currentRectF);
                }
                this.updateRectF.set(currentRectF);
            }
        }
    }

    @Override
    public void notifySelectPreset(CutArea bean) {

    }

    /**
     * The argument is not used; the rectangle is re-read from the view through getCurrentRectF.
     */
    @Override
    public void currentCutViewRect(RectF rectF) {
        this.currentRectF.set(getCurrentRectF());
    }

    @Override
    public synchronized void judgeControlMode(boolean isControlMode) {
        // The view is removed before the index lookup, so the index reflects the layout without
        // it. Normal mode places it in front of previewRtl, control mode in front of
        // presetControlFrl.
        if (this.isControlMode != isControlMode) {
            if (!isControlMode) {
                activityCameraMainBinding.viewRoot.removeView(mCutView);
                int index = activityCameraMainBinding.viewRoot.indexOfChild(activityCameraMainBinding.previewRtl);
                activityCameraMainBinding.viewRoot.addView(mCutView, index - 1);
            } else {
                activityCameraMainBinding.viewRoot.removeView(mCutView);
                int index = activityCameraMainBinding.viewRoot.indexOfChild(activityCameraMainBinding.presetControlFrl);
                activityCameraMainBinding.viewRoot.addView(mCutView, index - 1);
            }
            this.isControlMode = isControlMode;
        }
    }

    public boolean isControlMode() {
        return isControlMode;
    }

    /**
     * Needs an existing crop view. View type 2 passes no area and flags (false, true). Other types
     * pass the bean's area and flags (true, false), and the second argument is true only for type
     * 1.
     */
    public void handleChangePresetView(PresetViewBean presetViewBean) {
        if (presetViewBean.getViewType() == 2) {
            mCutView.changeSelectCutView(null, presetViewBean.getViewType() == 1,
                    false, true, presetViewBean.isClickUser());
        } else {
            mCutView.changeSelectCutView(presetViewBean.getCutArea(),
                    presetViewBean.getViewType() == 1, true,
                    false, presetViewBean.isClickUser());
        }
    }

    public void updateCutRatio(int cutRatioType, boolean isAnimation) {
        if (mCutView != null) {
            mCutView.updateCutRatio(cutRatioType, isAnimation);
        }
    }

    /**
     * The view returns the reset rectangle, and a null result falls back to currentRectF in
     * syncChangeCutView.
     */
    public void resetDefaultCutArea() {
        if (mCutView != null) {
            syncChangeCutView(mCutView.resetDefaultCutArea());
        }
    }

    /**
     * 取消选中预设框
     */
    public void cancelSelectPreset() {
        if (mCutView != null) {
            mCutView.cancelSelectPreset();
        }
    }

    public RectF queryAddOrDelHandleArea() {
        if (mCutView != null) {
            return mCutView.queryAddOrDelHandleArea();
        }
        return null;
    }

    public RectF queryCutViewBorder() {
        if (mCutView != null) {
            return mCutView.getBorderRectF();
        }
        return null;
    }

    public void handlePresetHandleBean(PresetHandleBean presetHandleBean, boolean isSelect) {
        if (mCutView != null) {
            mCutView.handlePresetHandleBean(presetHandleBean, isSelect);
        }
    }

    public void releaseSmallPreview() {
        if (subPreviewEglTextureView != null) {
            subPreviewEglTextureView.stopAndRelease();
        }
    }

    /**
     * Turns cycling off before removing the task, so a run already underway does not schedule
     * another.
     */
    public void stopSyncSmallPreview() {
        if (syncSmallPreviewJob != null) {
            syncSmallPreviewJob.setCycle(false);
            CycleWorker.getInstance().removeTask(syncSmallPreviewJob);
        }
    }

    /**
     * Does nothing unless the root context is CameraActivity. Sends are skipped while the
     * nine-page fragment is visible, unless isChangeRes is set. Needs a crop view whose border has
     * non-zero width and height.
     */
    public synchronized void syncBox2Device(RectF cutArea, boolean isChangeRes) {
        Context context = activityCameraMainBinding.getRoot().getContext();
        if (context instanceof CameraActivity) {
            CameraActivity cameraActivity = (CameraActivity) context;
            boolean isGuideLayer = cameraActivity.ninePageFragment != null && cameraActivity.ninePageFragment.isVisible() && !isChangeRes;
            if (isGuideLayer) {
                return;
            }
            // Divides by the border size to get 0–1 fractions, then clamps them to the 0–1 range.
            cacheSendRect.set(cutArea);
            float left = cacheSendRect.left / mCutView.getBorderRectF().width();
            float right = cacheSendRect.right / mCutView.getBorderRectF().width();
            float top = cacheSendRect.top / mCutView.getBorderRectF().height();
            float bottom = cacheSendRect.bottom / mCutView.getBorderRectF().height();
            if (left < 0) {
                left = 0f;
            }
            if (top < 0) {
                top = 0f;
            }
            if (right > 1.f) {
                right = 1.f;
            }
            if (bottom > 1.f) {
                bottom = 1.f;
            }
            // Example with a 1000-wide border: left 900 and right 1100 give 0.9 and 1.1; after
            // clamping, right is 1.0 and the width 0.1 is too small. Because right is 1, left
            // becomes 0.74995. With 0.8–0.9, 0.8+0.25005 exceeds 1, so left becomes 0.64995 and
            // right stays 0.9.
            if (right - left < 0.25f) {// 宽度不足 0.25 时扩展到 0.25005
                if (left == 0) {
                    right = left + 0.25005f;
                } else {
                    if (right == 1f) {
                        left = right - 0.25005f;
                    } else {
                        float leftT = left + 0.25005f;
                        if (leftT > 1f) {
                            left = right - 0.25005f;
                        } else {
                            right = leftT;
                        }
                    }
                }
            }
            // Same rule vertically: the box grows downward from top when it fits, otherwise upward
            // from bottom.
            if (bottom - top < 0.25f) {// 高度不足 0.25 时扩展到 0.25005
                if (top == 0) {
                    bottom = top + 0.25005f;
                } else {
                    if (bottom == 1f) {
                        top = bottom - 0.25005f;
                    } else {
                        float topT = top + 0.25005f;
                        if (topT > 1f) {
                            top = bottom - 0.25005f;
                        } else {
                            bottom = topT;
                        }
                    }
                }
            }
            // An animated send uses mode 1 and clears the flag so later sends use mode 0; both
            // modes pass -1 as the second argument.
            if (isAnimationTag.get()) {
                cameraActivity.getMvpPresenter().setZoomBox(1, -1, left, top, right, bottom);
                isAnimationTag.getAndSet(false);
            } else {
                cameraActivity.getMvpPresenter().setZoomBox(0, -1, left, top, right, bottom);
            }
            // Written only after the presenter call, so the caller-owned rectangle holds the
            // values actually sent.
            currentOutPutRectF.set(left, top, right, bottom);
        }
    }

    /**
     * Needs an existing crop view.
     */
    public void handleChangeCutArea(CutArea cutArea) {
        mCutView.changeSelectCutView(cutArea, false, false, false,false);
    }

    /**
     * A null rectangle sends the last view-space rectangle instead.
     */
    public void syncChangeCutView(RectF cutRectF) {
        if (cutRectF == null) {
            cutRectF = currentRectF;
        }
        syncBox2Device(cutRectF, false);
    }

    /**
     * Has no effect outside control mode.
     */
    public void setNormalMode() {
        if (isControlMode) {
            if (mCutView != null) {
                mCutView.setNormalMode();
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void sendStartMoveOrScan(RectF view2Rect) {
        changeIgnoreSyncZoomBox(false);
        MainThreadHandler.getInstance().removeCallbacks(handleDelayActionUp);
        MainThreadHandler.getInstance().postDelayed(() -> {
            changeIgnoreSyncZoomBox(false);
            MainThreadHandler.getInstance().removeCallbacks(handleDelayActionUp);
        }, 60);
        isAnimationTag.getAndSet(true);
        syncBox2Device(view2Rect, false);
    }

    @Override
    public void syncCurrentViewRect(RectF cacheRect) {
    }

    public void justFullScreen() {
        if (mCutView != null) {
            // The border's full size from the origin gives normalized values 0, 0, 1, 1. The view
            // is then switched to its full-screen selection.
            RectF cutArea = new RectF(0, 0, queryCutViewBorder().width(),
                    queryCutViewBorder().height());
            syncBox2Device(cutArea, false);
            mCutView.changeSelectCutView(null, false, true, true,true);
        }
    }

    public void quitGimbalControl() {
        if (mCutView != null) {
            mCutView.quitGimbalControl();
        }
    }

    /**
     * Refreshes the cached value only while a crop view exists.
     */
    public boolean isCutViewFullScreen() {
        if (mCutView != null) {
            isCutViewFullScreen = mCutView.isCutViewFullScreen();
        }
        return isCutViewFullScreen;
    }

    /**
     * Only forwards the call; no helper state changes.
     */
    public void removeLongGimbal() {
        if (mCutView != null) {
            mCutView.removeLongGimbal();
        }
    }
}
