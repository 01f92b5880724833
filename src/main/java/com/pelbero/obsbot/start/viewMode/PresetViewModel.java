/*
 * Carries preset add, update, delete and activate requests from senders to observers through one
 * peek-able live value. Senders call dispatchPresetHandle, and receivers subscribe or unsubscribe
 * with the observer methods.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.entity.PresetHandleBean;

public class PresetViewModel extends ViewModel {
    /**
     * Public action codes; this class never reads them itself.
     */
    public static final int HANDLE_ADD = 1;
    public static final int HANDLE_UPDATE = 2;
    public static final int HANDLE_DEL = 3;
    public static final int HANDLE_ACTIVE = 4;

    private final SimplePeekLiveData<PresetHandleBean> handlePresetPosition = new SimplePeekLiveData<>();


    /**
     * Marked main-thread because the value is written with setValue and there is no postValue
     * path.
     */
    @MainThread
    public void dispatchPresetHandle(PresetHandleBean presetHandleBean) {
        handlePresetPosition.setValue(presetHandleBean);
    }

    /**
     * A null owner registers a forever observer. It is not tracked here, so the caller must pass
     * it to removeActivePresetObserver.
     */
    public void addActivePresetObserver(LifecycleOwner owner, @NonNull Observer<PresetHandleBean> handlePresetPositionObserver) {
        if (owner != null) {
            handlePresetPosition.observe(owner, handlePresetPositionObserver);
        } else {
            handlePresetPosition.observeForever(handlePresetPositionObserver);
        }
    }

    public void removeActivePresetObserver(@NonNull Observer<PresetHandleBean> handlePresetPositionObserver) {
        handlePresetPosition.removeObserver(handlePresetPositionObserver);
    }
}
