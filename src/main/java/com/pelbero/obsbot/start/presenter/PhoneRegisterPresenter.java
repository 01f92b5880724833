/*
 * Sends a verification-code request for a phone number, checks the code the user enters, and runs
 * the countdown shown by the view. Both requests show the view's loading indicator first and pass
 * a BaseCallback that hides it again. They also pass an optional lifecycle to RemoteApi. A
 * successful send starts the countdown, and a valid code moves the view to the password page.
 * startCountDownTimer and stopCountDownTimer share one lazily created CountDownTimer. Each
 * callback looks the view up again through getMvpView and skips view updates when it is null.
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
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.IPhoneRegisterContract;
import com.pelbero.obsbot.start.login.PhoneRegisterFragment;

import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;

import logging.Logger;

import toast.ToastUtils;

import presenter.BasePresenter;

import errors.ErrorHandler;
import app.util2.AppConfig2;

public class PhoneRegisterPresenter extends BasePresenter<IPhoneRegisterContract.View> implements IPhoneRegisterContract.Presenter {
    private static final String TAG = "PhoneRegisterPresenter";
    /**
     * Null until the first startCountDownTimer call, then kept and reused; stopCountDownTimer
     * tolerates it still being null.
     */
    private CountDownTimer countDownTimer;


    @Override
    public void requestVerificationCode(Context context, String userNamePhone) {
        showLoading();
        // Only an AppCompatActivity supplies a lifecycle; any other Context leaves this null, and
        // the request is sent with a null lifecycle.
        AppCompatActivity appCompatActivity = null;
        if (context instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) context;
        }
        RemoteApi.requestVerificationCode(ApiUrls.verificationCodesUrl(), userNamePhone, ApiUrls.register, ApiUrls.clientType, new BaseCallback<ErrorCodeBack>() {
            @Override
            public void onCompleted() {
                // Loading is also hidden in onNext and onError, so the indicator goes away
                // whichever callbacks arrive; hiding twice just repeats the view call.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.account_server_error);
                Logger.d("PhoneRegisterPresenter requestVerificationCode error =" + e);
            }

            @Override
            public void onNext(ErrorCodeBack codeBack) {
                hideLoading();
                String error_code = codeBack.getError_code();
                String error_msg = codeBack.getError_msg();
                // Success means both error fields are empty. If either one has text, error_code
                // goes to ErrorHandler, even when only the message was filled and the code itself
                // is empty.
                if (TextUtils.isEmpty(error_code) && TextUtils.isEmpty(error_msg)) {
                    ToastUtils.show(R.string.account_validcode_send);
                    // The countdown starts only after the server confirms the send, so a rejected
                    // or failed request leaves the view without a countdown.
                    startCountDownTimer();
                } else {
                    ErrorHandler.handleErrorCode(error_code);
                }
            }
        }, appCompatActivity != null ? appCompatActivity.getLifecycle() : null);
    }

    private void showLoading() {
        LoadingView mvpView = getMvpView();
        if (mvpView != null) {
            mvpView.showLoading();
        }
    }

    private void hideLoading() {
        LoadingView mvpView = getMvpView();
        if (mvpView != null) {
            mvpView.hideLoading();
        }
    }

    @Override
    public void hideInputMethodService(Context context, IBinder token) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was explicitly forced open.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void checkVerificationCode(AppCompatActivity appCompatActivity, String name, String codeMessage) {
        showLoading();
        RemoteApi.checkVerificationCode(ApiUrls.verificationCodeValidationUrl(), name, ApiUrls.register, ApiUrls.clientType, codeMessage, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.account_server_error);
                Logger.d("PhoneRegisterPresenter checkVerificationCode error =" + e);
            }

            @Override
            public void onNext(JsonObject s) {
                hideLoading();
                // The body is read as raw JSON. A valid field that is true advances to the
                // password page. A false valid field, or no valid field at all, is parsed again as
                // ErrorCodeBack and its error_code is dispatched.
                if (s.has(ApiUrls.valid)) {
                    if (s.get(ApiUrls.valid).getAsBoolean()) {
                        // The cast requires the attached view to be a PhoneRegisterFragment; any
                        // other IPhoneRegisterContract.View implementation throws
                        // ClassCastException here.
                        PhoneRegisterFragment mvpView = (PhoneRegisterFragment) getMvpView();
                        if (mvpView != null) {
                            mvpView.goSetPasswordPage();
                        }
                    } else {
                        String errorCode = new Gson().fromJson(s.toString(), ErrorCodeBack.class).getError_code();
                        ErrorHandler.handleErrorCode(errorCode);
                    }
                } else {
                    String errorCode = new Gson().fromJson(s.toString(), ErrorCodeBack.class).getError_code();
                    ErrorHandler.handleErrorCode(errorCode);
                }
            }
        }, appCompatActivity.getLifecycle());
    }

    @Override
    public void startCountDownTimer() {
        // The timer is built once, and later calls start the same instance again, so the duration
        // and the view callbacks never change.
        if (countDownTimer == null) {
            // Counts down AppConfig2.TIME_OUT milliseconds, with a tick every 1000 ms.
            countDownTimer = new CountDownTimer(AppConfig2.TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds to the nearest second instead of truncating, so a tick with 58,700 ms
                    // left shows 59, not 58.
                    long time = Math.round(millisUntilFinished / 1000.0);
                    PhoneRegisterFragment mvpView = (PhoneRegisterFragment) getMvpView();
                    if (mvpView != null) {
                        mvpView.countDownTime((int) time);
                    }
                }

                @Override
                public void onFinish() {
                    PhoneRegisterFragment mvpView = (PhoneRegisterFragment) getMvpView();
                    if (mvpView != null) {
                        mvpView.countDownTimeFinish();
                    }
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void stopCountDownTimer() {
        // Cancels only when a timer exists, but always tells the view the countdown finished, so
        // the view resets even if no countdown ever ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        PhoneRegisterFragment mvpView = (PhoneRegisterFragment) getMvpView();
        if (mvpView != null) {
            mvpView.countDownTimeFinish();
        }
    }
}
