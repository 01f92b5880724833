/*
 * Lets the user drag a small GLESTextureView preview within limits, and tap it to swap between a
 * small window inside previewRtl and a full-size copy laid over previewView. The constructor
 * measures the drag limits once into moveBorder from the current layout. onTouch records the
 * finger and translation on ACTION_DOWN, applies clamped translations on ACTION_MOVE, and on
 * ACTION_UP treats a short movement as a tap that calls handleScanPreview. handleScanPreview moves
 * the texture view between the two containers, reports the new surface size through
 * onSurfaceChange, and hides or restores the side controls; coversPreview records which state is
 * current.
 */
package com.pelbero.obsbot.start.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.DensityUtils;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import java.util.concurrent.atomic.AtomicBoolean;

public class SmallPreviewHandle implements View.OnTouchListener {

    private final ActivityCameraMainBinding activityCameraMainBinding;
    private final GLESTextureView subPreviewEglTextureView;
    /**
     * True while the texture view is enlarged inside viewRoot and false while it sits small in
     * previewRtl; it starts false, so the first tap enlarges it.
     */
    private final AtomicBoolean coversPreview = new AtomicBoolean();
    /**
     * Raw screen coordinates of the last ACTION_DOWN; being raw, they do not shift as the view's
     * own translation changes during the drag.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Holds distances rather than a rectangle: left is how far the view may move left, top how far
     * up and bottom how far down; right is set to 0 and never read, and onTouch separately stops
     * any move to the right of the starting spot.
     */
    private final RectF moveBorder;
    /**
     * Translation the view already had when the finger went down; it is added to the finger delta
     * so a new drag continues from where the last one stopped.
     */
    private float downTranslationX;
    private float downTranslationY;

