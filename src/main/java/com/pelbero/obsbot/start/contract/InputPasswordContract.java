/*
 * Links the password entry screen to its presenter, which can log in or register an account.
 * Registration takes a client type and a push flag, and the View only adds registerSuccess to
 * LoadingView.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface InputPasswordContract {

    interface Presenter {

        void userLogin(AppCompatActivity activity, String account, String password,String verificationCode,String loginType);

        void registerAccount(AppCompatActivity activity, String verificationCode, String account,String password,String clientType,boolean pushTag);

        void hideInputMethodService(Context context, IBinder iBinder);
    }

    interface View extends LoadingView {

        void registerSuccess();
    }
}
