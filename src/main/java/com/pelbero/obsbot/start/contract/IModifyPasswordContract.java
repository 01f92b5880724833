package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IModifyPasswordContract {

    interface Presenter {

        void userLogin(AppCompatActivity activity, String account, String password, String ccode, String pageType);

        /**
         * Unlike userLogin, this takes an int codeType and no ccode or pageType. verificationCode and
         * newPassword are adjacent Strings, so swapping them goes unnoticed.
         */
        void modifyPassword(AppCompatActivity activity,String account,String verificationCode,String newPassword,int codeType);

        void hideInputMethodService(Context context, IBinder iBinder);
    }

    interface View extends LoadingView {

        void loginSuccess();

        void showRelatedPopWindow();
    }
}