    public SmallPreviewHandle(ActivityCameraMainBinding activityCameraMainBinding, GLESTextureView subPreviewEglTextureView) {
        this.activityCameraMainBinding = activityCameraMainBinding;
        this.subPreviewEglTextureView = subPreviewEglTextureView;

        // Reads getLeft, getTop and getHeight of laid-out views, so this must be built after
        // layout; before layout these return 0 and the limits collapse, and they are never
        // recomputed.
        final Context context = activityCameraMainBinding.getRoot().getContext();
        //承载移动的宽高
        moveBorder = new RectF();
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            moveBorder.left = activityCameraMainBinding.previewRtl.getLeft() - activityCameraMainBinding.previewView.getLeft() - DensityUtils.getDimenPx(context, R.dimen.size_15);
            moveBorder.top = activityCameraMainBinding.previewRtl.getTop() + DensityUtils.getDimenPx(context, R.dimen.size_15);
            moveBorder.right = 0;
            moveBorder.bottom = activityCameraMainBinding.previewView.getHeight() -
                    activityCameraMainBinding.previewRtl.getBottom() - DensityUtils.getDimenPx(context, R.dimen.size_70);
        } else {

            // Leftward room ends at rtmpRecordIv's right edge, and upward room is previewRtl's top
            // less quickCameraPageIv's height.
            moveBorder.left = activityCameraMainBinding.previewRtl.getLeft() - activityCameraMainBinding.rtmpRecordIv.getRight();
            // A visible picInCaptureIv takes space on the left, so its width shortens the allowed
            // leftward drag.
            if (activityCameraMainBinding.picInCaptureIv.getVisibility() == View.VISIBLE) {
                moveBorder.left = moveBorder.left - activityCameraMainBinding.picInCaptureIv.getWidth();
            }
            moveBorder.top = activityCameraMainBinding.previewRtl.getTop() - activityCameraMainBinding.quickCameraPageIv.getHeight();
            moveBorder.right = 0;
            moveBorder.bottom = activityCameraMainBinding.previewView.getHeight() -
                    activityCameraMainBinding.previewRtl.getBottom() - DensityUtils.getDimenPx(context, R.dimen.size_70);
        }
    }


    /**
     * Each call flips coversPreview and runs exactly one branch; translation is reset first so a
     * dragged offset never carries into the other container.
     */
    private void handleScanPreview() {
        subPreviewEglTextureView.setTranslationX(0);
        subPreviewEglTextureView.setTranslationY(0);
        if (coversPreview.compareAndSet(false, true)) {
            activityCameraMainBinding.bgBottom.setVisibility(View.VISIBLE);
            // A view can have only one parent, so it must leave previewRtl before addView on
            // viewRoot, or addView throws IllegalStateException.
            activityCameraMainBinding.previewRtl.removeView(subPreviewEglTextureView);
            // The WRAP_CONTENT and MATCH_PARENT arguments are replaced just below by previewView's
            // pixel size, and the start and top constraints pin the copy exactly over previewView.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            layoutParams.height = activityCameraMainBinding.previewView.getHeight();
            layoutParams.width = activityCameraMainBinding.previewView.getWidth();
            layoutParams.startToStart = com.pelbero.obsbot.start2.R.id.preview_view;
            layoutParams.topToTop = com.pelbero.obsbot.start2.R.id.preview_view;

            activityCameraMainBinding.viewRoot.addView(subPreviewEglTextureView, layoutParams);
            //通知底层渲染
            subPreviewEglTextureView.onSurfaceChange(activityCameraMainBinding.previewView.getWidth(), activityCameraMainBinding.previewView.getHeight());
            subPreviewEglTextureView.setClickable(true);
            subPreviewEglTextureView.setClipToOutline(false);
            hideOrShowLeftControlViews(false);
            // While enlarged, a click on the texture view calls handleScanPreview again and
            // shrinks it.
            subPreviewEglTextureView.setOnClickListener(v -> handleScanPreview());
        } else if (coversPreview.compareAndSet(true, false)) {
            activityCameraMainBinding.bgBottom.setVisibility(View.GONE);
            subPreviewEglTextureView.setClickable(false);

            hideOrShowLeftControlViews(true);
            activityCameraMainBinding.viewRoot.removeView(subPreviewEglTextureView);
            //还原
            final Context context = activityCameraMainBinding.viewRoot.getContext();

            // Size depends on orientation: 90 by 160 dimensions centred horizontally with a top
            // margin when deviceDirection() is true, otherwise 160 by 90 centred vertically with a
            // left margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            if (VerticalManager.INSTANCE.deviceDirection()) {
                layoutParams.height = ((int) context.getResources().getDimension(R.dimen.size_160));
                layoutParams.width = ((int) context.getResources().getDimension(R.dimen.size_90));
                layoutParams.topMargin = (int) DensityUtils.getDimenPx(context, R.dimen.size_5);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams.height = ((int) context.getResources().getDimension(R.dimen.size_90));
                layoutParams.width = ((int) context.getResources().getDimension(R.dimen.size_160));
                layoutParams.leftMargin = (int) DensityUtils.getDimenPx(context, R.dimen.size_5);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            activityCameraMainBinding.previewRtl.addView(subPreviewEglTextureView, layoutParams);
            //通知底层渲染
            subPreviewEglTextureView.onSurfaceChange(layoutParams.width, layoutParams.height);
            subPreviewEglTextureView.setClipToOutline(true);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each control's layout space, so the surrounding layout does
     * not reflow while the preview is enlarged.
     */
    private void hideOrShowLeftControlViews(boolean needShow) {
        int visibility = needShow ? View.VISIBLE : View.INVISIBLE;
        activityCameraMainBinding.quickCameraPageIv.setVisibility(visibility);
        activityCameraMainBinding.viewManagerIv.setVisibility(visibility);
        activityCameraMainBinding.iqSettingIv.setVisibility(visibility);
        activityCameraMainBinding.albumIv.setVisibility(visibility);
        activityCameraMainBinding.normalSettingIv.setVisibility(visibility);
        activityCameraMainBinding.bottomOperateCtl.setVisibility(visibility);
    }

    /**
     * A tap means the finger moved less than the system touch slop on both axes. Example: slop 24
     * px, down at (500, 300) and up at (510, 305) gives 10 and 5, a click; up at (530, 305) gives
     * 30, a drag.
     */
    private boolean isOnClick(final Context context, float upX, float upY, float downX, float downY) {
        final float scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        final float ddX = Math.abs(downX - upX);
        final float ddY = Math.abs(downY - upY);

        return ddX < scaledTouchSlop && ddY < scaledTouchSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getAction is compared unmasked, so multi-touch pointer actions fall to default and are
        // ignored.
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                downTranslationX = view.getTranslationX();
                downTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // New translation is the start translation plus the finger delta. Example: down at
                // rawX 500 with translation -100 and the finger now at 420 gives transX = 420 -
                // 500 - 100 = -180.
                final float transX = rawX - touchDownX + downTranslationX;
                final float transY = rawY - touchDownY + downTranslationY;

                // Horizontal range is [-moveBorder.left, 0]. With left = 300, -180 is applied;
                // -350 fails the check and the last accepted value stays; any non-negative value
                // is pinned to 0.
                if (moveBorder.left + transX >= 0) {
                    view.setTranslationX(transX);
                }
                if (transX >= 0) {
                    view.setTranslationX(0);
                }
                // When deviceDirection() is true the view moves up within [-top, 0]; otherwise it
                // moves down within [0, bottom] and is pinned to 0 above its start.
                if (VerticalManager.INSTANCE.deviceDirection()) {
                    if (moveBorder.top + transY >= 0) {
                        view.setTranslationY(transY);
                    }
                    if (transY >= 0) {
                        view.setTranslationY(0);
                    }
                } else {
                    if (transY <= 0) {
                        view.setTranslationY(0);
                    } else if (moveBorder.bottom - transY >= 0) {
                        view.setTranslationY(transY);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                // A drag that ends beyond the slop leaves the view at its new translation; only a
                // near-stationary release toggles the size.
                if (isOnClick(view.getContext(), event.getRawX(), event.getRawY(), touchDownX, touchDownY)) {
                    UnitTest.logTemp(UnitTest.MULTI_TAG, " UP click");
                    handleScanPreview();
                }
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what keeps MOVE and UP for this gesture
        // coming to this listener.
        return true;
    }


}
