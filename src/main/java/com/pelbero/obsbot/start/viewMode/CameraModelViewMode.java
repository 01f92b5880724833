/*
 * Publishes a camera mode code to observers. Observers are lifecycle-bound, or registered forever
 * when the owner is null.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;

public class CameraModelViewMode extends ViewModel {
    /**
     * Values sent through modifyCameraMode. Nothing here checks that a code is one of these three.
     */
    public static final int NDI_MODE = 1;
    public static final int RTSP_MODE = 2;
    public static final int CHECK_MODE = 3;


    private final SimplePeekLiveData<Integer> cameraModeData = new SimplePeekLiveData<>();


    public void addCameraModeObserver(LifecycleOwner owner, @NonNull Observer<Integer> notify) {
        if (owner != null) {
            cameraModeData.observe(owner, notify);
        } else {
            cameraModeData.observeForever(notify);
        }
    }

    public void modifyCameraMode(int modeCode) {
        cameraModeData.setValue(modeCode);
    }


}
