/*
 * Darkens everything outside a crop box. drawShadow fills a saved layer with the given color, then
 * draws an opaque rectangle in DST_OUT mode to punch a hole, and restores the layer onto the
 * canvas. Because the hole is punched in the separate layer, it clears only the shadow and not
 * what was already drawn.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.res.R;

import app.util2.AppContext;

public class CutViewShadow {

    private int shadowColor = -1;
    private final RectF drawCutRectF;
    //边框阴影的宽度
    private int strokeWidth = 4;


    public CutViewShadow(Context context) {
        drawCutRectF = new RectF();
        shadowColor = ContextCompat.getColor(context, R.color.cut_view_shadow);

    }

    /**
     * 绘制裁剪框外的阴影，裁剪框内（按 strokeWidth 内缩）镂空
     */
    public void drawShadow(Canvas canvas, int shadowType, RectF cutRectF,
                           float customWidth, float customHeight, Paint paint) {
        drawCutRectF.set(cutRectF);
        // Working on a copy leaves the caller's rect untouched; the hole shrinks by strokeWidth
        // per side, so (100, 100, 500, 400) with the default 4 gives (104, 104, 496, 396).
        drawCutRectF.inset(strokeWidth, strokeWidth);
        // 新建自定义width和height的图层
        canvas.saveLayer(0, 0, customWidth, customHeight, paint);
        // 设置阴影颜色
        paint.setColor(shadowType);
        // The caller's paint keeps this fill style and the last color after the call; only its
        // xfermode is reset.
        paint.setStyle(Paint.Style.FILL);
        // 绘制新的具有自定义width和height的矩形
        canvas.drawRect(0, 0, customWidth, customHeight, paint);
        // 设置混合模式为DST_OUT，使得穿孔处理生效
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // 设置画笔颜色为不透明
        paint.setColor(ContextCompat.getColor(AppContext.getContext(), com.pelbero.obsbot.start.R.color.black));
        // 绘制穿孔处理后的矩形
        canvas.drawRect(drawCutRectF, paint); //中间是透空了，
        // 恢复混合模式
        paint.setXfermode(null);
        // 恢复画布状态
        canvas.restore();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * The shift rounds down: 8 gives 4, and 5 gives 2.
     */
    public void setStrokeWidth(int with) {
        //只取一半，均分左右
        this.strokeWidth = with >> 1;
    }
}
