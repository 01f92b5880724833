/*
 * Drives the change-account flow: it requests a verification code for the new phone or email, runs
 * a resend countdown, then submits the new account with that code. Both requests show the loading
 * view first and hide it in their callbacks. A sent code starts the shared CountDownTimer, and a
 * successful account change stops it before notifying the fragment. Error codes from either
 * request go through handleErrorCode. It gives a specific toast when the new account is already
 * taken and passes every other code to the shared error handler.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.start.contract.IModifyAccountContract;
import com.pelbero.obsbot.start.ui.account.ModifyAccountFragment;
import com.pelbero.obsbot.res.R;

import toast.ToastUtils;

import presenter.BasePresenter;

import validation.InputValidator;

import errors.ResultCode;

import app.network.BaseCallback;

import app.util2.AppConfig2;

import app.util2.DeviceInfo;

import app.login.ApiUrls;

import app.remote.api.RemoteApi;

import logging.Logger;

import errors.ErrorHandler;

public class ModifyAccountPresenter extends BasePresenter<IModifyAccountContract.View> implements IModifyAccountContract.Presenter {
    private static final String TAG = "ModifyAccountPresenter";

    /**
     * Created lazily on the first start and then reused, so each presenter has one countdown at
     * most. stopCountDownTimer cancels it but keeps the instance.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void requestVerificationCode(AppCompatActivity appCompatActivity, String account, boolean isPhone) {
        showLoading();
        RemoteApi.requestVerificationCode(ApiUrls.verificationCodesUrl(), account, ApiUrls.change_account, ApiUrls.clientType, new BaseCallback<ErrorCodeBack>() {
            @Override
            public void onNext(ErrorCodeBack errorCodeBack) {
                hideLoading();
                String errorCode = errorCodeBack.getError_code();
                String errorMsg = errorCodeBack.getError_msg();
                // The server signals success by leaving both the error code and the error message
                // empty. A non-empty value in either field is treated as a failure.
                if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToast(R.string.account_validcode_send);
                    startCountDownTimer(isPhone);
                } else {
                    // The toast wording depends on whether the account looks like an email, not on
                    // the isPhone flag.
                    handleErrorCode(InputValidator.isEmail(account), errorCode);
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
                Logger.d(TAG + " requestVerificationCode error =" + e);
            }
        }, appCompatActivity.getLifecycle());
    }

    /**
     * Example: userAlreadyExisted for an email address shows the occupied-email toast, and for a
     * phone number the occupied-phone toast. Any other code, including null, goes to ErrorHandler.
     */
    private void handleErrorCode(boolean isEmail, String errorCode) {
        if (ResultCode.userAlreadyExisted.equals(errorCode) ) {
            if (isEmail){
                ToastUtils.showToast(R.string.third_login_occupy_email);
            }else {
                ToastUtils.showToast(R.string.third_login_occupy_phone);
            }
        } else {
            ErrorHandler.handleErrorCode(errorCode);
        }
    }

    @Override
    public void stopCountDownTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // CountDownTimer.cancel does not call onFinish, so the fragment is told here directly to
        // reset its countdown display.
        ModifyAccountFragment fragment = (ModifyAccountFragment) getMvpView();
        if (null != fragment) {
            fragment.countDownTimeFinish();
        }
    }

    @Override
    public void startCountDownTimer(boolean isPhone) {
        // The timer is built once with the timeout and the one-second interval. Later calls reuse
        // it, and start() restarts it from the full timeout.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(AppConfig2.TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounding rather than truncating keeps the displayed second from dropping
                    // early: a tick at 59987 ms shows 60, not 59.
                    int time = (int) Math.round((millisUntilFinished / 1000.0));
                    ModifyAccountFragment fragment = (ModifyAccountFragment) getMvpView();
                    if (null != fragment) {
                        fragment.countDownTime(time);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.d(TAG + " onFinish =");
                    ModifyAccountFragment fragment = (ModifyAccountFragment) getMvpView();
                    if (null != fragment) {
                        fragment.countDownTimeFinish();
                    }
                }
            };
        }
        countDownTimer.start();
    }


    @Override
    public void modifyAccount(AppCompatActivity appCompatActivity, String newAccount, String verificationCode, String token) {
        showLoading();
        RemoteApi.modifyAccount(ApiUrls.accountBindUrl(), newAccount, verificationCode, token, DeviceInfo.getAndroidId(), new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(R.string.account_server_error);
                Logger.d(TAG + " modifyAccount error =" + e);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                // Unlike the code request, success here depends on a user id key. Any other body
                // is decoded whole as an error response.
                if (jsonObject.has(ApiUrls.user_id)) {
                    // Stopping the timer also resets the countdown display through
                    // countDownTimeFinish, before modifySuccess runs.
                    stopCountDownTimer();
                    ModifyAccountFragment fragment = (ModifyAccountFragment) getMvpView();
                    if (null != fragment) {
                        fragment.modifySuccess();
                    }
                } else {
                    ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    handleErrorCode(InputValidator.isEmail(newAccount), errorCodeBack.getError_code());
                }
            }
        }, appCompatActivity.getLifecycle());
    }

    @Override
    public void hideInputMethodService(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Both helpers skip the call when no view is attached, because callbacks can arrive after
     * detach.
     */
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
