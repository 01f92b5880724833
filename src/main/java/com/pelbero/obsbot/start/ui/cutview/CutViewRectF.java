/*
 * Holds the geometry of a crop box and three companion boxes (target, scan and preview) inside a
 * border rectangle, each stored as a center plus a half-width and half-height. Default half sizes
 * come from the screen size reported by UIManager, divided by a ratio kept in PreferenceStore,
 * with a 16:9 aspect whose direction depends on VerticalManager. Most modify methods clamp a
 * requested center so the box stays within 0..border width and 0..border height. They then write
 * the result into a reused RectF that the getters return directly, so callers see later updates.
 * The isDiff checks compare the crop center against the other centers and treat a zero coordinate
 * as unset.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.config.PreferenceStore;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.vertical.UIManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;

import org.jetbrains.annotations.NotNull;

import handler.MainThreadHandler;

/**
 * <p>
 * CutView 的框框-- 主要数据都在这里，
 * 默认宽高在 CutViewRectF 计算
 */


public class CutViewRectF {

    /**
     * The four boxes are allocated once and only updated in place with set(); getters return these
     * same instances.
     */
    private final RectF cutViewRectF, targetViewRectF, scaleViewRectF, preViewCutViewRectF;
    /**
     * Clamping reads only its width and height, so all box coordinates are measured from the
     * border's own origin.
     */
    private RectF borderRectF;
    private float centerX, centerY;
    /**
     * 当前正常使用的宽度和高度
     */
    private float currentHalfWidth, currentHalfHeight;
    /**
     * 默认的宽和高
     */
    private float defaultHalfWidth, defaultHalfHeight;
    /**
     * 目标中心点坐标
     */
    private float targetCenterX, targetCenterY;

    private float scaleHalfWidth, scaleHalfHeight;//扫人框
    private float scaleCenterX, scaleCenterY;
    private float preViewCenterX, preViewCenterY;
    private float preViewHalfWidth, preViewHalfHeight;
    /**
     * In this class these fields are only read and written through their getters and setters and
     * toString.
     */
    private float preCenterX, preCenterY;
    private float preHalfWidth, preHalfHeight;
    /**
     * Divides half of the screen dimension to give the default half size, so a larger ratio gives
     * a smaller box.
     */
    private float defaultRatio = 2f;
    private final Context context;
    /**
     * Lower bounds for the scan box half sizes, set once in the constructor.
     */
    private float scaleMinHalfWidth, scaleMinHalfHeight;

    public CutViewRectF(Context context, @NotNull RectF borderRectF) {
        this.context = context;
        cutViewRectF = new RectF();
        this.borderRectF = borderRectF;
        Logger.d("CutViewRectF =" + borderRectF);
        // A stored ratio of zero or below is replaced by 2 and written back through
        // changeDefaultRatio, which also runs setHalfData; the call below then computes the same
        // sizes again.
        float defaultRatio = PreferenceStore.getInstance().getFloat("DefaultCutAreaRatio");
        if (defaultRatio <= 0) {    //默认按规则处理
            this.defaultRatio = 2f;
            changeDefaultRatio(this.defaultRatio, true);
        } else {
            this.defaultRatio = defaultRatio;
        }
        setHalfData();//计算默认的宽度和高度
        setMinHalfData();
        // The crop center starts at the middle of the border; cutViewRectF stays all zero until
        // modifyCenter or modifyRectF fills it.
        centerX = this.borderRectF.width() / 2;
        centerY = this.borderRectF.height() / 2;

        targetViewRectF = new RectF();
        scaleViewRectF = new RectF();
        preViewCutViewRectF = new RectF();

    }

    /**
     * 边界计算的时候回马上修改值
     */
    private void adjustBorder(float centerX, float centerY) {
        // Each edge rule tests the incoming argument, not the adjusted field, so when the box is
        // at least as wide as the border both the left and right rules fire and the right one,
        // running last, wins. With a 1000x600 border and half sizes 200x112.5, center (150, 300)
        // fails the left test (150 - 200 <= 0), becomes (200, 300), and the box is (0, 187.5, 400,
        // 412.5).
        this.centerX = centerX;
        this.centerY = centerY;
        //左边
        if ((centerX - currentHalfWidth) <= 0) {
            this.centerX = (currentHalfWidth);
        }
        //右边
        if ((borderRectF.width() - currentHalfWidth - centerX) <= 0) {
            this.centerX = borderRectF.width() - currentHalfWidth;
        }
        //上边
        if ((centerY - currentHalfHeight) <= 0) {
            this.centerY = (currentHalfHeight);
        }
        //下边
        if ((borderRectF.height() - centerY - currentHalfHeight) <= 0) {
            this.centerY = (borderRectF.height() - currentHalfHeight);
        }
        cutViewRectF.set(this.centerX - currentHalfWidth, this.centerY - currentHalfHeight, this.centerX + currentHalfWidth, this.centerY + currentHalfHeight);
    }

