package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IModifyAccountPasswordContract {

    interface Presenter {

        /**
         * account, newPassword and verificationCode are all Strings, so the compiler cannot catch them in
         * the wrong order.
         */
        void modifyPassword(AppCompatActivity activity, String account, String newPassword, String verificationCode);

        void hideInputMethodService(Context context,IBinder iBinder);
    }

    interface View extends LoadingView {

        void modifyPasswordSuccess();
    }
}
