/*
 * Holds the mutable state of one cut area on screen. It stores a centre, half-width and
 * half-height, a state from CutStateEnum, pan/pitch angles and offsets, and out-of-view display
 * values. adjustBorder moves the centre while keeping the whole area inside borderRectF, then
 * rewrites presetIconRectF. getDrawCutRectF builds the drawn rectangle by shifting that area by
 * the pan/pitch offsets. The rect getters return shared instances that later calls overwrite, so
 * callers must copy a rect they need to keep. A bitmap is decoded on first use and can be released
 * and decoded again.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pelbero.obsbot.start2.R;

import java.util.Objects;

import app.util2.AppContext;

public class CutArea {

    /*圆心X*/
    private float centerX;
    /*圆心Y*/
    private float centerY;
    /**
     * Half the area's horizontal extent in pixels, used by both adjustBorder and getDrawCutRectF.
     */
    private float halfDistanceWidth;
    private float halfDistanceHigh;

    /**
     * Holds a CutStateEnum value, although the setter accepts any int.
     */
    private int currentState;

    private int position;

    /**
     * Reused rect that the setter can replace or null. adjustBorder needs it to be non-null.
     */
    private RectF presetIconRectF = new RectF();

    private float targetCenterX, targetCenterY;

    /**
     * Only its width and height act as limits, so centre coordinates are measured from its own
     * top-left as 0,0.
     */
    private RectF borderRectF;

    /**
     * Allocated on the first getDrawCutRectF call and rewritten on each later call.
     */
    private RectF drawCutRectF;
    /**
     * Starts at 1 rather than 0.
     */
    private int presetPosition=1;

    private boolean isCanDraw;

    /**
     * 相对中心的Pitch角
     */
    private float pitchAngle;

    /**
     * 相对中心的pan角
     */
    private float panAngle;
    /**
     * out状态下显示的XY坐标
     */
    private float outCenterX;
    private float outCenterY;
    /**
     * out状态下显示的相对静止的角度
     */
    private int outAngle;

    private int currentMoveTag;

    private Bitmap outPresetBitmap;

    /**
     * Subtracted from the horizontal edges of the drawn rect, with diffPitchLength doing the same
     * vertically.
     */
    private float diffPanLength;
    private float diffPitchLength;

    private float maxDistance;

    /*设置圆心X*/
    public void setCenterX(float mCenterX) {
        this.centerX = mCenterX;
    }

    public float getCenterX() {
        return centerX;
    }

    /*设置圆心Y*/
    public void setCenterY(float mCenterY) {
        this.centerY = mCenterY;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setPresetIconRectF(RectF presetIconRectF) {
        this.presetIconRectF = presetIconRectF;
    }

    /**
     * Centres an icon of the given size on the current centre, halving with a shift so odd sizes
     * lose a pixel. For example, a width of 25 gives 12 on each side, so the rect is 24 wide. The
     * shared rect is returned.
     */
    public RectF getPresetIconRectF(int intrinsicWidth, int intrinsicHeight) {
        if (presetIconRectF == null) {
            presetIconRectF = new RectF();
        }

        presetIconRectF.set(centerX - (intrinsicWidth >> 1), centerY - (intrinsicHeight >> 1), centerX + (intrinsicWidth >> 1), centerY + (intrinsicHeight >> 1));

        return presetIconRectF;
    }

    /**
     * Returns the rect as last written, without recomputing, and it can be null if it was set so.
     */
    public RectF getPresetIconRectF() {
        return presetIconRectF;
    }

    public void setHalfDistanceWidth(float halfDistanceWidth) {
        this.halfDistanceWidth = halfDistanceWidth;
    }

    public float getHalfDistanceWidth() {
        return halfDistanceWidth;
    }

    public void setHalfDistanceHigh(float halfDistanceHigh) {
        this.halfDistanceHigh = halfDistanceHigh;
    }

    public float getHalfDistanceHigh() {
        return halfDistanceHigh;
    }

    /**
     * 设置状态，取值见 {@link CutStateEnum}
     */
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTargetCenterX(float targetCenterX) {
        this.targetCenterX = targetCenterX;
    }

    public float getTargetCenterX() {
        return targetCenterX;
    }

    public void setTargetCenterY(float targetCenterY) {
        this.targetCenterY = targetCenterY;
    }

    public float getTargetCenterY() {
        return targetCenterY;
    }

    public RectF getBorderRectF() {
        return borderRectF;
    }

    public void setBorderRectF(RectF borderRect1F) {
        this.borderRectF = borderRect1F;
    }

    /**
     * 调整四边边界，不超过圆心的可活动范围
     */
    public void adjustBorder(float x, float y) {
        // Without a border nothing changes, not even the centre.
        if (borderRectF == null) {
            return;
        }

        centerX = x;
        centerY = y;

        // Example: border width 1000 with half-width 100 turns x=50 into 100 and x=950 into 900.
        // When the half-width is over half the border, both checks fire and the right-edge clamp
        // wins.
        if (x - halfDistanceWidth <= 0) {
            centerX = halfDistanceWidth;
        }
        if ((borderRectF.width() - halfDistanceWidth - x) <= 0) {
            centerX = borderRectF.width() - halfDistanceWidth;
        }

        // The same clamping applies vertically with halfDistanceHigh and the border height.
        if ((y - halfDistanceHigh) <= 0) {
            centerY = halfDistanceHigh;
        }
        if ((borderRectF.height() - y - halfDistanceHigh) <= 0) {
            centerY = borderRectF.height() - halfDistanceHigh;
        }

        // Unlike the two-argument getter, this sizes the rect to the full area, not to an icon.
        presetIconRectF.set(centerX - halfDistanceWidth, centerY - halfDistanceHigh, centerX + halfDistanceWidth, centerY + halfDistanceHigh);
    }

    public void setPresetPosition(int presetPosition) {
        this.presetPosition = presetPosition;
    }

    public int getPresetPosition() {
        return presetPosition;
    }

    public void setCanDraw(boolean canDraw) {
        isCanDraw = canDraw;
    }

    public boolean isCanDraw() {
        return isCanDraw;
    }

    public float getPitchAngle() {
        return pitchAngle;
    }

    public void setPitchAngle(float pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public float getPanAngle() {
        return panAngle;
    }

    public void setPanAngle(float panAngle) {
        this.panAngle = panAngle;
    }

    public void setOutCenterX(float outCenterX) {
        this.outCenterX = outCenterX;
    }

    public float getOutCenterX() {
        return outCenterX;
    }

    public void setOutCenterY(float outCenterY) {
        this.outCenterY = outCenterY;
    }

    public float getOutCenterY() {
        return outCenterY;
    }

    public void setOutAngle(int outAngle) {
        this.outAngle = outAngle;
    }

    public int getOutAngle() {
        return outAngle;
    }

    public void setCurrentMoveTag(int currentMoveTag) {
        this.currentMoveTag = currentMoveTag;
    }

    public int getCurrentMoveTag() {
        return currentMoveTag;
    }

    public Bitmap getOutPresetBitmap() {
        // A missing or recycled bitmap is decoded again, so the getter always returns a usable
        // one.
        if(outPresetBitmap==null||outPresetBitmap.isRecycled()){
            outPresetBitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.preset_narrow);
        }
        return outPresetBitmap;
    }

    public void releaseOutPresetBitmap() {
        // Nulling after recycling makes the next getter call decode a fresh bitmap.
        if (outPresetBitmap != null && !outPresetBitmap.isRecycled()) {
            outPresetBitmap.recycle();
            outPresetBitmap = null;
        }
    }

    public void setDiffPanLength(float diffPanLength) {
        this.diffPanLength = diffPanLength;
    }

    public float getDiffPanLength() {
        return diffPanLength;
    }

    public void setDiffPitchLength(float diffPitchLength) {
        this.diffPitchLength = diffPitchLength;
    }

    public float getDiffPitchLength() {
        return diffPitchLength;
    }

    public RectF getDrawCutRectF() {
        if(drawCutRectF==null){
            drawCutRectF = new RectF();
        }
        // Example: centre 500,300, half sizes 100,50, pan 20 and pitch -10 give left 380, top 260,
        // right 580, bottom 360.
        drawCutRectF.set(centerX - halfDistanceWidth-diffPanLength, centerY - halfDistanceHigh-diffPitchLength, centerX + halfDistanceWidth-diffPanLength, centerY + halfDistanceHigh-diffPitchLength);
        return drawCutRectF;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CutArea cutArea = (CutArea) o;
        // Ignores presetPosition, isCanDraw, angles, out values, move tag, bitmap, offsets and
        // maxDistance. Because the compared fields are mutable, equality and hash change after
        // setters, adjustBorder or getDrawCutRectF.
        return Float.compare(cutArea.centerX, centerX) == 0 && Float.compare(cutArea.centerY, centerY) == 0 && Float.compare(cutArea.halfDistanceWidth, halfDistanceWidth) == 0 && Float.compare(cutArea.halfDistanceHigh, halfDistanceHigh) == 0 && currentState == cutArea.currentState && position == cutArea.position && Float.compare(cutArea.targetCenterX, targetCenterX) == 0 && Float.compare(cutArea.targetCenterY, targetCenterY) == 0 && Objects.equals(presetIconRectF, cutArea.presetIconRectF) && Objects.equals(borderRectF, cutArea.borderRectF) && Objects.equals(drawCutRectF, cutArea.drawCutRectF);
    }

    @Override
    public int hashCode() {
        return Objects.hash(centerX, centerY, halfDistanceWidth, halfDistanceHigh, currentState, position, presetIconRectF, targetCenterX, targetCenterY, borderRectF, drawCutRectF);
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    @NonNull
    @Override
    public String toString() {
        return "CutArea{" + "centerX=" + centerX + ", centerY=" + centerY + ", halfDistanceWidth=" + halfDistanceWidth + ", halfDistanceHigh=" + halfDistanceHigh + ", currentState=" + currentState + ", position=" + position + ", presetIconRectF=" + presetIconRectF + ", targetCenterX=" + targetCenterX + ", targetCenterY=" + targetCenterY + ", borderRectF=" + borderRectF + ", drawCutRectF=" + drawCutRectF + ", presetPosition=" + presetPosition + ", isCanDraw=" + isCanDraw + ", pitchAngle=" + pitchAngle + ", panAngle=" + panAngle + ", outCenterX=" + outCenterX + ", outCenterY=" + outCenterY + ", outAngle=" + outAngle + ", currentMoveTag=" + currentMoveTag + ", outPresetBitmap=" + outPresetBitmap + ", diffPanLength=" + diffPanLength + ", diffPitchLength=" + diffPitchLength + ", maxDistance=" + maxDistance + '}';
    }
}
