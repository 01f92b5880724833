/*
 * Registers an account with a verification code, then logs in with the same credentials and stores
 * the account and its token in PreferenceStore before telling the view that registration
 * succeeded. registerAccount calls userLogin on success, so loading is shown twice in sequence.
 * Both requests hide loading in every callback and pass server error codes to ErrorHandler.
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
import com.pelbero.obsbot.start.contract.InputPasswordContract;
import com.pelbero.obsbot.start.login.InputPasswordFragment;

import toast.ToastUtils;

import presenter.BasePresenter;

import app.config.PreferenceStore;

import app.remote.api.RemoteApi;

import app.login.ApiUrls;

import app.network.BaseCallback;

import app.util2.DeviceInfo;

import logging.Logger;

import errors.ErrorHandler;

public class InputPasswordPresenter extends BasePresenter<InputPasswordContract.View> implements InputPasswordContract.Presenter {
    private static final String TAG = "InputPasswordPresenter";

    /**
     * 显示加载中
     */
    private void showLoading() {
        // Does nothing when no view is attached.
        LoadingView mvpView = getMvpView();
        if (mvpView != null) {
            mvpView.showLoading();
        }

    }

    /**
     * 加载中隐藏加载
     */
    private void hideLoading() {
        LoadingView mvpView = getMvpView();
        if (mvpView != null) {
            mvpView.hideLoading();
        }
    }

    @Override
    public void hideInputMethodService(Context context, IBinder iBinder) {
        // Hides the soft keyboard for the given window token unless the user opened it explicitly.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏键盘
        imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void registerAccount(AppCompatActivity activity, String verificationCode, String account, String passWord, String clientType, boolean pushTag) {
        showLoading();
        RemoteApi.registerAccount(ApiUrls.registerUrl(), verificationCode, account, passWord, clientType, pushTag, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                try {
                    Logger.debug(TAG + "---" + jsonObject.toString());
                    // A user_id key marks success: the account name is stored, then a password
                    // login follows with no verification code, which shows loading again; a
                    // response with neither key only hides loading.
                    if (jsonObject.has(ApiUrls.user_id)) {
                        // 保存用户信息
                        PreferenceStore.getInstance().putStringAndCommit("account", account);
                        //注册成功，请求登录获取token
                        userLogin(activity, account, passWord, null, ApiUrls.loginTypePassword);

                    } else if (jsonObject.has(ApiUrls.errorCode)) {
                        // Error responses are re-serialised and parsed into ErrorCodeBack to read
                        // the code.
                        Gson gson = new Gson();
                        ErrorCodeBack errorCodeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                        Logger.debug(TAG + "---errorCodeBack = " + errorCodeBack);
                        ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a failed parse, is only
                    // logged; loading was already hidden at the start of onNext.
                    Logger.debug(TAG + "==" + TAG + " error =" + e);
                }
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(R.string.account_server_error);
                Logger.debug(TAG + " registerAccount error =" + e);
            }
        }, activity.getLifecycle());
    }

    @Override
    public void userLogin(AppCompatActivity activity, String account, String passwd, String verificationCode, String loginType) {
        showLoading();
        // The Android ID is sent with the login; activity may be null, in which case a null
        // lifecycle is passed with the callback.
        RemoteApi.loginAccount(ApiUrls.loginUrl(), account, passwd, ApiUrls.clientType, verificationCode, loginType, DeviceInfo.getAndroidId(), 0, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                // A token key leads to registerSuccess even if the parsed token is empty; only a
                // non-empty token is saved.
                if (jsonObject.has(ApiUrls.token)) {
                    Gson gson = new Gson();
                    UserLoginTokenBean userLoginTokenBean = gson.fromJson(jsonObject.toString(), UserLoginTokenBean.class);
                    if (!TextUtils.isEmpty(userLoginTokenBean.getToken())) {
                        // 保存用户信息和token
                        PreferenceStore.getInstance().putStringAndCommit("account", account);
                        // The token bean is stored with the account name as key, alongside the
                        // account saved under "account".
                        PreferenceStore.getInstance().putObject(account, userLoginTokenBean);
                    }

                    InputPasswordFragment mvpView = (InputPasswordFragment) getMvpView();
                    if (mvpView != null) {
                        mvpView.registerSuccess();
                    }

                } else if (jsonObject.has(ApiUrls.errorCode)) {
                    Gson gson = new Gson();
                    ErrorCodeBack errorCodeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    String errorCode = errorCodeBack.getError_code();
                    ErrorHandler.handleErrorCode(errorCode);
                }
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Unlike registerAccount, a login error toasts the throwable's text instead of the
                // generic server error string.
                ToastUtils.show(e.toString());
            }
        }, activity == null ? null : activity.getLifecycle());

    }
}
