/*
 * Shares one boolean target-tracking state among observers. Observers must be lifecycle-bound, so
 * they detach when their owner is destroyed. removeTrackTargetObservable detaches one earlier.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;

public class AiSetViewModel extends ViewModel {
    private final SimplePeekLiveData<Boolean> trackTargetState = new SimplePeekLiveData<>();

    public void addTrackTargetObservable(@NonNull LifecycleOwner lifecycle, @NonNull Observer<Boolean> trackTargetState) {
        this.trackTargetState.observe(lifecycle, trackTargetState);
    }

    public void removeTrackTargetObservable(@NonNull Observer<Boolean> trackTargetState) {
        this.trackTargetState.removeObserver(trackTargetState);
    }

    public void modifyNewTrackState(boolean newState) {
        this.trackTargetState.setValue(newState);
    }
}
