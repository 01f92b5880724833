/*
 * Runs the account-deletion flow for the verification screen: it checks whether the account still
 * holds resources, requests a verification code, validates the code the user enters, and finally
 * soft-deletes the account and logs out. Each network call shows the loading indicator first and
 * hides it again from its callbacks. The view then either goes to the resource screen or the
 * verification screen, gets a success signal, or opens the completion page. The one piece of
 * shared state is the resend countdown timer. A successful code request starts it, and a
 * successful deletion stops it.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.SecondResponseBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.ILogOffVerifyContract;
import com.pelbero.obsbot.start.ui.account.LoginOffVerifyFragment;
import com.pelbero.obsbot.start.ui.account.UserHelper;

import presenter.BasePresenter;
import app.network.BaseCallback;
import logging.Logger;
import app.login.ApiUrls;
import app.remote.api.RemoteApi;
import errors.ErrorHandler;
import errors.ResultCode;
import toast.ToastUtils;
import app.util2.NetworkUtils;
import app.util2.AppConfig2;

public class LoginoffPresenter extends BasePresenter<ILogOffVerifyContract.View> implements ILogOffVerifyContract.Presenter {
    private static final String TAG = "LogoffPresenter";
    private CountDownTimer countDownTimer;

    /**
     * getMvpView returns null when no view is attached, and then this helper does nothing. A
     * callback arriving after the view is gone therefore cannot crash here.
     */
    private void hideLoading() {
        LoadingView mvpView = getMvpView();
        if (mvpView != null) {
            mvpView.hideLoading();
        }
    }

    private void showLoading() {
        LoadingView mvpView = getMvpView();
        if (mvpView != null) {
            mvpView.showLoading();
        }
    }

    /**
     * Validates a code, and counts it as valid only when the response carries the valid key set to
     * true. A false value and a missing key both end the same way: the JSON is re-parsed as
     * ErrorCodeBack and its error code goes to ErrorHandler.
     */
    @Override
    public void checkVerificationCodeValid(AppCompatActivity context, String account, String msgType
            , String clientType, String verificationCode) {
        showLoading();
        RemoteApi.checkVerificationCode(ApiUrls.verificationCodeValidationUrl(), account, msgType
                , clientType, verificationCode, new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Logger.d(TAG + "checkVerificationCodeValid jsonObject =" + jsonObject);
                        hideLoading();
                        if (jsonObject.has(ApiUrls.valid)) {
                            if (jsonObject.get(ApiUrls.valid).getAsBoolean()) {
                                // The cast requires the attached view to be a
                                // LoginOffVerifyFragment; any other view type throws here.
                                LoginOffVerifyFragment mvpView = (LoginOffVerifyFragment) getMvpView();
                                if (mvpView != null) {
                                    mvpView.verificationCheckSuccess();
                                }
                            } else {
                                ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                                ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                            }
                        } else {
                            ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                            ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                        }
                    }
                    @Override
                    public void onCompleted() {
                        // Loading is also hidden in onNext and onError, so it is cleared on every
                        // terminal path.
                        hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG + "checkVerificationCodeValid error =" + e);
                        hideLoading();
                        ToastUtils.show(R.string.send_email_фсфиеы);
                    }
                }, context.getLifecycle());
    }

    /**
     * Reads the stored login token and dereferences it without a null check, so a logged-in user
     * is a precondition. A resource_flag of true sends the view to loginOffResources, and false
     * sends it to the verification step.
     */
    @Override
    public void queryUserResources(AppCompatActivity context) {
        showLoading();
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        RemoteApi.queryAccountInfo(ApiUrls.resourceInfosUrl()
                , userLoginTokenBean.getToken(), new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        SecondResponseBean bean = new Gson().fromJson(jsonObject.toString(), SecondResponseBean.class);
                        // A non-success code triggers no view callback, so the only visible result
                        // is the loading indicator going away in onCompleted.
                        if (ResultCode.result_success_0.equals(bean.getCode())) {
                            boolean resource_flag = bean.getData().getBoolean("resource_flag");
                            if (resource_flag) {
                                if (getMvpView() != null) {
                                    getMvpView().loginOffResources();
                                }
                            } else {
                                //跳转验证页面
                                if (getMvpView() != null) {
                                    getMvpView().sendLoginOffVerify();
                                }
                            }
                        }
                    }
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG + "checkVerificationCodeValid error =" + e);
                        hideLoading();
                        ToastUtils.show(R.string.send_email_фсфиеы);
                    }
                }, context.getLifecycle());
    }

    /**
     * Requests a verification code with the user_cancel message type. Without a network connection
     * it shows a toast and returns before any loading is shown.
     */
    @Override
    public void requestVerificationCode(Context context, String account) {
        if (!NetworkUtils.hasNetworkConnection(context)) {
            ToastUtils.show(context.getString(R.string.network_unvalid_hint));
            return;
        }
        showLoading();
        AppCompatActivity activity = null;
        // A context that is not an AppCompatActivity leaves activity null, so the request receives
        // a null lifecycle.
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
        RemoteApi.requestVerificationCode(ApiUrls.verificationCodesUrl(), account
                , ApiUrls.user_cancel,
                ApiUrls.clientType, new BaseCallback<ErrorCodeBack>() {
                    @Override
                    public void onNext(ErrorCodeBack errorCodeBack) {
                        hideLoading();
                        String errorCode = errorCodeBack.getError_code();
                        String errorMsg = errorCodeBack.getError_msg();
                        // A reply counts as an error if either field is non-empty. For example, an
                        // empty code with a non-empty message still goes to ErrorHandler, with the
                        // empty code. Only when both are empty does the success toast show and the
                        // resend countdown start.
                        if (!TextUtils.isEmpty(errorCode) || !TextUtils.isEmpty(errorMsg)) {
                            ErrorHandler.handleErrorCode(errorCode);
                        } else {
                            ToastUtils.show(R.string.verify_code_has_send);
                            startCountDownTimer();
                        }
                    }
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.show(R.string.send_email_фсфиеы);
                    }
                }, activity == null ? null : activity.getLifecycle());
    }

    /**
     * Submits the code to soft-delete the account. A user_id key in the reply means the deletion
     * was accepted. Otherwise an error_code key is routed to ErrorHandler, and any other shape
     * shows the generic failure toast.
     */
    @Override
    public void sendLoginOffVerify(Context context, String verificationCode) {
        showLoading();
        AppCompatActivity activity = null;
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        RemoteApi.softDeleteAccount(ApiUrls.cancelUserUrl(), verificationCode, userLoginTokenBean.getToken(), new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                if (jsonObject.has("user_id")) {
                    String userId = jsonObject.get("user_id").getAsString();
                    if (userId != null) {
                        //跳转成功页面
                        if (getMvpView() != null) {
                            getMvpView().goCompleteLoginOffPage();
                        }
                        // Cancelling the timer here also makes the fragment's countDownTimeFinish
                        // run, through stopCountDownTimer.
                        stopCountDownTimer();
                    } else {
                        ToastUtils.show(R.string.send_email_фсфиеы);
                    }
                    // Logout runs whenever the user_id key is present, in both branches of the
                    // check above.
                    UserHelper.INSTANCE.logOut();
                } else if (jsonObject.has(ApiUrls.errorCode)) {
                    ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                } else {
                    ToastUtils.show(R.string.send_email_фсфиеы);
                }
            }
            // Left empty because every onNext and onError path already hides the loading
            // indicator.
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.send_email_фсфиеы);
            }
        }, activity == null ? null : activity.getLifecycle());
    }

    @Override
    public void startCountDownTimer() {
        if (countDownTimer == null) {
            // Built only once and reused for every resend. It ticks every 1000 ms for
            // AppConfig2.TIME_OUT ms, and both callbacks go through getMvpView, so a detached view
            // is simply skipped.
            countDownTimer = new CountDownTimer(AppConfig2.TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Converts the remaining milliseconds to whole seconds by rounding, not
                    // truncating. For example, 59987 ms shows as 60 where integer division would
                    // give 59, and 1499 ms shows as 1.
                    int checkedTime = (int) Math.round((double) millisUntilFinished / 1000);
                    LoginOffVerifyFragment mvpView = (LoginOffVerifyFragment) getMvpView();
                    if (mvpView != null) {
                        mvpView.countDownTime(checkedTime);
                    }
                }
                @Override
                public void onFinish() {
                    Logger.d(TAG + " onFinish =");
                    LoginOffVerifyFragment mvpView = (LoginOffVerifyFragment) getMvpView();
                    if (mvpView != null) {
                        mvpView.countDownTimeFinish();
                    }
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Cancels the timer only if it has been built. The instanceof test is false when no view is
     * attached, so the cast below is only reached with a fragment.
     */
    @Override
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (getMvpView() instanceof LoginOffVerifyFragment) {
            LoginOffVerifyFragment mvpView = (LoginOffVerifyFragment) getMvpView();
            if (mvpView != null) {
                mvpView.countDownTimeFinish();
            }
        }
    }
}
