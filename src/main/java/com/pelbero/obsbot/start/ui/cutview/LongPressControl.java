/*
 * Detects a long press on the camera preview and, when it fires, decides whether to offer a delete
 * or an add handle for cut areas and where to place that handle's icon. sendLongPress stores the
 * touch point and preset size, then posts handLongPress to the main thread after 1200 ms.
 * removeLogPress withdraws that post. The runnable reads the shared borderRectF, mCutViewRectF and
 * mCutAreaManager, writes the icon position into mHandleIcon, and reports the chosen step or a
 * cancel through ChangeDrawStep. isOnClick tests a down/up pair against the system touch slop.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import app.util2.DensityUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import handler.MainThreadHandler;

public class LongPressControl {

    /**
     * Long-press delay in milliseconds.
     */
    private final int defaultLongPressTime = 1200;
    private final Context context;//上下文
    private final ChangeDrawStep mChangeDrawStep;
    private final HandleIcon mHandleIcon;
    private CutAreaManager mCutAreaManager;
    private int presetBitmapWidth;//选中截屏点的宽度
    private int presetBitmapHeight;//选中截屏点的高度
    private float touchDownX; //手指的x坐标
    private float touchDownY;//手指的y的坐标
    private RectF borderRectF;
    private CutViewRectF mCutViewRectF;//摄像浏览区域的矩形

    /**
     * 长按处理
     */
    public final Runnable handLongPress = new Runnable() {
        @Override
        public void run() {
            // If isDiffCenter reports true, the handle is cancelled and the press does nothing
            // else.
            if (mCutViewRectF.isDiffCenter()) {
                if (mChangeDrawStep != null) {
                    mChangeDrawStep.cancelHandle();
                }
                return;

            }

            /**
             * 截屏的取景宽度，减去摄像浏览区域的宽度
             */
            int vibrationWhether = DensityUtils.dpToPx(context, 20);
            int addIconWidth = mHandleIcon.getAddBitmap().getWidth() + vibrationWhether;
            boolean vibration = false;
            // True when the free width beside the cut view is less than two icon slots of icon
            // width plus 20 dp. For a 1080 px border, a 900 px cut view and a 120 px slot, 180 <
            // 240, so it is true.
            boolean spaceEnough = (borderRectF.width() - mCutViewRectF.getCutViewRectF().width()) < addIconWidth * 2;
            // When true, cancelHandle is called, yet the handle is still placed, inside the rect's
            // left edge instead of beside it.
            if (spaceEnough) {
                vibration = true;
                if (mChangeDrawStep != null) {
                    mChangeDrawStep.cancelHandle();
                }
            }
            CutArea queryCutArea = mCutAreaManager.queryCutArea(touchDownX, touchDownY, presetBitmapWidth, presetBitmapHeight);
            CutArea selectCutArea = mCutAreaManager.getSelectCutArea();
            // The delete branch needs a selected area and a press inside the current cut view
            // rect; otherwise the add branch runs.
            if (selectCutArea != null && mCutViewRectF.getCutViewRectF().contains(touchDownX, touchDownY)) {
                //删除点
                Bitmap deleteBitmap = mHandleIcon.getDeleteBitmap();
                int vibrationWhetherAdd = DensityUtils.dpToPx(context, 20);
                int handleWidth = deleteBitmap.getWidth() + vibrationWhetherAdd;
                // The icon goes just inside the area's left edge when crowded. If not crowded, it
                // goes right of the area when the left side is narrower than one handle and the
                // right side is wider; otherwise it goes left of the area.
                if (vibration) {
                    mHandleIcon.setHandleIconCenterX((selectCutArea.getCenterX() - selectCutArea.getHalfDistanceWidth()) + handleWidth);
                } else {
                    if (selectCutArea.getCenterX() - selectCutArea.getHalfDistanceWidth() < handleWidth && (borderRectF.width() - (selectCutArea.getCenterX() + selectCutArea.getHalfDistanceWidth())) > handleWidth) {
                        mHandleIcon.setHandleIconCenterX((selectCutArea.getCenterX() + selectCutArea.getHalfDistanceWidth()) + vibrationWhetherAdd);
                    } else {
                        mHandleIcon.setHandleIconCenterX((selectCutArea.getCenterX() - selectCutArea.getHalfDistanceWidth()) - handleWidth);
                    }
                }
                // The icon's y is the area center minus half the delete bitmap's width.
                mHandleIcon.setHandleIconCenterY(selectCutArea.getCenterY() - (deleteBitmap.getWidth() >> 1));
                if (mChangeDrawStep != null) {
                    mChangeDrawStep.changeStep(HandleStep.SHOW_DELETE_AREA);
                }
            } else {//添加选中点
                CopyOnWriteArrayList<CutArea> cutAreas = mCutAreaManager.getCutAreas();
                int maxScreenCutCount = 3;
                // At most three cut areas; a long press at or above that count is ignored.
                if (cutAreas != null && cutAreas.size() >= maxScreenCutCount) {
                    return;
                }
                if (queryCutArea != null) {
                    int currentState = queryCutArea.getCurrentState();
                    // An area at the press point that is selected and locked is put back to
                    // CREATE.
                    if (currentState == CutStateEnum.SELECT_AND_LOCK) {
                        queryCutArea.setCurrentState(CutStateEnum.CREATE);
                    }
                }
                Bitmap addBitmap = mHandleIcon.getAddBitmap();
                int vibrationWhetherRemove = DensityUtils.dpToPx(context, 20);
                int addWidth = addBitmap.getWidth() + vibrationWhetherRemove;
                //如果取景区发生了偏移就用新的取景区否则就用当前的取景区
                RectF cutViewRectF;
                if (mCutViewRectF.isDiffPreviewCenter()) {
                    cutViewRectF = mCutViewRectF.getPreViewCutViewRectF();
                } else {
                    cutViewRectF = mCutViewRectF.getCutViewRectF();
                }
                if (vibration) {
                    mHandleIcon.setHandleIconCenterX(cutViewRectF.left + addWidth);
                } else {
                    if (mCutViewRectF.isDiffPreviewCenter()) {
                        // When not crowded and the preview is offset, the preview rect is first
                        // reset to the default half-size, and placement uses the reset rect.
                        mCutViewRectF.modifyPreviewRectF(mCutViewRectF.getDefaultHalfWidth(), mCutViewRectF.getDefaultHalfHeight());
                        cutViewRectF = mCutViewRectF.getPreViewCutViewRectF();
                    }
                    if (cutViewRectF.left < addWidth && borderRectF.width() - cutViewRectF.right > addWidth) {
                        mHandleIcon.setHandleIconCenterX(cutViewRectF.right + vibrationWhetherRemove);
                    } else {
                        mHandleIcon.setHandleIconCenterX(cutViewRectF.left - addWidth);
                    }
                }
                // Centers the add icon vertically on the chosen rect.
                mHandleIcon.setHandleIconCenterY(cutViewRectF.top + (cutViewRectF.height() / 2.0f) - addBitmap.getHeight() / 2.0f);
                if (mChangeDrawStep != null) {
                    mChangeDrawStep.changeStep(HandleStep.SHOW_ADD_AREA);
                }
            }
        }
    };


    public LongPressControl(Context context, CutAreaManager mCutAreaManager, ChangeDrawStep mChangeDrawStep, HandleIcon mHandleIcon, RectF borderRectF, CutViewRectF mCutViewRectF) {
        this.context = context;
        this.mCutAreaManager = mCutAreaManager;
        this.mChangeDrawStep = mChangeDrawStep;
        this.mHandleIcon = mHandleIcon;
        this.borderRectF = borderRectF;
        this.mCutViewRectF = mCutViewRectF;
    }

    public void removeLogPress() {
        MainThreadHandler.getInstance().removeCallbacks(handLongPress);
    }

    /**
     * Counts as a tap only if both axes moved strictly less than the scaled touch slop.
     */
    private boolean isOnClick(float downX, float downY, float upX, float upY) {
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float xDistance = Math.abs(upX - downX);
        float yDistance = Math.abs(upY - downY);
        return xDistance < touchSlop && yDistance < touchSlop;
    }

    public void sendLongPress(float touchDownX, float touchDownY, int bitmapCutWidth, int bitmapCutHeight) {
        // Stored in fields because the runnable reads them when it fires, so the latest call's
        // values are used.
        this.touchDownX = touchDownX;
        this.touchDownY = touchDownY;
        this.presetBitmapWidth = bitmapCutWidth;
        this.presetBitmapHeight = bitmapCutHeight;
        MainThreadHandler.getInstance().postDelayed(handLongPress, defaultLongPressTime);
    }

    public void setBorderRectF(RectF borderRectF) {
        this.borderRectF = borderRectF;
    }

    public interface ChangeDrawStep {
        void changeStep(@HandleStep.State int step);

        void cancelHandle();

        void exitFullScreen();
    }

}
