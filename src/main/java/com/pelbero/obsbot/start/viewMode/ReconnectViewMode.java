/*
 * Publishes a reconnect flag to observers. Writes from any thread go through
 * modifyShowReConnectState, which picks the right setter for the calling thread. Observers
 * registered without an owner are kept in a list so onCleared can detach them.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;

import handler.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

public class ReconnectViewMode extends ViewModel {

    private final SimplePeekLiveData<Boolean> reconnectStatus = new SimplePeekLiveData<>();

    /**
     * Holds only the observers added without an owner; lifecycle-bound observers are dropped by
     * LiveData when their owner is destroyed.
     */
    private final List<Observer<Boolean>> foreverObservers = new ArrayList<>();

    public void modifyShowReConnectState(boolean isReConnect) {
        // setValue is used on the main thread and postValue on any other, so the flag can be set
        // from a background callback.
        if (MainThreadHandler.getInstance().isMainThread()) {
            reconnectStatus.setValue(isReConnect);
        } else {
            reconnectStatus.postValue(isReConnect);
        }
    }

    /**
     * A null owner registers a forever observer that stays until this view model is cleared.
     */
    public void addReconnectObservable(LifecycleOwner owner, @NonNull Observer<Boolean> connectStatusObserver) {
        if (owner != null) {
            reconnectStatus.observe(owner, connectStatusObserver);
        } else {
            reconnectStatus.observeForever(connectStatusObserver);
            foreverObservers.add(connectStatusObserver);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaches the forever observers, then empties the list so a second clear removes nothing
        // twice.
        for (Observer<Boolean> observer : foreverObservers) {
            reconnectStatus.removeObserver(observer);
        }
        foreverObservers.clear();
    }

}
