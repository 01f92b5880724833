package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IModifyAccountPasswordContract {

    interface Presenter {

        /**
         * userName, newPassword and pageType are all Strings, so the compiler cannot catch them in
         * the wrong order.
         */
        void modifyPassword(AppCompatActivity activity, String userName, String newPassword, String pageType);

        void hideInputMethodService(Context context,IBinder iBinder);
    }

    interface View extends LoadingView {

        void modifyPasswordSuccess();
    }
}
