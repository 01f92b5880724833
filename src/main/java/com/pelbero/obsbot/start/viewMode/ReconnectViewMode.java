package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;

import handler.MainThreadHandler;

public class ReconnectViewMode extends ViewModel {

    private final SimplePeekLiveData<Boolean> reconnectStatus = new SimplePeekLiveData<>();

    /**
     * postValue from other threads delivers later on the main thread, and values posted before
     * delivery collapse into the last one.
     */
    public void modifyShowReConnectState(boolean isReConnect) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            reconnectStatus.setValue(isReConnect);
        } else {
            reconnectStatus.postValue(isReConnect);
        }
    }

    /**
     * A null owner registers a forever observer that outlives any lifecycle.
     */
    public void addReconnectObservable(LifecycleOwner owner, @NonNull Observer<Boolean> connectStatusObserver) {
        if (owner != null) {
            reconnectStatus.observe(owner, connectStatusObserver);
        } else {
            reconnectStatus.observeForever(connectStatusObserver);
        }
    }

}
