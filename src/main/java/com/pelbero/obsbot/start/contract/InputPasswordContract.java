package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface InputPasswordContract {

    interface Presenter {

        void userLogin(AppCompatActivity activity, String userName, String password,String ccode,String pageType);

        /**
         * The leading parameters match userLogin, with loginNow added at the end. Both methods use
         * the String order userName, password, ccode, pageType.
         */
        void registerAccount(AppCompatActivity activity, String userName, String password,String ccode,String pageType,boolean loginNow);

        void hideInputMethodService(Context context, IBinder iBinder);
    }

    interface View extends LoadingView {

        void registerSuccess();
    }
}
