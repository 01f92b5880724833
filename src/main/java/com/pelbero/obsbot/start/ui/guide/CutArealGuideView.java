/*
 * Shows a full-screen Lottie guide step: a 70% black background with the output_frame animation
 * looping, fitted to the view. A click calls goNextStep when a step contract is set. Playback
 * starts only through showGuide. A detach cancels playback and sets runState, so the next attach
 * replays the animation.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.pelbero.obsbot.start.contract.IStepContract;

import java.util.concurrent.atomic.AtomicBoolean;

public class CutArealGuideView extends LottieAnimationView implements View.OnClickListener {
    private IStepContract iStepContract;
    /**
     * True only between a detach and the following attach; it starts false, so the first attach
     * does not start playback.
     */
    private final AtomicBoolean runState = new AtomicBoolean();


    public CutArealGuideView(Context context) {
        this(context, null);
    }

    public CutArealGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutArealGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setBackgroundColor(Color.parseColor("#B3000000"));
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setAnimation("images/output_frame.json");
        // Integer.MAX_VALUE repeats make the animation effectively endless.
        setRepeatCount(Integer.MAX_VALUE);
        // Shows the halfway frame until playback starts.
        setProgress(0.5f);
        setImageAssetsFolder("images/");
        // Lets the animation run even when system animations are turned off.
        setIgnoreDisabledSystemAnimations(true);
    }

    public void setIStepContract(IStepContract iStepContract) {
        this.iStepContract = iStepContract;
    }

    @Override
    public void onClick(View v) {
        if (iStepContract != null) {
            iStepContract.goNextStep();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (runState.get()) {
            // Cleared before replaying, so each detach causes at most one restart.
            runState.getAndSet(false);
            showGuide();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        runState.getAndSet(true);
        if (isAnimating()) {
            cancelAnimation();
        }
    }

    public void showGuide() {
        playAnimation();
    }
}
