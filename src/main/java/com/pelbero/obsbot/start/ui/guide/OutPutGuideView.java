/*
 * Draws a semi-transparent overlay holding three icon-and-hint pairs (scan, click, move), all
 * built in code, and advances through IStepContract when tapped. Placement depends on
 * VerticalManager.INSTANCE.deviceDirection(). When it is false, the scan icon is placed by margins
 * over presetViewRect, with the click icon to its left and the move icon to its right. When it is
 * true, the scan icon is centred in the overlay, with click above and move below. Each hint sits
 * under its icon and spans the icon's width.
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
import androidx.constraintlayout.widget.ConstraintSet;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.IStepContract;
import com.pelbero.obsbot.start.vertical.VerticalManager;

import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

@SuppressLint("ViewConstructor")
public class OutPutGuideView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Screen area the scan icon lines up with when deviceDirection() is false; if null, the icon
     * is placed from the overlay's top-left corner.
     */
    private final Rect presetViewRect;
    private IStepContract iStepContract;

    /**
     * Stores the rect before building the children, because initViews reads it from within the
     * constructor.
     */
    public OutPutGuideView(@NonNull Context context, Rect presetViewRect) {
        super(context, null);
        this.presetViewRect = presetViewRect;
        initViews();
    }

    /**
     * FIT_CENTER scales each image into the fixed square size its layout params set.
     */
    private ImageView createImageView(Context context, @DrawableRes int resID) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(resID);
        return imageView;
    }

    /**
     * Every hint label uses white, centred text in the regular font, sized from the sp_15
     * dimension.
     */
    private TextView createTextView(Context context, @StringRes int resID) {
        final TextView textView = new TextView(context);
        textView.setTextSize(DensityUtils.getSpDimension(context, R.dimen.sp_15));
        textView.setTextColor(context.getColor(com.pelbero.obsbot.start.R.color.white));
        textView.setText(resID);
        textView.setGravity(Gravity.CENTER);
        TypefaceUtils.applyRegularFont(context, textView);
        return textView;
    }

    private void initViews() {
        setOnClickListener(this);
        // The icons and labels are never made clickable, so a tap anywhere on the overlay,
        // including on them, reaches onClick; the semi-transparent black dims the screen beneath.
        setBackgroundColor(Color.parseColor("#B3000000"));

        int viewLeft = presetViewRect == null ? 0 : presetViewRect.left;
        int viewTop = presetViewRect == null ? 0 : presetViewRect.top;
        // Half the rect's width, used to centre the scan icon horizontally on the rect.
        int horizontalMargin = presetViewRect == null ? 0 : presetViewRect.width() >> 1;

        View scanImageView = createImageView(getContext(), com.pelbero.obsbot.start2.R.mipmap.img_scale_n);
        // The hint, click and move views all constrain themselves to this id, so the scan icon
        // must carry it.
        scanImageView.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv);
        LayoutParams scanLayout = new LayoutParams(ConstraintSet.WRAP_CONTENT, ConstraintSet.WRAP_CONTENT);
        scanLayout.width = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        scanLayout.height = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        scanLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        scanLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            // Centres the icon on the rect: with left 100, width 400 and a 260px icon, leftMargin
            // = 100 + 200 - 130 = 170, which puts the icon's centre at x 300, the rect's centre.
            // Its top sits size_109 below the rect's top.
            scanLayout.leftMargin = viewLeft + horizontalMargin - (scanLayout.width >> 1);
            scanLayout.topMargin = viewTop + DensityUtils.getDimenPx(getContext(), R.dimen.size_109);
        } else {
            // Tied to all four parent edges, the icon is centred in the overlay; this branch sets
            // no margins.
            scanLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            scanLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        scanImageView.setLayoutParams(scanLayout);
        addView(scanImageView);

        View scanHintView = createTextView(getContext(), R.string.guide_out_put_scan_hint);
        scanHintView.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_scan_hint_tv);
        // A width of 0 means match constraints, so with start and end tied to the icon, the label
        // is exactly as wide as the icon, with its text centred under it.
        LayoutParams scanHintLayout = new LayoutParams(0, ConstraintSet.WRAP_CONTENT);
        scanHintLayout.startToStart = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
        scanHintLayout.endToEnd = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
        scanHintLayout.topToBottom = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
        scanHintView.setLayoutParams(scanHintLayout);
        addView(scanHintView);


        View playImageView = createImageView(getContext(), com.pelbero.obsbot.start2.R.mipmap.img_click_n);
        playImageView.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_click_iv);
        LayoutParams playLayout = new LayoutParams(ConstraintSet.WRAP_CONTENT, ConstraintSet.WRAP_CONTENT);
        playLayout.width = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        playLayout.height = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            // Placed left of the scan icon, top-aligned with it and size_71 apart.
            playLayout.endToStart = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            playLayout.topToTop = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            playLayout.rightMargin = DensityUtils.getDimenPx(getContext(), R.dimen.size_71);
        } else {
            // Kept in the scan icon's column and held between the parent top and the icon's top,
            // so it is centred in the space above the icon.
            playLayout.endToEnd = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            playLayout.startToStart = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            playLayout.bottomToTop = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            playLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        playImageView.setLayoutParams(playLayout);
        addView(playImageView);

        View playHintView = createTextView(getContext(), R.string.guide_out_put_click_hint);
        playHintView.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_click_hint_tv);
        LayoutParams playHintLayout = new LayoutParams(0, ConstraintSet.WRAP_CONTENT);
        playHintLayout.startToStart = com.pelbero.obsbot.start2.R.id.out_put_guide_click_iv;
        playHintLayout.endToEnd = com.pelbero.obsbot.start2.R.id.out_put_guide_click_iv;
        playHintLayout.topToBottom = com.pelbero.obsbot.start2.R.id.out_put_guide_click_iv;
        playHintView.setLayoutParams(playHintLayout);
        addView(playHintView);


        View transformView = createImageView(getContext(), com.pelbero.obsbot.start2.R.mipmap.img_move_n);
        transformView.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_move_iv);
        LayoutParams transformLayout = new LayoutParams(ConstraintSet.WRAP_CONTENT, ConstraintSet.WRAP_CONTENT);
        transformLayout.width = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        transformLayout.height = DensityUtils.getDimenPx(getContext(), R.dimen.size_130);
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            // Mirrors the click icon: to the right of the scan icon with a size_71 gap, or in the
            // other branch centred in the space between the scan icon and the parent bottom.
            transformLayout.startToEnd = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            transformLayout.topToTop = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            transformLayout.leftMargin = DensityUtils.getDimenPx(getContext(), R.dimen.size_71);
        } else {
            transformLayout.endToEnd = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            transformLayout.startToStart = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            transformLayout.topToBottom = com.pelbero.obsbot.start2.R.id.out_put_guide_scan_iv;
            transformLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        transformView.setLayoutParams(transformLayout);
        addView(transformView);


        View transformHintView = createTextView(getContext(), R.string.guide_out_put_move_hint);
        transformHintView.setId(com.pelbero.obsbot.start2.R.id.out_put_guide_move_hint_tv);
        LayoutParams tranformHintLayout = new LayoutParams(0, ConstraintSet.WRAP_CONTENT);
        tranformHintLayout.startToStart = com.pelbero.obsbot.start2.R.id.out_put_guide_move_iv;
        tranformHintLayout.endToEnd = com.pelbero.obsbot.start2.R.id.out_put_guide_move_iv;
        tranformHintLayout.topToBottom = com.pelbero.obsbot.start2.R.id.out_put_guide_move_iv;
        transformHintView.setLayoutParams(tranformHintLayout);
        addView(transformHintView);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until setIStepContract has supplied a listener.
        if (iStepContract != null) iStepContract.goNextStep();
    }

    public void setIStepContract(IStepContract iStepContract) {
        this.iStepContract = iStepContract;
    }

}
