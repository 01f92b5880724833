/*
 * Drives the verification-code screen. It requests a code, checks a code the user enters, and runs
 * the resend countdown shown by the view. requestVerificationCode starts the countdown only when
 * the server reply has neither an error code nor a message. A valid check stops it. One
 * CountDownTimer is created lazily and reused for every start. Each network call shows loading
 * first and hides it on every outcome. Callers cast the MVP view to
 * AccountVerificationCheckFragment, so the view must be that fragment.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.AppConfig2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.start.contract.IAccountVerificationCheckContract;
import com.pelbero.obsbot.start.ui.account.AccountVerificationCheckFragment;
import com.pelbero.obsbot.res.R;

import logging.Logger;

import toast.ToastUtils;

import presenter.BasePresenter;

import errors.ErrorHandler;

public class AccountVerificationCheckPresenter extends BasePresenter<IAccountVerificationCheckContract.View> implements IAccountVerificationCheckContract.Presenter {
    private static final String TAG = "AccountVerificationCheckPresenter";
    private CountDownTimer countDownTimer;

    /**
     * Both helpers do nothing while no view is attached.
     */
    private void hideLoading() {
        LoadingView loadingView = getMvpView();
        if (null != loadingView) {
            loadingView.hideLoading();
        }
    }

    private void showLoading() {
        LoadingView loadingView = getMvpView();
        if (null != loadingView) {
            loadingView.showLoading();
        }
    }


    @Override
    public void hideInputMethodService(Context context, IBinder iBinder) {
        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void checkVerificationCodeValid(AppCompatActivity appCompatActivity, String userAccount, String msgType, String clientType, String verificationCode) {
        showLoading();
        BaseCallback<JsonObject> baseCallback = new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
                // Loading is hidden in onCompleted and also in onNext and onError, so it closes
                // whichever callback arrives.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG + "checkVerificationCodeValid error =" + e);
                hideLoading();
                ToastUtils.show(R.string.account_server_error);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Logger.d(TAG + "checkVerificationCodeValid jsonObject =" + jsonObject);
                hideLoading();
                if (jsonObject.has(ApiUrls.valid)) {
                    // getAsBoolean throws if the value is not a JSON boolean.
                    boolean isValid = jsonObject.get(ApiUrls.valid).getAsBoolean();
                    if (isValid) {
                        // The countdown stops before success is reported, so the fragment receives
                        // countDownTimeFinish and then verificationCheckSuccess.
                        stopCountDownTimer();
                        AccountVerificationCheckFragment accountVerificationCheckFragment = (AccountVerificationCheckFragment) getMvpView();
                        if (null != accountVerificationCheckFragment) {
                            accountVerificationCheckFragment.verificationCheckSuccess();
                        }
                    } else {
                        // An invalid code and a reply without the valid key are both parsed as an
                        // error body and passed to ErrorHandler.
                        Gson gson = new Gson();
                        ErrorCodeBack errorCodeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                        ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                    }
                } else {
                    Gson gson = new Gson();
                    ErrorCodeBack errorCodeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                }
            }
        };
        RemoteApi.checkVerificationCode(ApiUrls.verificationCodeValidationUrl(), userAccount, msgType, clientType, verificationCode
                , baseCallback, appCompatActivity.getLifecycle());
    }

    @Override
    public void requestVerificationCode(AppCompatActivity appCompatActivity, String userAccount, String msgType, boolean isUsePhone) {
        showLoading();
        BaseCallback<ErrorCodeBack> baseCallback = new BaseCallback<ErrorCodeBack>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG + "requestVerificationCode error =" + e);
                hideLoading();
                ToastUtils.show(R.string.account_server_error);
            }

            @Override
            public void onNext(ErrorCodeBack errorCodeBack) {
                Logger.d(TAG + "requestVerificationCode errorCodeBack =" + errorCodeBack);
                hideLoading();
                String errorCode = errorCodeBack.getError_code();
                String errorCodeMsg = errorCodeBack.getError_msg();
                // Success means that both fields are empty. If either one is present, the error
                // code is handled.
                if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorCodeMsg)) {
                    ToastUtils.show(R.string.account_validcode_send);
                    startCountDownTimer(isUsePhone);
                } else {
                    ErrorHandler.handleErrorCode(errorCode);
                }
            }
        };
        RemoteApi.requestVerificationCode(ApiUrls.verificationCodesUrl(), userAccount, msgType, ApiUrls.clientType, baseCallback, appCompatActivity.getLifecycle());
    }


    @Override
    public void startCountDownTimer(boolean isUsePhone) {
        // Created only once, so later calls restart the same timer with the same callbacks and the
        // same TIME_OUT length.
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(AppConfig2.TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining time is rounded to the nearest second rather than truncated.
                    // For example, 59,990 ms gives 60 and 59,400 ms gives 59.
                    int surplusTime = (int) Math.round((millisUntilFinished / 1000.0));
                    AccountVerificationCheckFragment accountVerificationCheckFragment = (AccountVerificationCheckFragment) getMvpView();
                    if (null != accountVerificationCheckFragment) {
                        accountVerificationCheckFragment.countDownTime(surplusTime);
                    }
                }

                @Override
                public void onFinish() {
                    AccountVerificationCheckFragment accountVerificationCheckFragment = (AccountVerificationCheckFragment) getMvpView();
                    if (null != accountVerificationCheckFragment) {
                        accountVerificationCheckFragment.countDownTimeFinish();
                    }
                }
            };
        }
        // start() on a timer that is already running begins the countdown again from the full
        // TIME_OUT.
        countDownTimer.start();
    }

    @Override
    public void stopCountDownTimer() {
        if (null != countDownTimer) {
            // cancel() does not call onFinish. The fragment is told directly below, which also
            // happens when no timer was ever created.
            countDownTimer.cancel();
        }
        AccountVerificationCheckFragment accountVerificationCheckFragment = (AccountVerificationCheckFragment) getMvpView();
        if (null != accountVerificationCheckFragment) {
            accountVerificationCheckFragment.countDownTimeFinish();
        }
    }


}
