/*
 * Keeps settings-screen state: a Boolean channel for the red-dot state, a Boolean close signal,
 * and a plain flag for whether another settings page is open. Observers register with or without a
 * lifecycle owner, and only the red-dot channel offers removal.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;

import handler.MainThreadHandler;

public class NormalSetViewModel extends ViewModel {

    private final SimplePeekLiveData<Boolean> changeSettingRedState = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<Boolean> closeTag = new SimplePeekLiveData<>();


    private boolean isOpenOtherSetPage;



    public void addCloseTagObservable(LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        if (owner != null) {
            closeTag.observe(owner, observer);
        } else {
            closeTag.observeForever(observer);
        }
    }


    public void addSettingRedObservable(LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        if (owner != null) {
            changeSettingRedState.observe(owner, observer);
        } else {
            changeSettingRedState.observeForever(observer);
        }
    }

    /**
     * Needed for observers added with a null owner, which otherwise stay attached.
     */
    public void removeSettingRedObservable(@NonNull Observer<Boolean> observer){
        changeSettingRedState.removeObserver(observer);
    }

    public boolean isOpenOtherSetPage() {
        return isOpenOtherSetPage;
    }

    public void setOpenOtherSetPage(boolean openOtherSetPage) {
        isOpenOtherSetPage = openOtherSetPage;
    }

    /**
     * Reads the red-dot value rather than a separate flag, and a null value before any modify call
     * counts as false.
     */
    public boolean isOpenSetPage() {
        return Boolean.TRUE.equals(changeSettingRedState.getValue());
    }

    /**
     * Uses an immediate setValue on the main thread and a queued postValue otherwise. After a
     * background call, getValue and isOpenSetPage may still show the old value.
     */
    public void modifySettingRedState(final boolean isShow) {
        //guarantee the distribution of setValue
        if (MainThreadHandler.getInstance().isMainThread()) {
            changeSettingRedState.setValue(isShow);
        } else {
            changeSettingRedState.postValue(isShow);
        }
    }

    public void modifyCloseTag(final boolean close) {
        closeTag.setValue(close);
    }
}
