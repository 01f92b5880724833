/*
 * Publishes a factory-reset flag to observers. It can be written from any thread, with setValue
 * used on the main thread and postValue elsewhere.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;

import handler.MainThreadHandler;

/**
 * 负责进行解耦设备重置的工作
 */
public class ResetFactoryViewModel extends ViewModel {
    private final SimplePeekLiveData<Boolean> factoryResetViewModel = new SimplePeekLiveData<>();

    public void removeFactoryStateObservable(@NonNull Observer<Boolean> factoryResetObserver) {
        factoryResetViewModel.removeObserver(factoryResetObserver);
    }

    /**
     * A null owner registers a forever observer that is not tracked here. The caller must remove
     * it with removeFactoryStateObservable.
     */
    public void addFactoryStateObservable(LifecycleOwner owner, @NonNull Observer<Boolean> factoryResetObserver) {
        if (owner!=null){
            factoryResetViewModel.observe(owner,factoryResetObserver);
        }else {
            factoryResetViewModel.observeForever(factoryResetObserver);
        }
    }

    public void modifyNewState(boolean isFactoryReset) {
        // The thread check chooses the setter, so a reset result arriving off the main thread is
        // posted rather than set directly.
        if (MainThreadHandler.getInstance().isMainThread()) {
            factoryResetViewModel.setValue(isFactoryReset);
        } else {
            factoryResetViewModel.postValue(isFactoryReset);
        }

    }

}
