package com.pelbero.obsbot.start.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

import java.io.File;

public interface IUserInfoContract {

    interface Presenter {

        void queryUserInfo(AppCompatActivity activity);

        void uploadCover(File file, AppCompatActivity activity);

        /**
         * The six Strings sit around a long id placed between country and coverUrl. Swapping any
         * two of the Strings still compiles.
         */
        void modifyUserInfo(String userName,String signature,String sex,String birthDay,String country,long id,String coverUrl,AppCompatActivity activity);
    }

    interface View extends LoadingView {

        void modifyState(boolean success);
    }
}
