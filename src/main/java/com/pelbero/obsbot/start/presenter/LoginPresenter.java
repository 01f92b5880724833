/*
 * Runs the login screen's network and timer logic. It requests verification codes and logs in by
 * account or by third-party platform through RemoteApi, and it runs separate resend countdowns for
 * phone and email. Each request shows loading first and hides it on completion, on error and on
 * each response. Responses are parsed with Gson into SecondResponseBean and branched on its code;
 * on success the token bean is saved in PreferenceStore under the account and the view is told
 * loginSuccess. A successful code request starts the phone countdown or the email countdown,
 * depending on whether the account passes InputValidator.isPhoneNumber. The view is fetched fresh
 * from getMvpView and null-checked each time, and it is cast to LoginFragment in the timer and
 * login callbacks, so those callbacks require the attached view to be a LoginFragment.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.SecondResponseBean;
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.ILoginContract;
import com.pelbero.obsbot.start.login.LoginFragment;

import app.config.PreferenceStore;

import toast.ToastUtils;

import presenter.BasePresenter;

import validation.InputValidator;

import app.remote.api.RemoteApi;

import errors.ErrorHandler;
import errors.ResultCode;

import app.login.ApiUrls;

import logging.Logger;

import app.network.BaseCallback;

import app.util2.AppConfig2;
import app.util2.DeviceInfo;
import app.util2.NetworkUtils;

public class LoginPresenter extends BasePresenter<ILoginContract.View> implements ILoginContract.Presenter {
    /**
     * Tag for the temporary logs written in userLogin.
     */
    private static final String TAG = "LoginPresenter";

    /**
     * Phone-code countdown, created on first start and reused afterwards; it is cancelled by
     * stopCountDownTimer, which both login paths also call on success.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept separate from the phone timer, so the email countdown and the phone countdown run and
     * stop independently.
     */
    private CountDownTimer emailCountDownTimer;

    @Override
    public void requestVerificationCode(Context context, String account) {
        showLoading();

        // The lifecycle is passed only when the context is an AppCompatActivity; any other context
        // passes null.
        ComponentActivity lifecycleOwner = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;

        RemoteApi.requestVerificationCode(ApiUrls.verificationCodesUrl(), account, ApiUrls.safe_check, ApiUrls.clientType, new BaseCallback<ErrorCodeBack>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(R.string.account_server_error);
                Logger.d("LoginPresenter requestVerificationCode error =" + e);
            }

            @Override
            public void onNext(ErrorCodeBack errorCodeBack) {
                hideLoading();
                String code = (errorCodeBack.getError_code());
                String msg = errorCodeBack.getError_msg();

                // The send counts as successful only when both code and message are empty; a
                // response with only a message still goes to handleErrorCode, which then receives
                // an empty code.
                if (TextUtils.isEmpty(code) && TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(R.string.account_validcode_send);

                    // Any account that does not pass the phone-number check is treated as an email
                    // address.
                    if (InputValidator.isPhoneNumber(account)) {
                        startCountDownTimer();
                    } else {
                        startEmailCountDownTimer();
                    }
                } else {
                    handleErrorCode(code);
                }
            }
        }, lifecycleOwner != null ? lifecycleOwner.getLifecycle() : null);
    }

    private void showLoading() {
        // The view can be detached by the time a callback arrives, so every view call is
        // null-checked.
        LoadingView view = getMvpView();
        if (view != null) {
            view.showLoading();
        }
    }

    private void hideLoading() {
        LoadingView view = getMvpView();
        if (view != null) {
            view.hideLoading();
        }
    }

    private void handleErrorCode(String code) {
        ErrorHandler.handleErrorCode(code);
    }

    /**
     * 开始倒计时
     */
    @Override
    public void startCountDownTimer() {
        if (countDownTimer == null) {
            // Ticks every 1000 ms for AppConfig2.TIME_OUT; later calls skip construction and call
            // start() on the same instance.
            countDownTimer = new CountDownTimer(AppConfig2.TIME_OUT, 1000) {
                //倒计时触发
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounding, rather than truncating, absorbs tick jitter: 59,980 ms left shows
                    // 60, and 58,600 ms left shows 59, instead of dropping a second early.
                    int seconds = (int) Math.round((double) millisUntilFinished / 1000);
                    // The cast requires the attached view to be a LoginFragment, because
                    // countDownTime is called on that class and not on the contract view.
                    LoginFragment view = (LoginFragment) getMvpView();
                    if (view != null) {
                        view.countDownTime(seconds);
                    }
                }

                //倒计时结束触发
                @Override
                public void onFinish() {
                    Logger.d("LoginPresenter onFinish =");
                    LoginFragment view = (LoginFragment) getMvpView();
                    if (view != null) {
                        view.countDownTimeFinish();
                    }
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void startEmailCountDownTimer() {
        if (emailCountDownTimer == null) {
            emailCountDownTimer = new CountDownTimer(AppConfig2.TIME_OUT, 1000) {
                //倒计时触发
                @Override
                public void onTick(long millisUntilFinished) {
                    // Same rounding as the phone timer; the result is sent to the view's email
                    // countdown instead.
                    int seconds = (int) Math.round((double) millisUntilFinished / 1000);
                    LoginFragment view = (LoginFragment) getMvpView();
                    if (view != null) {
                        view.emailCountDownTime(seconds);
                    }
                }

                //倒计时结束触发
                @Override
                public void onFinish() {
                    Logger.d("LoginPresenter onFinish222 =");
                    LoginFragment view = (LoginFragment) getMvpView();
                    if (view != null) {
                        view.emailCountDownTimeFinish();
                    }
                }
            };
        }
        emailCountDownTimer.start();
    }

    @Override
    public void stopCountDownTimer() {
        // The view is always told the countdown has finished, even when no timer was ever created,
        // so the resend control is reset in every case.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LoginFragment view = (LoginFragment) getMvpView();
        if (view != null) {
            view.countDownTimeFinish();
        }

    }

    @Override
    public void stopEmailCountDownTimer() {
        if (emailCountDownTimer != null) {
            // Cancelling only the email timer leaves the phone countdown running.
            emailCountDownTimer.cancel();
        }
        LoginFragment view = (LoginFragment) getMvpView();
        if (view != null) {
            view.emailCountDownTimeFinish();
        }
    }


    @Override
    public void thirdPlatformsLogin(Context context, ThirdPlatformsLoginBean pnLogin) {
        ComponentActivity lifecycleOwner = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
        // 1.验证设备是否有网络
        if (!NetworkUtils.hasNetworkConnection(context)) {
            // Returns before showLoading, so no loading indicator appears and no request is sent.
            ToastUtils.show(context.getString(R.string.network_internet_un_valid));
            return;
        }
        showLoading();
        RemoteApi.loginThirdPlatform(
                ApiUrls.thirdPlatformLoginUrl(),
                pnLogin,
                new BaseCallback<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.showToast(R.string.account_server_error);
                        Logger.d("LoginPresenter userLogin error =" + e);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        hideLoading();
                        // The whole response is parsed only to read its code; the token is parsed
                        // separately from the "data" field once the code indicates success.
                        SecondResponseBean secondBean = new Gson().fromJson(response.toString(), SecondResponseBean.class);
                        // The two failure kinds reach the view as distinct values: 0 for an
                        // account not bound to the platform, and 1 for an account that is being
                        // cancelled.
                        if (ResultCode.THIRD_PLATFORM_ACCOUNT_NOT_BOUND.equals(secondBean.getCode())) {
                            LoginFragment view = (LoginFragment) getMvpView();
                            if (view != null) {
                                view.onThirdLoginFail(0);
                            }
                        } else if (ResultCode.USER_CANCELLING.equals(secondBean.getCode())) {
                            LoginFragment view = (LoginFragment) getMvpView();
                            if (view != null) {
                                view.onThirdLoginFail(1);
                            }
                        } else if (ResultCode.result_success_0.equals(secondBean.getCode())) {
                            UserLoginTokenBean userBean = new Gson().fromJson(response.get("data"), UserLoginTokenBean.class);
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "data=" + userBean + "\n" + pnLogin);
                            // The token is saved only when it is non-empty, yet the countdown is
                            // stopped and loginSuccess is called in either case.
                            if (!TextUtils.isEmpty(userBean.getToken())) {
                                PreferenceStore.getInstance().putStringAndCommit("account", pnLogin.getAccount()
                                );
                                // The last account is saved under the fixed key "account", and its
                                // token bean is saved under the account string itself; this path
                                // also hands the bean to AccountManager.
                                PreferenceStore.getInstance().putObject(pnLogin.getAccount(), userBean);
                                AccountManager.obtain().setUserLoginTokenBean(userBean);
                            }
                            // Stops the phone countdown and resets its view state; the email
                            // countdown is left as it was.
                            stopCountDownTimer();
                            LoginFragment view = (LoginFragment) getMvpView();
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "userBean=" + userBean + "  ,login=" + (view == null));
                            if (view != null) {
                                getMvpView().loginSuccess();
                            }
                        } else {
                            // Every code not handled above, including a null code, is passed to
                            // ErrorHandler.
                            String code = secondBean.getCode();
                            handleErrorCode(code);
                        }
                    }
                }, lifecycleOwner != null ? lifecycleOwner.getLifecycle() : null);
    }

    @Override
    public void userLogin(Context context, String account, String password, String verificationCode, String loginType, int forceFlag) {
        ComponentActivity lifecycleOwner = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;

        // 1.验证设备是否有网络
        if (!NetworkUtils.hasNetworkConnection(context)) {
            ToastUtils.show(context.getString(R.string.network_internet_un_valid));
            return;
        }

        showLoading();

        // Besides the credentials, the device's Android ID and forceFlag are sent with the
        // request.
        RemoteApi.loginAccount(ApiUrls.loginV2Url(), account, password, ApiUrls.clientType, verificationCode,
                loginType, DeviceInfo.getAndroidId(), forceFlag,
                new BaseCallback<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.showToast(R.string.account_server_error);
                        Logger.d("LoginPresenter userLogin error =" + e);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        hideLoading();
                        SecondResponseBean secondBean = new Gson().fromJson(response.toString(), SecondResponseBean.class);
                        // Logs whether the raw response has a top-level token key before the code
                        // is checked.
                        UnitTest.logTemp(TAG, response.has(ApiUrls.token) + " data=" + secondBean);
                        if (ResultCode.result_success_0.equals(secondBean.getCode())) {
                            UserLoginTokenBean userBean = new Gson().fromJson(response.get("data"), UserLoginTokenBean.class);
                            if(!TextUtils.isEmpty(userBean.getToken())){
                                PreferenceStore.getInstance().putStringAndCommit("account", account);
                                PreferenceStore.getInstance().putObject(account, userBean);
                            }
                            stopCountDownTimer();
                            LoginFragment view = (LoginFragment) getMvpView();
                            UnitTest.logTemp(TAG, "userBean=" + userBean + "  ,login=" + (view == null));
                            if (view != null) {
                                view.loginSuccess();
                            }
                        } else if (ResultCode.USER_CANCELLING.equals(secondBean.getCode())) {
                            ILoginContract.View view = getMvpView();
                            if (view != null) {
                                view.showCancelRetentionPeriodWindow(2);
                            }
                        } else {
                            String code = secondBean.getCode();
                            handleErrorCode(code);
                        }
                    }
                }, lifecycleOwner != null ? lifecycleOwner.getLifecycle() : null);
    }

    @Override
    public void hideInputMethodService(Context context, IBinder token) {
        // The application context is used to obtain the service; HIDE_NOT_ALWAYS hides the
        // keyboard unless it was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) (context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
