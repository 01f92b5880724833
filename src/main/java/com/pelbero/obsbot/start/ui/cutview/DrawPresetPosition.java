/*
 * Draws preset markers: a bitmap centered on a CutArea's center with a "P" plus position label
 * centered over it. Four marker bitmaps decode lazily from resources and are cached. The
 * create-preset bitmap's size serves as the marker size, both for centering and for the size
 * getters. Two TextPaints are built once: the label paint, whose size and color drawPreset sets on
 * each call, and a smaller white paint with a shadow, handed to callers through its getter.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.res.R;

import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

public class DrawPresetPosition {

    /**
     * Label paint; it starts in the cut-view stroke color, which drawPreset replaces with its
     * textColor argument.
     */
    private final TextPaint textPaint;
    private Context context;
    /**
     * Reused bounds for measuring the label, created on the first draw.
     */
    private Rect textBound;
    private Bitmap createPresetPositionBitmap;
    private Bitmap selectPresetPositionBitmap;
    private Bitmap handlePresetPositionBitmap;
    private Bitmap aiPresetPositionBitmap;
    private TextPaint textOutPresetPaint;

    public DrawPresetPosition(Context context) {
        this.context = context;
        int cutViewRectStrokeColor = ContextCompat.getColor(context, R.color.cut_view_rect_stroke);
        int textSize = DensityUtils.dpToPx(context, 18);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textSize);
        textPaint.setTextSize(textSize);
        textPaint.setColor(cutViewRectStrokeColor);
        textPaint.setTypeface(TypefaceUtils.getLatinSemiBold(context));

        textOutPresetPaint = new TextPaint();
        textOutPresetPaint.setAntiAlias(true);
        textOutPresetPaint.setColor(textSize);
        textOutPresetPaint.setTextSize(DensityUtils.dpToPx(context, 12));
        textOutPresetPaint.setColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));
        // Shadow blur radius 3, offset 0 px across and 1 px down, tinted with the preset-out
        // color.
        textOutPresetPaint.setShadowLayer(3, 0
                , 1, ContextCompat.getColor(context, R.color.preset_out_color));
    }

    public void drawPreset(Canvas canvas, Paint mPaint, Bitmap presetBitmap, CutArea cutArea, int textColor) {
        // Centering subtracts half of the create-preset bitmap's size, whatever presetBitmap is
        // passed; the shift truncates, so a 41 px width moves by 20.
        canvas.drawBitmap(presetBitmap,
                cutArea.getCenterX() - (getPresetBitMapWidth() >> 1),
                cutArea.getCenterY() - (getPresetBitMapHeight() >> 1), mPaint);
        String text = "P" + cutArea.getPosition();
        if (textBound == null) {
            textBound = new Rect();
        }
        int textSize = DensityUtils.dpToPx(context, 18);
        // Each call sets the label size back to 18 dp before measuring.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.getTextBounds(text, 0, text.length(), textBound);
        cutArea.getCenterX();
        textBound.width();
        cutArea.getCenterY();
        textBound.height();
        // The label is centered horizontally on its measured width, with the baseline half the
        // measured height below center: bounds of 40x20 at center (200,100) give x 180 and
        // baseline 110.
        canvas.drawText(text,
                cutArea.getCenterX() - (textBound.width() >> 1),
                cutArea.getCenterY() + (textBound.height() >> 1), textPaint);
    }


    public Bitmap getAiPresetPositionBitmap() {
        if (aiPresetPositionBitmap == null) {
            aiPresetPositionBitmap = BitmapFactory.decodeResource(context.getResources(),
                    com.pelbero.obsbot.start2.R.mipmap.preset_ai);
        }
        return aiPresetPositionBitmap;
    }

    public Bitmap getCreatePresetPositionBitmap() {
        if (createPresetPositionBitmap == null) {
            createPresetPositionBitmap = BitmapFactory.decodeResource(context.getResources(),
                    com.pelbero.obsbot.start2.R.mipmap.create_preset_position);
        }
        return createPresetPositionBitmap;
    }

    public Bitmap getHandlePresetPositionBitmap() {
        if (handlePresetPositionBitmap == null) {
            handlePresetPositionBitmap = BitmapFactory.decodeResource(context.getResources(),
                    com.pelbero.obsbot.start2.R.mipmap.handle_preset_position);
        }
        return handlePresetPositionBitmap;
    }

    /**
     * Decodes the create-preset bitmap first if it is not cached yet.
     */
    public int getPresetBitMapHeight() {
        return getCreatePresetPositionBitmap().getHeight();
    }

    public int getPresetBitMapWidth() {
        return getCreatePresetPositionBitmap().getWidth();
    }

    public Bitmap getSelectPresetPositionBitmap() {
        if (selectPresetPositionBitmap == null) {
            selectPresetPositionBitmap = BitmapFactory.decodeResource(context.getResources(),
                    com.pelbero.obsbot.start2.R.mipmap.select_preset_position);
        }
        return selectPresetPositionBitmap;
    }

    public TextPaint getTextOutPresetPaint() {
        return textOutPresetPaint;
    }
}
