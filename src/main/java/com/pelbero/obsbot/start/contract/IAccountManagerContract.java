/*
 * Declares an account screen. The presenter queries user info and logs in through an
 * AccountManagerActivity, and the view can open the login page or sync the shown user info.
 */
package com.pelbero.obsbot.start.contract;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.ui.account.AccountManagerActivity;

public interface IAccountManagerContract {

    interface View extends LoadingView {
        void go2LoginPage();

        void syncUserInfo();
    }

    interface Presenter {
        void queryUserInfo(AccountManagerActivity activity);

        void userLogin(AccountManagerActivity activity, String account, String password, String verificationCode, String loginType);

    }
}
