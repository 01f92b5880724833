/*
 * Drives the account-binding screen. It requests verification codes, runs the resend countdown,
 * and binds or logs in through a third-party platform. Each network call shows loading before it
 * starts, hides it in its callbacks and passes an activity Lifecycle to RemoteApi. Error codes
 * from the server go to ErrorHandler. Several callbacks cast the view to BindAccountFragment, so
 * the attached view must be that fragment.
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
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation;
import com.pelbero.obsbot.remocontract.entity.login.SecondResponseBean;
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IVerificationContract;
import com.pelbero.obsbot.start.login.BindAccountFragment;

import toast.ToastUtils;

import presenter.BasePresenter;

import logging.Logger;

import app.remote.api.RemoteApi;
import app.login.ApiUrls;
import app.network.BaseCallback;
import app.config.PreferenceStore;
import app.util2.AppConfig2;
import app.util2.NetworkUtils;
import errors.ErrorHandler;
import errors.ResultCode;

public class BindAccountPresenter extends BasePresenter<IVerificationContract.View> implements IVerificationContract.Presenter {

    private static final String TAG = "ForgetPasswordPresenter";
    /**
     * Created on the first startCountDownTimer call and reused; each later call restarts the same
     * timer from the full time.
     */
    private CountDownTimer countDownTimer;


    /**
     * The view may be detached when a callback arrives, so loading calls are skipped on null.
     */
    private void showLoading() {
        LoadingView forgetView = getMvpView();
        if (forgetView != null) {
            forgetView.showLoading();
        }
    }

    private void hideLoading() {
        LoadingView forgetView = getMvpView();
        if (forgetView != null) {
            forgetView.hideLoading();
        }
    }

    @Override
    public void hideInputMethodService(Context context, IBinder iBinder) {
        // The keyboard is hidden for the window token passed in; the service is looked up through
        // the application context.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void requestVerificationCode(AppCompatActivity context, String accountNumber, boolean isUseByPhone) {
        showLoading();
        // A reply counts as sent only when both error code and message are empty. Anything else
        // goes to ErrorHandler with the code alone.
        RemoteApi.requestVerificationCode(ApiUrls.verificationCodesUrl(), accountNumber, ApiUrls.safe_check, ApiUrls.clientType, new BaseCallback<ErrorCodeBack>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.account_server_error);
                Logger.d(TAG + " requestVerificationCode error =" + e);
            }

            @Override
            public void onNext(ErrorCodeBack backBean) {
                hideLoading();
                String errorCode = backBean.getError_code();
                String errorMsg = backBean.getError_msg();
                if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.show(R.string.account_validcode_send);
                    startCountDownTimer(isUseByPhone);
                } else {
                    handleErrorCode(errorCode);
                }
            }
        }, context.getLifecycle());
    }


    @Override
    public void startCountDownTimer(boolean isUseByPhone) {
        if (countDownTimer == null) {
            // Counts down AppConfig2.TIME_OUT in one-second ticks, pushing whole seconds to the
            // fragment.
            countDownTimer = new CountDownTimer(AppConfig2.TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounding absorbs tick jitter, e.g. millisUntilFinished = 59998 shows 60 instead of a truncated
                    // 59.
                    int seconds = (int) Math.round(millisUntilFinished / 1000.0);
                    BindAccountFragment bindAccountFragment = (BindAccountFragment) getMvpView();
                    if (bindAccountFragment != null) {
                        bindAccountFragment.countDownTime(seconds);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.d(TAG + " onFinish =");
                    BindAccountFragment bindAccountFragment = (BindAccountFragment) getMvpView();
                    if (bindAccountFragment != null) {
                        bindAccountFragment.countDownTimeFinish();
                    }
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void stopCountDownTimer() {
        // Calls countDownTimeFinish directly, because CountDownTimer.cancel does not invoke
        // onFinish. The view resets even if the timer never started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        BindAccountFragment bindAccountFragment = (BindAccountFragment) getMvpView();
        if (bindAccountFragment != null) {
            bindAccountFragment.countDownTimeFinish();
        }
    }

    @Override
    public void thirdPlatformsBinding(AppCompatActivity context, PlatformRelation platformRelation, String token) {
        showLoading();

        // onCompleted does nothing here; loading is hidden in onNext and onError instead.
        RemoteApi.bindThirdPlatform(ApiUrls.thirdPlatformBindingUrl(), platformRelation, token, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.account_server_error);
                Logger.d(TAG + " checkVerificationCode error =" + e);
            }

            @Override
            public void onNext(JsonObject result) {
                hideLoading();
                SecondResponseBean secondResponseBean = new Gson().fromJson(result.toString(), SecondResponseBean.class);
                // On success, the user_id from the response data is written into the stored login
                // token bean. The bean is saved back to AccountManager before the view is told the
                // binding worked.
                if (ResultCode.result_success_0.equals(secondResponseBean.getCode())) {
                    UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                    userLoginTokenBean.setUser_id(secondResponseBean.getData().getString("user_id"));
                    AccountManager.obtain().setUserLoginTokenBean(userLoginTokenBean);
                    getMvpView().bindSuccess();
                } else {
                    handleErrorCode(secondResponseBean.getCode());
                }
            }
        }, context.getLifecycle());
    }

    @Override
    public void thirdPlatformsLogin(Context context, ThirdPlatformsLoginBean thirdPlatformsLoginBean, boolean isUsePhoneVerification) {
        // When the context is not an AppCompatActivity, the request is sent with a null Lifecycle.
        AppCompatActivity appCompatActivity = null;
        if (context instanceof AppCompatActivity) {
            appCompatActivity = ((AppCompatActivity) context);
        }
        // Without a network connection, only a toast is shown and no loading or request is
        // started.
        if (!NetworkUtils.hasNetworkConnection(context)) {
            ToastUtils.show(context.getString(R.string.network_internet_un_valid));
            return;
        }
        showLoading();
        RemoteApi.loginThirdPlatform(ApiUrls.thirdPlatformLoginUrl(), thirdPlatformsLoginBean, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.account_server_error);
                Logger.d(TAG + " userLogin error =" + e);
            }

            @Override
            public void onNext(JsonObject result) {
                hideLoading();
                SecondResponseBean secondResponseBean = new Gson().fromJson(result.toString(), SecondResponseBean.class);
                // Result codes branch as follows. Existing but unbound opens popup type 1. Already
                // bound shows a phone or email toast chosen by isUsePhoneVerification. A user
                // cancelling opens popup type 2. Success stores the token. Any other code goes to
                // ErrorHandler.
                if (ResultCode.THIRD_PLATFORM_ACCOUNT_EXISTED_NOT_BOUND.equals(secondResponseBean.getCode())) {
                    ((BindAccountFragment) getMvpView()).showRelatedThirdPopWindow(1);
                } else if (ResultCode.THIRD_PLATFORM_ACCOUNT_EXISTED_ALREADY_BOUND.equals(secondResponseBean.getCode())) {
                    if (isUsePhoneVerification) {
                        ToastUtils.show(context.getString(R.string.third_login_occupy_phone));
                    } else {
                        ToastUtils.show(context.getString(R.string.third_login_occupy_email));
                    }
                } else if (ResultCode.USER_CANCELLING.equals(secondResponseBean.getCode())) {
                    ((BindAccountFragment) getMvpView()).showRelatedThirdPopWindow(2);
                } else if (ResultCode.result_success_0.equals(secondResponseBean.getCode())) {
                    String dataJson = secondResponseBean.getData().toJSONString();
                    UserLoginTokenBean userLoginTokenBean = new Gson().fromJson(dataJson, UserLoginTokenBean.class);
                    String token = userLoginTokenBean.getToken();
                    // An empty token stores nothing and gives the view no callback.
                    if (!TextUtils.isEmpty(token)) {
                        // The account name is committed first and then used as the key under which
                        // the token bean is stored. The same bean becomes the current login in
                        // AccountManager.
                        PreferenceStore.getInstance().putStringAndCommit("account", thirdPlatformsLoginBean.getAccount());
                        PreferenceStore.getInstance().putObject(thirdPlatformsLoginBean.getAccount(), userLoginTokenBean);
                        AccountManager.obtain().setUserLoginTokenBean(userLoginTokenBean);
                        getMvpView().bindSuccess();
                    }
                } else {
                    handleErrorCode(secondResponseBean.getCode());
                }
            }
        }, appCompatActivity != null ? appCompatActivity.getLifecycle() : null);
    }

    /**
     * Same call with the same arguments as thirdPlatformsLogin.
     */
    public void thirdPlatformsLoginCode(Context context, ThirdPlatformsLoginBean thirdPlatformsLoginBean, boolean isUsePhoneVerification) {
        thirdPlatformsLogin(context, thirdPlatformsLoginBean, isUsePhoneVerification);
    }


    private void handleErrorCode(String errorCode) {
        ErrorHandler.handleErrorCode(errorCode);
    }
}
