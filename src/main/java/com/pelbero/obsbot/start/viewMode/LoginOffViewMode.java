/*
 * Relays login-off navigation states to observers through one SimplePeekLiveData, beside a public
 * verification string that starts empty and that callers read or write directly.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;

public class LoginOffViewMode extends ViewModel {

    public static final int GO_COMPLETE_PAGE = 1;
    public static final int GO_LOGIN_PAGE = 2;
    public static final int GO_Hint_PAGE = 3;

    public String verification = "";

    private final SimplePeekLiveData<Integer> loginOffStatus = new SimplePeekLiveData<>();

    public void addNotifyLoginOffObservable(LifecycleOwner owner, @NonNull Observer<Integer> observer) {
        if (owner != null) {
            loginOffStatus.observe(owner, observer);
        } else {
            loginOffStatus.observeForever(observer);
        }
    }

    /**
     * Marked UiThread because it calls setValue directly, with no main-thread check like the one
     * in the other view models.
     */
    @UiThread
    public void notifyNewLoginOffState(final int newState) {
        loginOffStatus.setValue(newState);
    }
}
