/*
 * Resets a password with a verification code and, on success, logs straight in with the new
 * password. modifyPassword calls the reset endpoint. A user id in the reply saves the account
 * under the "account" preference key and chains into userLogin. A user-cancelling error code opens
 * a related popup, and other codes go to the shared error handler. userLogin posts the
 * credentials; when a token comes back it stores the account and the decoded token bean, then
 * tells the fragment the login succeeded. The caller's forceFlag is forwarded unchanged to the
 * reset request.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.IModifyPasswordContract;
import com.pelbero.obsbot.start.login.ModifyPasswordFragment;

import toast.ToastUtils;

import presenter.BasePresenter;

import errors.ResultCode;

import app.network.BaseCallback;

import app.util2.DeviceInfo;

import app.login.ApiUrls;

import app.remote.api.RemoteApi;

import app.config.PreferenceStore;

import logging.Logger;

import errors.ErrorHandler;

public class ModifyPasswordPresenter extends BasePresenter<IModifyPasswordContract.View> implements IModifyPasswordContract.Presenter {
    private static final String TAG = "ModifyPasswordPresenter";
    @Override
    public void modifyPassword(AppCompatActivity appCompatActivity, String account, String verifyCode, String pwd,int forceFlag) {
        showLoading();
        RemoteApi.resetPassword(ApiUrls.forgetPwdUrl(), account, verifyCode, pwd, DeviceInfo.getAndroidId(),forceFlag, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(R.string.account_server_error);
                Logger.d(TAG+" modifyPassword error ="+e);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // hideLoading runs here and again in onCompleted, so the view's hideLoading must
                // tolerate repeated calls.
                hideLoading();
                try {
                    if (jsonObject.has(ApiUrls.user_id)) {
                        PreferenceStore.getInstance().putStringAndCommit("account",account);
                        // userLogin shows the loading view again, so it reappears for the login
                        // step. The verification code is null because this is a password login.
                        userLogin(appCompatActivity,account,pwd,null,ApiUrls.loginTypePassword);
                    } else if (jsonObject.has(ApiUrls.errorCode)) {
                        ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                        String errorCode=errorCodeBack.getError_code();
                        // Only USER_CANCELLING gets the popup. Any other code, including an
                        // unknown one, is passed to ErrorHandler.
                        if (ResultCode.USER_CANCELLING.equals(errorCode)){
                            ModifyPasswordFragment modifyPasswordFragment=(ModifyPasswordFragment)getMvpView();
                            modifyPasswordFragment.showRelatedPopWindow();
                        }else {
                            ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                        }
                    }

                }catch (Exception e){
                    Logger.d(TAG+"==ModifyPasswordPresenter error ="+e);
                }
            }
        },appCompatActivity.getLifecycle());
    }

    @Override
    public void userLogin(AppCompatActivity appCompatActivity, String account, String password, String verificationCode, String loginType) {
        showLoading();
        RemoteApi.loginAccount(ApiUrls.loginUrl(), account, password,  ApiUrls.clientType,verificationCode,loginType,DeviceInfo.getAndroidId(),
                0,new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // The raw exception text is shown to the user rather than a localized message.
                ToastUtils.show(e.toString());
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                // The presence of the token key decides success even when its value is empty.
                // loginSuccess is called in both cases, but the account and bean are stored only
                // for a non-empty token.
                if (jsonObject.has(ApiUrls.token)) {
                    UserLoginTokenBean loginBean = new Gson().fromJson(jsonObject.toString(), UserLoginTokenBean.class);
                    if (!TextUtils.isEmpty(loginBean.getToken())) {
                        PreferenceStore.getInstance().putStringAndCommit("account",account);
                        // The token bean is stored with the account string itself as the key, so
                        // each account keeps its own saved login.
                        PreferenceStore.getInstance().putObject(account,loginBean);
                    }
                    ModifyPasswordFragment modifyPasswordFragment = (ModifyPasswordFragment) getMvpView();
                    if (null != modifyPasswordFragment) {
                        modifyPasswordFragment.loginSuccess();
                    }
                } else if (jsonObject.has(ApiUrls.errorCode)) {
                    ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                }
            }
        },null==appCompatActivity?null:appCompatActivity.getLifecycle());
    }

    @Override
    public void hideInputMethodService(Context context, IBinder windowToken) {
        // The application context is used to fetch the input method service. HIDE_NOT_ALWAYS
        // leaves the keyboard up if it was shown with SHOW_FORCED.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showLoading() {
        LoadingView mvpView = getMvpView();
        if (null != mvpView) {
            mvpView.showLoading();
        }
    }

    private void hideLoading() {
        LoadingView mvpView = getMvpView();
        if (null != mvpView) {
            mvpView.hideLoading();
        }
    }
}
