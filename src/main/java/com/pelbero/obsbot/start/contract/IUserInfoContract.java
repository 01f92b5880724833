package com.pelbero.obsbot.start.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

import java.io.File;

public interface IUserInfoContract {

    interface Presenter {

        void queryUserInfo(AppCompatActivity activity);

        void uploadCover(File file, AppCompatActivity activity);

        /**
         * The six Strings sit around a long birthday placed between country and avatar. Swapping any
         * two of the Strings still compiles.
         */
        void modifyUserInfo(String url,String nickname,String role,String gender,String country,long birthday,String avatar,AppCompatActivity activity);
    }

    interface View extends LoadingView {

        void modifyState(boolean success);
    }
}
