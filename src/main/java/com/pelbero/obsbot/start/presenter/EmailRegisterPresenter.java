/*
 * Requests an email verification code for registration and moves the view to the verification page
 * when the server reports no error. Loading is shown before the request and hidden in every
 * callback, and the activity's lifecycle is passed to the request along with the callback.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.IEmailContract;
import com.pelbero.obsbot.start.login.EmailRegisterFragment;

import toast.ToastUtils;

import presenter.BasePresenter;

import app.remote.api.RemoteApi;

import app.login.ApiUrls;

import app.network.BaseCallback;

import errors.ErrorHandler;

/**
 * 邮箱注册
 */

public class EmailRegisterPresenter extends BasePresenter<IEmailContract.View> implements IEmailContract.Presenter {

    /**
     * Both loading helpers do nothing when getMvpView returns null, for example when no view is
     * attached.
     */
    private void showLoading() {
        LoadingView mvpView = this.getMvpView();
        if (mvpView != null) {
            mvpView.showLoading();
        }

    }

    private void hideLoading() {
        LoadingView mvpView = this.getMvpView();
        if (mvpView != null) {
            mvpView.hideLoading();
        }

    }

    @Override
    public void hideInputMethodService(Context context, IBinder iBinder) {
        // Hides the soft keyboard for the given window token; HIDE_NOT_ALWAYS leaves it up if the
        // user opened it explicitly.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏键盘
        imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void requestVerificationCode(AppCompatActivity activity, String email) {
        showLoading();
        String url = ApiUrls.verificationCodesUrl();
        RemoteApi.requestVerificationCode(url, email, ApiUrls.register, ApiUrls.clientType, new BaseCallback<ErrorCodeBack>() {
            @Override
            public void onNext(ErrorCodeBack errorCodeBack) {
                hideLoading();
                String errorCode = errorCodeBack.getError_code();
                String errorMsg = errorCodeBack.getError_msg();
                // Success is recognised only when both the error code and the message are empty;
                // any other response is passed to ErrorHandler with its code.
                if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorMsg)) {
                    //验证码发送成功
                    ToastUtils.showToast(R.string.account_validcode_send);
                    // The cast assumes the attached view is an EmailRegisterFragment.
                    EmailRegisterFragment mvpView = (EmailRegisterFragment) EmailRegisterPresenter.this.getMvpView();
                    if (mvpView != null) {
                        mvpView.goEmailVerificationPage();
                    }
                } else {
                    ErrorHandler.handleErrorCode(errorCode);
                }

            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            // Any error reported to onError hides loading and shows the generic server error
            // toast.
            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(R.string.account_server_error);
            }
        }, activity.getLifecycle());

    }


}
