/*
 * Logs a user in and then loads the user's profile through the remote API. userLogin saves the
 * token response and then calls queryUserInfo. queryUserInfo reads that token back from the
 * AccountManager singleton, so it must run after the token is set. Both requests are tied to the
 * activity's lifecycle when an activity is given. The profile is saved to preferences, stored in
 * AccountManager, and the view is asked to sync.
 */
package com.pelbero.obsbot.start.presenter;

import android.text.TextUtils;

import app.config.PreferenceStore;
import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.DeviceInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IAccountManagerContract;
import com.pelbero.obsbot.start.ui.account.AccountManagerActivity;

import logging.Logger;

import toast.ToastUtils;

import presenter.BasePresenter;

import errors.ErrorHandler;

import handler.MainThreadHandler;

public class AccountManagerPresenter extends BasePresenter<IAccountManagerContract.View> implements IAccountManagerContract.Presenter {
    @Override
    public void queryUserInfo(AccountManagerActivity accountManagerActivity) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        // Nothing is requested until a token bean exists, for example before any login.
        if (userLoginTokenBean != null) {
            BaseCallback<JsonObject> baseCallback = new BaseCallback<JsonObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Logger.d("queryUserInfo error =" + e);
                }


                @Override
                public void onNext(JsonObject jsonObject) {
                    try {
                        // Only a response that contains the user-id key is treated as a profile.
                        // Any other body is ignored without a message.
                        if (jsonObject.has(ApiUrls.user_id)) {
                            Gson gson = new Gson();
                            final UserInfoBean userInfoBean = gson.fromJson(jsonObject.toString(), UserInfoBean.class);
                            // The preference write is posted to the main thread. The in-memory
                            // update and the view sync run on the thread that calls onNext.
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    PreferenceStore.getInstance().putObject("currentUserInfo", userInfoBean);
                                }
                            });
                            AccountManager.obtain().setUserInfoBean(userInfoBean);
                            // The view can be detached before the response arrives, so a null view
                            // only skips the sync.
                            if (null != getMvpView()) {
                                getMvpView().syncUserInfo();
                            }
                            Logger.d("queryUserInfo userInfoBean =" + userInfoBean);
                        }
                    } catch (Exception e) {
                        Logger.d("queryUserInfo error =" + e);
                    }
                }

            };
            RemoteApi.queryUserInfo(ApiUrls.userInfosAltUrl(), userLoginTokenBean.getToken(), baseCallback, null == accountManagerActivity ? null : accountManagerActivity.getLifecycle());
        }

    }

    @Override
    public void userLogin(AccountManagerActivity accountManagerActivity, String userAccount, String password, String verificationCode, String loginType) {
        BaseCallback<JsonObject> baseCallback = new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // A body with a token key is handled as a success. A body with an error-code key
                // is handed to ErrorHandler. A body with neither is ignored.
                if (jsonObject.has(ApiUrls.token)) {
                    Gson gson = new Gson();
                    UserLoginTokenBean userLoginTokenBean = gson.fromJson(jsonObject.toString(), UserLoginTokenBean.class);
                    // Nothing is stored for an empty token, and the profile query is not started.
                    if (!TextUtils.isEmpty(userLoginTokenBean.getToken())) {
                        // The last account is committed under "account". The token bean is then
                        // saved under a key equal to the account string itself.
                        PreferenceStore.getInstance().putStringAndCommit("account", userAccount);
                        PreferenceStore.getInstance().putObject(userAccount, userLoginTokenBean);
                        // This must happen before queryUserInfo, which reads the token from
                        // AccountManager.
                        AccountManager.obtain().setUserLoginTokenBean(userLoginTokenBean);
                        queryUserInfo(accountManagerActivity);
                    }
                } else if (jsonObject.has(ApiUrls.errorCode)) {
                    Gson gson = new Gson();
                    ErrorCodeBack errorCodeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                }
            }
        };
        // The Android ID and the literal 0 are sent with the login. The lifecycle is null when no
        // activity is passed.
        RemoteApi.loginAccount(ApiUrls.loginUrl(), userAccount, password, ApiUrls.clientType, verificationCode, loginType
                , DeviceInfo.getAndroidId(), 0, baseCallback, null == accountManagerActivity ? null : accountManagerActivity.getLifecycle());
    }

}
