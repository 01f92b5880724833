/*
 * Holds a single boolean start-action state that observers subscribe to, with or without a
 * lifecycle owner.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;

public class RtmpPushLiveMode extends ViewModel {

    private final SimplePeekLiveData<Boolean> startActionState = new SimplePeekLiveData<>();

    public void addStartActionState(LifecycleOwner owner,@NonNull Observer<Boolean> actionObserver) {
        // Without an owner the observer is registered forever, and this class offers no method to
        // remove it.
        if (owner!=null){
            startActionState.observe(owner,actionObserver);
        }else {
            startActionState.observeForever(actionObserver);
        }
    }

    public void modifyStartActionState(boolean isReady){
        // Written only through setValue, with no postValue path for other threads as the reconnect
        // and reset models have.
        startActionState.setValue(isReady);
    }
}
