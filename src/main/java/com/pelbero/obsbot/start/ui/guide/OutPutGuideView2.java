/*
 * Builds a full-screen translucent overlay that shows three icon-and-caption hints stacked
 * vertically: click, then scan, then move. Each icon is a fixed-size image centred horizontally,
 * and its caption sits directly below it at the same width. The three icons are linked top to
 * bottom into one vertical ConstraintLayout chain, from the parent's top edge to its bottom edge.
 * A tap anywhere on the overlay calls the step contract set through setIStepContract, which lets
 * the guide advance; until a contract is set, taps do nothing.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.IStepContract;

import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

/**
 * There is no (Context, AttributeSet) constructor, so the view can only be created in code and the
 * lint check for XML-inflatable views is suppressed.
 */
@SuppressLint("ViewConstructor")
public class OutPutGuideView2 extends ConstraintLayout implements View.OnClickListener {

    private final Rect presetViewRect;
    /**
     * Receives goNextStep on each tap; it stays null until setIStepContract is called, and taps
     * are ignored while it is null.
     */
    private IStepContract iStepContract;

    public OutPutGuideView2(@NonNull Context context, Rect rect) {
        super(context, null);
        this.presetViewRect = rect;
        // Runs inside the constructor, so all six child views exist as soon as the object is
        // built.
        initViews();

    }

    /**
     * FIT_CENTER scales the drawable to fit the fixed square box without distorting it.
     */
    private ImageView createImageView(Context context, @DrawableRes int resId) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(resId);
        return imageView;
    }

    /**
     * Shared caption styling: centred white text in the regular font at the sp_15 dimension, so
     * all three captions look the same.
     */
    private TextView createTextView(Context context, @StringRes int resId) {
        TextView textView = new TextView(context);
        textView.setTextSize(DensityUtils.getSpDimension(context, R.dimen.sp_15));
        textView.setTextColor(context.getColor(com.pelbero.obsbot.start.R.color.white));
        textView.setText(resId);
        textView.setGravity(Gravity.CENTER);
        TypefaceUtils.applyRegularFont(context, textView);
        return textView;
    }

    private void initViews() {
        // The children set no click listeners of their own, so plain ImageViews and TextViews pass
        // taps through to this overlay, and a tap anywhere advances the step.
        setOnClickListener(this);
        // The colour string is read as ARGB, so the alpha byte leaves the black backdrop partly
        // see-through.
        setBackgroundColor(Color.parseColor("#B3000000"));
        //点击的动作指示
        ImageView clickIv = createImageView(getContext(), com.pelbero.obsbot.start2.R.mipmap.img_click_n);
        clickIv.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_click_iv);
        // WRAP_CONTENT is only a placeholder; the next two lines replace it with the fixed
        // size_130 square.
        LayoutParams clickParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clickParams.width = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        clickParams.height = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        clickParams.endToEnd = LayoutParams.PARENT_ID;
        clickParams.startToStart = LayoutParams.PARENT_ID;
        clickParams.topToTop = LayoutParams.PARENT_ID;
        // This refers to the scan icon's id before that view is added. ConstraintLayout resolves
        // ids at layout time, so the order of addView calls does not matter.
        clickParams.bottomToTop = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
        // The click icon is the topmost chain member and therefore the chain head, whose style
        // governs the whole chain; spread divides the free vertical space evenly around the three
        // icons.
        clickParams.verticalChainStyle = LayoutParams.CHAIN_SPREAD;
        clickIv.setLayoutParams(clickParams);
        this.addView(clickIv);
        TextView clickTv = createTextView(getContext(), R.string.guide_out_put_click_hint);
        clickTv.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_click_hint_tv);
        // MATCH_CONSTRAINT together with start/end tied to the icon makes the caption exactly as
        // wide as the icon, so longer text wraps under it.
        LayoutParams clickTvLp = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        clickTvLp.startToStart = com.pelbero.obsbot.start2.R.id.out_put_guide_click_iv;
        clickTvLp.endToEnd = com.pelbero.obsbot.start2.R.id.out_put_guide_click_iv;
        clickTvLp.topToBottom = com.pelbero.obsbot.start2.R.id.out_put_guide_click_iv;
        clickTv.setLayoutParams(clickTvLp);
        this.addView(clickTv);

        //扫描的动作指示
        ImageView scanIv = createImageView(getContext(), com.pelbero.obsbot.start2.R.mipmap.img_scale_n);
        scanIv.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv);
        LayoutParams scanParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scanParams.width = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        scanParams.height = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        scanParams.endToEnd = LayoutParams.PARENT_ID;
        scanParams.startToStart = LayoutParams.PARENT_ID;
        // The middle link of the chain points both up to the click icon and down to the move icon,
        // which makes the three icons one chain instead of separate constraints.
        scanParams.topToBottom = com.pelbero.obsbot.start2.R.id.out_put_guide_click_iv;
        scanParams.bottomToTop = com.pelbero.obsbot.start2.R.id.out_put_guide_move_iv;
        clickParams.verticalChainStyle = LayoutParams.CHAIN_SPREAD;
        scanIv.setLayoutParams(scanParams);
        this.addView(scanIv);
        TextView scanTv = createTextView(getContext(), R.string.guide_out_put_scan_hint);
        scanTv.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_scan_hint_tv);
        LayoutParams scanTvLp = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        scanTvLp.startToStart = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
        scanTvLp.endToEnd = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
        scanTvLp.topToBottom = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
        scanTv.setLayoutParams(scanTvLp);
        this.addView(scanTv);

        //上下移动的动作指示
        ImageView moveIv = createImageView(getContext(), com.pelbero.obsbot.start2.R.mipmap.img_move_n);
        moveIv.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_move_iv);
        LayoutParams moveParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moveParams.width = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        moveParams.height = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        moveParams.endToEnd = LayoutParams.PARENT_ID;
        moveParams.startToStart = LayoutParams.PARENT_ID;
        moveParams.topToBottom = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
        // Tying the last icon to the parent's bottom closes the chain; without it the icons would
        // not spread over the full height.
        moveParams.bottomToBottom = LayoutParams.PARENT_ID;
        clickParams.verticalChainStyle = LayoutParams.CHAIN_SPREAD;
        // The bottom margin lifts the last icon, and the caption that hangs below it, away from
        // the bottom edge.
        moveParams.bottomMargin = DensityUtils.getDimenPx(getContext(), R.dimen.size_25);
        moveIv.setLayoutParams(moveParams);
        this.addView(moveIv);
        TextView moveTv = createTextView(getContext(), R.string.guide_out_put_move_hint);
        moveTv.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_move_hint_tv);
        LayoutParams moveTvLp = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        moveTvLp.startToStart = com.pelbero.obsbot.start2.R.id.out_put_guide_move_iv;
        moveTvLp.endToEnd = com.pelbero.obsbot.start2.R.id.out_put_guide_move_iv;
        moveTvLp.topToBottom = com.pelbero.obsbot.start2.R.id.out_put_guide_move_iv;
        moveTv.setLayoutParams(moveTvLp);
        this.addView(moveTv);

    }

    @Override
    public void onClick(View view) {
        // When no contract is set yet, the tap is simply dropped.
        if (iStepContract != null) {
            iStepContract.goNextStep();
        }
    }


    public void setIStepContract(IStepContract iStepContract) {
        this.iStepContract = iStepContract;
    }
}