    /**
     * When deviceDirection() is true the width is derived first and the height is 1.7777778 (16/9)
     * times it, giving a tall box; otherwise the height comes first and the width is 16/9 times
     * it. With a screen dimension of 1080 and ratio 2, the short half side is 1080 / 2 / 2 = 270
     * and the long one is 480. Current and preview half sizes are reset to these defaults, but no
     * RectF is rebuilt until a modify call runs.
     */
    private void setHalfData() {
        UIManager.ScreenBean wAndH = UIManager.INSTANCE.getWAndH(context);
        if (VerticalManager.INSTANCE.deviceDirection()) {//输出横屏--正确的
            defaultHalfWidth = (wAndH.getWidth() / 2f) / defaultRatio;
            defaultHalfHeight = 1.7777778f * defaultHalfWidth;
            currentHalfWidth = defaultHalfWidth;
            currentHalfHeight = defaultHalfHeight;

            preViewHalfWidth = defaultHalfWidth;
            preViewHalfHeight = defaultHalfHeight;

        } else {//竖屏/横屏-都转过来
            defaultHalfHeight = (wAndH.getHeight() / 2f) / defaultRatio;
            defaultHalfWidth = 1.7777778f * defaultHalfHeight;
            currentHalfHeight = defaultHalfHeight;
            currentHalfWidth = defaultHalfWidth;

            preViewHalfHeight = defaultHalfHeight;
            preViewHalfWidth = defaultHalfWidth;
        }
        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST, "CutViewRectF  setHalfData()  preViewHalfWidth =" + preViewHalfWidth + "  preViewHalfHeight=" + preViewHalfHeight);
    }

    /**
     * 最小默认的宽和高
     */
    private void setMinHalfData() {

        // Follows the same orientation rule as setHalfData but takes one eighth of the screen
        // dimension, ignoring the ratio: 1080 gives 135 and 240. It runs only from the
        // constructor, so changeDefaultRatio leaves these minimums unchanged.
        UIManager.ScreenBean wAndH = UIManager.INSTANCE.getWAndH(context);
        if (VerticalManager.INSTANCE.deviceDirection()) {//输出横屏--正确的
            scaleMinHalfWidth = (wAndH.getWidth() / 8f);
            scaleMinHalfHeight = 1.7777778f * scaleMinHalfWidth;
        } else {//竖屏/横屏-都转过来
            scaleMinHalfHeight = (wAndH.getHeight() / 8f);
            scaleMinHalfWidth = 1.7777778f * scaleMinHalfHeight;
        }
        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST, "CutViewRectF  setMinHalfData()  scaleMinHalfWidth =" + scaleMinHalfWidth + "  scaleMinHalfHeight =" + scaleMinHalfHeight);
    }

    /**
     * 修改预览框中心点，并保证预览框不超出边界；中心点为 0 时清空预览框
     */
    public void adjustPreviewBorder(float newCenterX, float newCenterY) {
        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST, "CutViewRectF  newCenterX =" + newCenterX + "  newCenterY=" + newCenterY);
        preViewCenterX = newCenterX;
        preViewCenterY = newCenterY;
        // The zero is still kept in the stored center, which isDiffPreviewCenter then skips as
        // unset.
        if (preViewCenterX == 0 || preViewCenterY == 0) {
            preViewCutViewRectF.set(0, 0, 0, 0);
            return;
        }

        //左边
        if ((newCenterX - preViewHalfWidth) <= 0) {
            preViewCenterX = (preViewHalfWidth);
        }
        //右边
        if ((borderRectF.width() - preViewHalfWidth - newCenterX) <= 0) {
            preViewCenterX = borderRectF.width() - preViewHalfWidth;
        }
        //上边
        if ((newCenterY - preViewHalfHeight) <= 0) {
            preViewCenterY = (preViewHalfHeight);
        }
        //下边
        if ((borderRectF.height() - newCenterY - preViewHalfHeight) <= 0) {
            preViewCenterY = (borderRectF.height() - preViewHalfHeight);
        }

        preViewCutViewRectF.set(preViewCenterX - preViewHalfWidth, preViewCenterY - preViewHalfHeight,
                preViewCenterX + preViewHalfWidth, preViewCenterY + preViewHalfHeight);

        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST, "CutViewRectF adjustPreviewBorder left =" + preViewCutViewRectF.left + "  top=" + preViewCutViewRectF.top + "  right=" + preViewCutViewRectF.right + "  bottom=" + preViewCutViewRectF.bottom);
    }

    /**
     * 修改默认比例，isSave 为 true 时保存
     */
    public void changeDefaultRatio(float defaultRatio, boolean isSave) {
        // The preference write runs later through the main thread handler, while the ratio and
        // half sizes below change at once.
        if (isSave) {
            MainThreadHandler.getInstance().post(() -> PreferenceStore.getInstance().putFloat("DefaultCutAreaRatio", defaultRatio));
        }
        this.defaultRatio = defaultRatio;
        setHalfData();
    }

    public RectF getBorderRectF() {
        return borderRectF;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getCurrentHalfHeight() {
        return currentHalfHeight;
    }

    public float getCurrentHalfWidth() {
        return currentHalfWidth;
    }

    public RectF getCutViewRectF() {
        return cutViewRectF;
    }

    public float getDefaultHalfHeight() {
        return defaultHalfHeight;
    }

    public float getDefaultHalfWidth() {
        return defaultHalfWidth;
    }

    public float getPreCenterX() {
        return preCenterX;
    }

    public float getPreCenterY() {
        return preCenterY;
    }

    public float getPreHalfHeight() {
        return preHalfHeight;
    }

    public float getPreHalfWidth() {
        return preHalfWidth;
    }

    public float getPreViewCenterX() {
        return preViewCenterX;
    }

    public float getPreViewCenterY() {
        return preViewCenterY;
    }

    public RectF getPreViewCutViewRectF() {
        return preViewCutViewRectF;
    }

    public float getPreViewHalfHeight() {
        return preViewHalfHeight;
    }

    public float getPreViewHalfWidth() {
        return preViewHalfWidth;
    }

    public float getScaleCenterX() {
        return scaleCenterX;
    }

    public float getScaleCenterY() {
        return scaleCenterY;
    }

    public float getScaleHalfHeight() {
        return scaleHalfHeight;
    }

    public float getScaleHalfWidth() {
        return scaleHalfWidth;
    }

    public float getScaleMinHalfHeight() {
        return scaleMinHalfHeight;
    }

    public float getScaleMinHalfWidth() {
        return scaleMinHalfWidth;
    }

    public RectF getScaleViewRectF() {
        return scaleViewRectF;
    }

    public float getTargetCenterX() {
        return targetCenterX;
    }

    public float getTargetCenterY() {
        return targetCenterY;
    }

    public RectF getTargetViewRectF() {
        return targetViewRectF;
    }

    /**
     * 是否需要修改中心点
     */
    public boolean isDiffCenter() {
        // True when a non-zero target coordinate differs from the crop center by more than 5: crop
        // 500 against target 504 gives false, against 506 true. isMoveDiffCenter uses the same
        // test with a tolerance of 1, and the preview and scan checks use 2.
        if (targetCenterX != 0) {
            if (Math.abs(centerX - targetCenterX) > 5) return true;
        }
        if (targetCenterY != 0) {
            if (Math.abs(centerY - targetCenterY) > 5) return true;
        }
        return false;
    }

    /**
     * 预览是否需要修改中心点
     */
    public boolean isDiffPreviewCenter() {
        if (preViewCenterX != 0) {
            if (Math.abs(centerX - preViewCenterX) > 2) return true;
        }
        if (preViewCenterY != 0) {
            if (Math.abs(centerY - preViewCenterY) > 2) return true;
        }
        return false;
    }

    /**
     * 扫人是否需要回正中间位置
     */
    public boolean isDiffScaleCenter() {
        if (scaleCenterX != 0) {
            if (Math.abs(centerX - scaleCenterX) > 2) return true;
        }
        if (scaleCenterY != 0) {
            if (Math.abs(centerY - scaleCenterY) > 2) return true;
        }
        return false;
    }

    /**
     * 是否全屏画面
     *
     * @return 宽度差不超过 1 时为 true
     */
    public boolean isFullScreen() {
        // Only widths are compared, within 1 unit: a crop width of 1919.5 in a 1920-wide border
        // counts whatever the heights.
        return Math.abs(cutViewRectF.width() - borderRectF.width()) <= 1;
    }

    //只判断
    public boolean isMoveDiffCenter() {
        if (targetCenterX != 0) {
            if (Math.abs(centerX - targetCenterX) > 1) return true;
        }
        if (targetCenterY != 0) {
            if (Math.abs(centerY - targetCenterY) > 1) return true;
        }
        return false;
    }

    /**
     * 修改中心点坐标
     */
    public void modifyCenter(float newCenterX, float newCenterY) {
        adjustBorder(newCenterX, newCenterY);

    }

    /**
     * w and h are half sizes; the stored preview center is clamped again against them, or the box
     * is cleared if that center has a zero coordinate.
     */
    public void modifyPreviewRectF(float w, float h) {
        preViewHalfWidth = w;
        preViewHalfHeight = h;
        adjustPreviewBorder(preViewCenterX, preViewCenterY);
    }

    /**
     * w and h are half sizes; the existing center is clamped again so the resized box still fits
     * the border.
     */
    public void modifyRectF(float w, float h) {
        currentHalfWidth = w;
        currentHalfHeight = h;
        adjustBorder(centerX, centerY);
    }

    /**
     * 修改扫人框中心点，并保证扫人框不超出边界
     */
    public void modifyScaleCenter(float newCenterX, float newCenterY) {
        // Clamps with scaleHalfWidth and scaleHalfHeight, so modifyScaleWidthAndHeight must run
        // first for a new size to apply. Unlike the preview box, a zero coordinate leaves
        // scaleViewRectF with its previous bounds.
        scaleCenterX = newCenterX;
        scaleCenterY = newCenterY;
        if (scaleCenterX == 0 || scaleCenterY == 0) {
            return;
        }

        //左边
        if ((newCenterX - scaleHalfWidth) <= 0) {
            scaleCenterX = (scaleHalfWidth);
        }
        //右边
        if ((borderRectF.width() - scaleHalfWidth - newCenterX) <= 0) {
            scaleCenterX = borderRectF.width() - scaleHalfWidth;
        }
        //上边
        if ((newCenterY - scaleHalfHeight) <= 0) {
            scaleCenterY = (scaleHalfHeight);
        }
        //下边
        if ((borderRectF.height() - newCenterY - scaleHalfHeight) <= 0) {
            scaleCenterY = (borderRectF.height() - scaleHalfHeight);
        }

        scaleViewRectF.set(scaleCenterX - scaleHalfWidth, scaleCenterY - scaleHalfHeight,
                scaleCenterX + scaleHalfWidth, scaleCenterY + scaleHalfHeight);

    }

    /**
     * The maximum test runs after the minimum, so it wins when the minimum exceeds half the
     * border. With a 1000-wide border and minimum 135, newW 600 becomes 500 and newW 100 becomes
     * 135. scaleViewRectF is not rebuilt here; modifyScaleCenter must follow.
     */
    public void modifyScaleWidthAndHeight(float newW, float newH) {
        /**
         * 矫正不能小于最小值、不能超过边界的一半
         */
        scaleHalfWidth = newW;
        scaleHalfHeight = newH;
        if (newW < scaleMinHalfWidth) scaleHalfWidth = scaleMinHalfWidth;
        if (newW > (borderRectF.width() / 2f)) scaleHalfWidth = (borderRectF.width() / 2f);
        if (newH < scaleMinHalfHeight) scaleHalfHeight = scaleMinHalfHeight;
        if (newH > (borderRectF.height() / 2f)) scaleHalfHeight = (borderRectF.height() / 2f);

    }

    /**
     * The target box is clamped with the crop box's current half sizes, so both have the same
     * size; a zero coordinate stores the center and returns, leaving targetViewRectF unchanged.
     */
    public void modifyTargetCenter(float newCenterX, float newCenterY, boolean showLog) {
        targetCenterX = newCenterX;
        targetCenterY = newCenterY;
        if (targetCenterX == 0 || targetCenterY == 0) {
            return;
        }
        //左边
        if ((newCenterX - currentHalfWidth) <= 0) {
            targetCenterX = (currentHalfWidth);
        }
        //右边
        if ((borderRectF.width() - currentHalfWidth - newCenterX) <= 0) {
            targetCenterX = borderRectF.width() - currentHalfWidth;
        }
        //上边
        if ((newCenterY - currentHalfHeight) <= 0) {
            targetCenterY = (currentHalfHeight);
        }
        //下边
        if ((borderRectF.height() - newCenterY - currentHalfHeight) <= 0) {
            targetCenterY = (borderRectF.height() - currentHalfHeight);
        }
        targetViewRectF.set(targetCenterX - currentHalfWidth, targetCenterY - currentHalfHeight,
                targetCenterX + currentHalfWidth, targetCenterY + currentHalfHeight);


    }

    public void setBorderRectF(RectF borderRectF) {
        // Boxes already computed keep their bounds until the next modify call clamps them against
        // this border.
        this.borderRectF = borderRectF;
        Logger.d("CutViewRectF setBorderRectF =" + borderRectF);
    }

    /**
     * These setters store raw values with no clamping and no RectF rebuild; a following modify
     * call is needed for the boxes to reflect them.
     */
    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setCurrentHalfHeight(float currentHalfHeight) {
        this.currentHalfHeight = currentHalfHeight;
    }

    public void setCurrentHalfWidth(float currentHalfWidth) {
        this.currentHalfWidth = currentHalfWidth;
    }

    public void setDefaultHalfHeight(float defaultHalfHeight) {
        this.defaultHalfHeight = defaultHalfHeight;
    }

    public void setDefaultHalfWidth(float defaultHalfWidth) {
        this.defaultHalfWidth = defaultHalfWidth;
    }

    public void setPreCenterX(float preCenterX) {
        this.preCenterX = preCenterX;
    }

    public void setPreCenterY(float preCenterY) {
        this.preCenterY = preCenterY;
    }

    public void setPreHalfHeight(float preHalfHeight) {
        this.preHalfHeight = preHalfHeight;
    }

    public void setPreHalfWidth(float preHalfWidth) {
        this.preHalfWidth = preHalfWidth;
    }

    public void setScaleCenterX(float scaleCenterX) {
        this.scaleCenterX = scaleCenterX;
    }

    public void setScaleCenterY(float scaleCenterY) {
        this.scaleCenterY = scaleCenterY;
    }

    public void setScaleHalfHeight(float scaleHalfHeight) {
        this.scaleHalfHeight = scaleHalfHeight;
    }

    public void setScaleHalfWidth(float scaleHalfWidth) {
        this.scaleHalfWidth = scaleHalfWidth;
    }

    public void setTargetCenterX(float targetCenterX) {
        this.targetCenterX = targetCenterX;
    }

    public void setTargetCenterY(float targetCenterY) {
        this.targetCenterY = targetCenterY;
    }

    @NonNull
    @Override
    public String toString() {
        return "CutViewRectF{" +
                "cutViewRectF=" + cutViewRectF +
                ", borderRectF=" + borderRectF +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", currentHalfWidth=" + currentHalfWidth +
                ", currentHalfHeight=" + currentHalfHeight +
                ", defaultHalfWidth=" + defaultHalfWidth +
                ", defaultHalfHeight=" + defaultHalfHeight +
                ", targetCenterX=" + targetCenterX +
                ", targetCenterY=" + targetCenterY +
                ", targetViewRectF=" + targetViewRectF +
                ", scaleHalfWidth=" + scaleHalfWidth +
                ", scaleHalfHeight=" + scaleHalfHeight +
                ", scaleCenterX=" + scaleCenterX +
                ", scaleCenterY=" + scaleCenterY +
                ", scaleViewRectF=" + scaleViewRectF +
                ", preViewCenterX=" + preViewCenterX +
                ", preViewCenterY=" + preViewCenterY +
                ", preViewHalfWidth=" + preViewHalfWidth +
                ", preViewHalfHeight=" + preViewHalfHeight +
                ", preViewCutViewRectF=" + preViewCutViewRectF +
                ", preCenterX=" + preCenterX +
                ", preCenterY=" + preCenterY +
                ", preHalfWidth=" + preHalfWidth +
                ", preHalfHeight=" + preHalfHeight +
                ", defaultRatio=" + defaultRatio +
                ", context=" + context +
                ", scaleMinHalfWidth=" + scaleMinHalfWidth +
                ", scaleMinHalfHeight=" + scaleMinHalfHeight +
                '}';
    }
}
