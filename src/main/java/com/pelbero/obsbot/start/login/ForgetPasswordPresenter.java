/*
 * Drives the forgot-password verification step: it asks the server to send a code to an account,
 * runs a resend countdown, and checks the code the user typed. Each request shows the view's
 * loading indicator first and hides it again from the callbacks. Server answers lead to a toast, a
 * jump to the set-password page, a cancellation-retention window, or ErrorHandler. The single
 * countDownTimer field is shared by startCountDownTimer and stopCountDownTimer. Every view call
 * goes through getMvpView with a null check, so callbacks that arrive when no view is attached
 * change nothing on screen.
 */
package com.pelbero.obsbot.start.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.IForgetPasswordContract;

import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;

import logging.Logger;

import toast.ToastUtils;

import presenter.BasePresenter;

import java.io.IOException;

import errors.ErrorHandler;
import errors.ResultCode;

import retrofit2.HttpException;
import app.util2.AppConfig2;

public class ForgetPasswordPresenter extends BasePresenter<IForgetPasswordContract.View> implements IForgetPasswordContract.Presenter {

    /**
     * Created on the first start and reused afterwards; it stays null until then, which
     * stopCountDownTimer tolerates.
     */
    private CountDownTimer countDownTimer;
    private static final String TAG = "ForgetPasswordPresenter";

