/*
 * Edits the logged-in user's profile through RemoteApi and keeps the local account copy in step.
 * uploadCover sends a file, joins the returned URLs and passes them to modifyUserInfo as the
 * avatar; modifyUserInfo then calls queryUserInfo to refresh the stored profile, and only that
 * last step reports success. A loading popup is shown when work starts, each outcome is reported
 * through notifyModifyState, which hides it, and the requests are bound to the activity lifecycle.
 */
package com.pelbero.obsbot.start.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IUserInfoContract;
import com.pelbero.obsbot.start.ui.album.entity.UploadBean;
import com.pelbero.obsbot.start.ui.album.entity.UploadListBean;
import com.pelbero.obsbot.res.R;

import logging.Logger;

import app.config.PreferenceStore;

import toast.ToastUtils;

import presenter.BasePresenter;

import java.io.File;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import app.remote.api.RemoteApi;

import app.login.ApiUrls;

import handler.MainThreadHandler;

import app.network.BaseCallback;

public class UserInfoPresenter extends BasePresenter<IUserInfoContract.View> implements IUserInfoContract.Presenter {

    /**
     * Created on the first showLoading and reused for every later request.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    /**
     * Shared exit for every outcome: it hides the loading popup first, then reports to the view if
     * one is attached.
     */
    private void notifyModifyState(boolean isSuccess) {
        hideLoading();
        if (getMvpView() != null) {
            getMvpView().modifyState(isSuccess);
        }
    }

    /**
     * toggle is called only while the popup is showing, so calling this when nothing is shown does
     * nothing.
     */
    public void hideLoading() {
        if (defaultLoadingPopupWindow != null && defaultLoadingPopupWindow.isShowing()) {
            defaultLoadingPopupWindow.toggle();
        }
    }

    @Override
    public void modifyUserInfo(final String url, final String nickname, final String role, final String gender,
                               final String country, final long birthday, final String avatar, final AppCompatActivity activity) {
        // The popup is shown before the token check, so a missing token still hides it through
        // notifyModifyState.
        showLoading(activity);
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean == null) {
            notifyModifyState(false);
            return;
        }

        RemoteApi.modifyUserInfo(ApiUrls.userInfosUrl(), nickname, role, gender, country, birthday, avatar, userLoginTokenBean.getToken(), new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                notifyModifyState(false);
            }

            @Override
            public void onNext(JsonObject result) {
                // A response carrying user_id counts as accepted, but success is reported later by
                // queryUserInfo rather than here.
                if (result.has(ApiUrls.user_id)) {
                    queryUserInfo(activity);
                } else {
                    notifyModifyState(false);
                }
            }
        }, activity.getLifecycle());
    }

    /**
     * Does not show the loading popup itself; when reached from modifyUserInfo, the popup is still
     * up from that call. A missing token reports failure.
     */
    @Override
    public void queryUserInfo(AppCompatActivity activity) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean == null) {
            notifyModifyState(false);
            return;
        }

        RemoteApi.queryUserInfo(ApiUrls.userInfosAltUrl(), userLoginTokenBean.getToken(), new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.d("queryUserInfo error =" + throwable);
                // An UnknownHostException also shows the no-network toast before the failure is
                // reported.
                if (throwable instanceof UnknownHostException) {
                    ToastUtils.showToast(R.string.network_internet_un_valid);
                }
                notifyModifyState(false);
            }

            @Override
            public void onNext(JsonObject result) {
                try {
                    if (result.has(ApiUrls.user_id)) {
                        // The preference write runs in the background, while the in-memory account
                        // is updated at once. A parse failure is logged and reported as a failure.
                        final UserInfoBean userInfoBean = new Gson().fromJson(result.toString(), UserInfoBean.class);
                        MainThreadHandler.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {

                                PreferenceStore.getInstance().putObject("currentUserInfo", userInfoBean);
                            }
                        });
                        // The in-memory account is updated before success is reported, so the view
                        // already sees the new profile when modifyState(true) arrives.
                        AccountManager.obtain().setUserInfoBean(userInfoBean);
                        notifyModifyState(true);
                    } else {
                        notifyModifyState(false);
                    }
                } catch (Exception e) {
                    Logger.d("queryUserInfo error =" + e);
                    notifyModifyState(false);
                }
            }
        }, activity.getLifecycle());
    }

    public void showLoading(AppCompatActivity activity) {
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(activity);
        }
        defaultLoadingPopupWindow.showCenter(activity.getWindow().getDecorView());
    }

    @Override
    public void uploadCover(File coverFile, AppCompatActivity activity) {
        showLoading(activity);
        List<File> fileList = Collections.singletonList(coverFile);

        // Sends a one-element list. The returned URLs are joined with commas, so URLs a and b
        // become "a,b" while a single URL passes through unchanged.
        RemoteApi.uploadFiles(ApiUrls.batchUploadUrl(), "article", "false", fileList, new BaseCallback<UploadListBean>() {
            @Override
            public void onNext(UploadListBean data) {
                if (data != null) {
                    List<UploadBean> uploads = data.getFiles();
                    if (uploads != null) {
                        StringBuilder imageBuilder = new StringBuilder();
                        for (int i = 0, n = uploads.size(); i < n; i++) {
                            imageBuilder.append(uploads.get(i).getUrl());
                            if (i != n - 1) {
                                imageBuilder.append(",");
                            }
                        }
                        // Passes null for every other field and 0 for birthday, then continues the
                        // chain through modifyUserInfo, which shows the loading popup again.
                        modifyUserInfo(ApiUrls.userInfosUrl(), null, null, null, null, 0, imageBuilder.toString(), activity);
                    } else {
                        notifyModifyState(false);
                    }
                } else {
                    notifyModifyState(false);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                notifyModifyState(false);
            }
        }, activity.getLifecycle());
    }

}
