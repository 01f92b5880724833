package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IModifyPasswordContract {

    interface Presenter {

        void userLogin(AppCompatActivity activity, String account, String password, String verificationCode, String loginType);

        /**
         * Unlike userLogin, this takes an int forceFlag and no loginType. verificationCode and
         * newPassword are adjacent Strings, so swapping them goes unnoticed.
         */
        void modifyPassword(AppCompatActivity activity,String account,String verificationCode,String newPassword,int forceFlag);

        void hideInputMethodService(Context context, IBinder iBinder);
    }

    interface View extends LoadingView {

        void loginSuccess();

        void showRelatedPopWindow();
    }
}
