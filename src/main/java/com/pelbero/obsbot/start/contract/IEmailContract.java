/*
 * Declares an email entry screen. The presenter requests a verification code for an address and
 * hides the keyboard, and the view opens the email verification page.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IEmailContract {

    interface View extends LoadingView {
        void goEmailVerificationPage();
    }

    interface Presenter {
        void requestVerificationCode(AppCompatActivity activity,String email);

        void hideInputMethodService(Context context, IBinder windowToken);
    }
}