    @Override
    public void hideInputMethodService(Context context, IBinder token) {
        // The system service is looked up through the application context. HIDE_NOT_ALWAYS hides
        // the keyboard unless it was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void requestVerificationCode(AppCompatActivity activity, String account) {
        showLoading();
        RemoteApi.requestVerificationCode(ApiUrls.verificationCodesUrl(), account, ApiUrls.forget_pwd, ApiUrls.clientType, new BaseCallback<ErrorCodeBack>() {
            @Override
            public void onNext(ErrorCodeBack body) {
                hideLoading();
                String error_code = body.getError_code();
                String error_msg = body.getError_msg();
                // Success is a body with neither an error code nor a message. TextUtils.isEmpty
                // counts null as empty, so a body with both fields absent also counts. Only then
                // is the toast shown and the resend countdown started.
                if (TextUtils.isEmpty(error_code) && TextUtils.isEmpty(error_msg)) {
                    ToastUtils.show(R.string.account_validcode_send);
                    startCountDownTimer();
                } else {
                    // Any other body is passed to ErrorHandler by its code, even one that carries
                    // only a message.
                    handleErrorCode(error_code);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Every transport or server failure gives the same generic toast; the exception
                // itself is only logged.
                ToastUtils.show(R.string.account_server_error);
                Logger.d(TAG + " requestVerificationCode error =" + e);
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }
        }, activity.getLifecycle());
    }

    @Override
    public void startCountDownTimer() {
        // Calling start again on the existing timer restarts it from the full AppConfig2.TIME_OUT,
        // ticking every 1000 ms.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(AppConfig2.TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds to the nearest whole second instead of truncating. A tick at 59,600
                    // ms left shows 60, and one at 59,400 ms shows 59.
                    int timeRes = (int) Math.round(millisUntilFinished / 1000.0);
                    // The view is cast to ForgetPasswordFragment because countDownTime and
                    // countDownTimeFinish are called on that class.
                    ForgetPasswordFragment mvpView = (ForgetPasswordFragment) getMvpView();
                    if (mvpView != null) {
                        mvpView.countDownTime(timeRes);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.d(TAG + " onFinish =");
                    ForgetPasswordFragment mvpView = (ForgetPasswordFragment) getMvpView();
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
        if (countDownTimer != null) {
            // CountDownTimer.cancel does not fire onFinish, so countDownTimeFinish is called
            // directly below. This puts the view into its finished state in every case, including
            // when no timer was ever created.
            countDownTimer.cancel();
        }
        ForgetPasswordFragment mvpView = (ForgetPasswordFragment) getMvpView();
        if (mvpView != null) {
            mvpView.countDownTimeFinish();
        }
    }

    @Override
    public void checkVerificationCode(AppCompatActivity activity, String account, String verificationCode) {
        showLoading();
        RemoteApi.checkVerificationCode(ApiUrls.verificationCodeValidationUrl(), account, ApiUrls.forget_pwd, ApiUrls.clientType, verificationCode, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                try {
                    // A true valid flag is the only path to the set-password page. The countdown
                    // is stopped first so its ticks stop reaching the view.
                    if (jsonObject.has(ApiUrls.valid)) {
                        boolean valid = jsonObject.get(ApiUrls.valid).getAsBoolean();
                        if (valid) {
                            stopCountDownTimer();
                            ForgetPasswordFragment forgetPasswordFragment = (ForgetPasswordFragment) getMvpView();
                            if (forgetPasswordFragment != null) {
                                forgetPasswordFragment.goSetPasswordPage();
                            }
                        } else {
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "jsonObject=" + jsonObject);
                            // When valid is false, the same JSON is read again as ErrorCodeBack. A
                            // USER_CANCELLING code opens the cancellation-retention window, and
                            // any other code goes to ErrorHandler.
                            ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "errorCodeBack=" + errorCodeBack);
                            if (ResultCode.USER_CANCELLING.equals(errorCodeBack.getError_code())) {
                                ForgetPasswordFragment forget = (ForgetPasswordFragment) getMvpView();
                                if (forget != null) {
                                    forget.showCancelRetentionPeriodWindow();
                                }
                            } else {
                                handleErrorCode(errorCodeBack.getError_code());
                            }

                        }
                    } else {
                        // A response without the valid key is handled the same way as valid being
                        // false.
                        UnitTest.logTemp(UnitTest.MULTI_TAG, "233 jsonObject=" + jsonObject);
                        ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                        UnitTest.logTemp(UnitTest.MULTI_TAG, "233 errorCodeBack=" + errorCodeBack);
                        if (ResultCode.USER_CANCELLING.equals(errorCodeBack.getError_code())) {
                            ForgetPasswordFragment forget = (ForgetPasswordFragment) getMvpView();
                            if (forget != null) {
                                forget.showCancelRetentionPeriodWindow();
                            }
                        } else {
                            handleErrorCode(errorCodeBack.getError_code());
                        }
                    }
                } catch (Exception e) {
                    // Failures while reading the response, such as a valid value that is not a
                    // boolean, are only logged. Loading was already hidden at the top of onNext.
                    Logger.d("ForgetPasswordPresenter==" + TAG + "081 error =" + e);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Logger.d(TAG + " checkVerificationCode error =" + e);
                // Only HTTP error responses are inspected: their error body is read as
                // ErrorCodeBack, and only USER_CANCELLING leads to a UI action. Other exception
                // types are only logged.
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    try {
                        String errorMessage = exception.response().errorBody().string();
                        UnitTest.logTemp(UnitTest.MULTI_TAG, "2333 error=" + errorMessage);
                        ErrorCodeBack errorCodeBack = new Gson().fromJson(errorMessage, ErrorCodeBack.class);
                        UnitTest.logTemp(UnitTest.MULTI_TAG, "2333 errorCodeBack=" + errorCodeBack);
                        if (errorCodeBack != null && ResultCode.USER_CANCELLING.equals(errorCodeBack.getError_code())) {
                            ForgetPasswordFragment forget = (ForgetPasswordFragment) getMvpView();
                            if (forget != null) {
                                forget.showCancelRetentionPeriodWindow();
                            }
                        }
                    } catch (IOException | JsonParseException ex) {
                        ex.printStackTrace();
                        // An unreadable or non-JSON error body falls back to the generic server
                        // error toast.
                        ToastUtils.show(R.string.account_server_error);
                    }
                }
            }

            // Left empty because onNext and onError already hide the loading indicator.
            @Override
            public void onCompleted() {
            }
        }, activity.getLifecycle());
    }

    private void handleErrorCode(String errorCode) {
        ErrorHandler.handleErrorCode(errorCode);
    }

    private void showLoading() {
        // The null check means that calls made when no view is attached do nothing.
        LoadingView loadingView = getMvpView();
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    private void hideLoading() {
        LoadingView loadingView = getMvpView();
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

}
