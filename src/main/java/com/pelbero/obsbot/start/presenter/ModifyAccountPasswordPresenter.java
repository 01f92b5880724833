/*
 * Sends a password-reset request for an account and reports the outcome to the
 * modify-account-password screen. modifyPassword shows the loading view and calls the reset
 * endpoint. Its callback hides loading again. It then either tells the fragment the change
 * succeeded or routes a server error code to the shared error handler. A network failure ends in a
 * generic connectivity toast, and every view call first checks that a view is still attached.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.start.contract.IModifyAccountPasswordContract;
import com.pelbero.obsbot.start.ui.account.ModifyAccountPasswordFragment;
import com.pelbero.obsbot.res.R;

import toast.ToastUtils;

import presenter.BasePresenter;

import app.login.ApiUrls;

import app.network.BaseCallback;

import app.util2.DeviceInfo;

import app.remote.api.RemoteApi;

import logging.Logger;

import errors.ErrorHandler;

public class ModifyAccountPasswordPresenter extends BasePresenter<IModifyAccountPasswordContract.View> implements IModifyAccountPasswordContract.Presenter {
    private static final String TAG = "ModifyAccountPasswordPr";


    @Override
    public void modifyPassword(AppCompatActivity appCompatActivity, String account, String pwd, String verifyCode) {
        showLoading();
        // The force flag is fixed at 0 here; ModifyPasswordPresenter passes it in instead. The
        // request is bound to the activity lifecycle.
        RemoteApi.resetPassword(ApiUrls.forgetPwdUrl(), account, verifyCode, pwd, DeviceInfo.getAndroidId(),0, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(R.string.network_internet_un_valid);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                try {
                    // A body carrying a user id counts as success, and one carrying an error code
                    // is decoded whole as ErrorCodeBack. A body with neither is ignored and leaves
                    // the screen unchanged.
                    if (jsonObject.has(ApiUrls.user_id)) {
                        ModifyAccountPasswordFragment fragment = (ModifyAccountPasswordFragment) getMvpView();
                        if (null!=fragment){
                            fragment.modifyPasswordSuccess();
                        }
                    } else if (jsonObject.has(ApiUrls.errorCode)) {
                        ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                        ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                    }

                }catch (Exception e){
                    Logger.d(TAG+"==ModifyPasswordPresenter error ="+e);
                }
            }
        },appCompatActivity.getLifecycle());
    }

    @Override
    public void hideInputMethodService(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }



    /**
     * Both loading helpers check for null because a network callback can run after the view has
     * detached.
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
