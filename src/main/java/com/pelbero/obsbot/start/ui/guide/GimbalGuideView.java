/*
 * Shows the gimbal guide as a looping Lottie animation over a 70% black background. The animation
 * file is chosen once in the constructor from VerticalManager.INSTANCE.deviceDirection(). A click
 * calls goNextStep when a step contract is set. showGimbalGuide starts playback. A detach cancels
 * playback and sets runState so that the next attach restarts it.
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
import com.pelbero.obsbot.start.vertical.VerticalManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class GimbalGuideView extends LottieAnimationView implements View.OnClickListener {
    private IStepContract iStepContract;
    /**
     * True only between a detach and the next attach; it starts false, so the first attach does
     * not start playback.
     */
    private final AtomicBoolean runState = new AtomicBoolean();


    public GimbalGuideView(Context context) {
        this(context, null);
    }

    public GimbalGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GimbalGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setBackgroundColor(Color.parseColor("#B3000000"));
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Read once here; a later change in direction does not swap the animation file.
        if (VerticalManager.INSTANCE.deviceDirection()) {
            setAnimation("images/gimbal_vertical.json");
        } else {
            setAnimation("images/gimbal.json");
        }
        // Integer.MAX_VALUE repeats make the loop effectively endless.
        setRepeatCount(Integer.MAX_VALUE);
        // Shows the halfway frame until playback starts.
        setProgress(0.5f);
        setImageAssetsFolder("images/");
        // Plays even when system animations are turned off.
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
            showGimbalGuide();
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

    public void showGimbalGuide() {
        playAnimation();
    }
}
