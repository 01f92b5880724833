/*
 * Shows a looping Lottie animation full-screen over a translucent backdrop, and forwards any tap
 * to the step contract so the guide can advance. The animation file is chosen at construction from
 * VerticalManager's device direction. Playback starts through showGuide. runState records a
 * detach, so an animation that was cancelled when the view left the window starts again on the
 * next attach.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.pelbero.obsbot.start.contract.IStepContract;
import com.pelbero.obsbot.start.vertical.VerticalManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class SelectTargetGuideView extends LottieAnimationView implements View.OnClickListener {

    /**
     * Becomes true when the view is detached and is cleared on the next attach; only then does
     * onAttachedToWindow restart playback.
     */
    private final AtomicBoolean runState = new AtomicBoolean();
    private IStepContract iStepContract;
    public boolean isVertical;

    public SelectTargetGuideView(Context context) {
        this(context, null);
    }

    public SelectTargetGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTargetGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setBackgroundColor(Color.parseColor("#B3000000"));
        setScaleType(ScaleType.FIT_CENTER);
        setScaleType(ScaleType.FIT_CENTER);
        // When deviceDirection is true the vertical-layout animation is used, otherwise the
        // default one.
        if(VerticalManager.INSTANCE.deviceDirection()){
            setAnimation("images/ai_select_people_vertical.json");
        }else {
            setAnimation("images/ai_select_people.json");
        }
        // Integer.MAX_VALUE repeats make the loop effectively endless.
        setRepeatCount(Integer.MAX_VALUE);
        // Shows the middle frame as a still image until playAnimation is called.
        setProgress(0.5f);
        // Folder from which bitmaps referenced by the animation JSON are loaded.
        setImageAssetsFolder("images/");
        // The animation plays even when the system's animation scale is turned off.
        setIgnoreDisabledSystemAnimations(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the flag is false, so nothing plays until showGuide is called; after
        // a detach-reattach cycle, playback resumes by itself.
        if (runState.get()) {
            runState.getAndSet(false);
            this.showGuide();
        }
    }

    @Override
    public void onClick(View view) {
        if (iStepContract != null) {
            iStepContract.goNextStep();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marks that playback must restart, because the animation is cancelled just below.
        runState.getAndSet(true);
        if(isAnimating()){
            cancelAnimation();
        }
    }

    public void setIStepContract(IStepContract iStepContract) {
        this.iStepContract = iStepContract;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public void showGuide() {
        this.playAnimation();
    }
}
