/*
 * Shows a centred popup where the user types an NDI activation key and submits it to the server
 * for the connected camera. Confirm reads the key and shows a hint toast if it is empty. Otherwise
 * it calls RemoteApi.bindActivateCode with the login token, the device serial from
 * CameraStatusManager and the key. A response with a non-empty md5 is parsed into NdiActiveBean,
 * stored in PreferenceStore under that serial and handed to downloadNdiLicenseFile. The popup is
 * built once in the constructor; callers open it with showPopupWindow and close it with onDismiss
 * from any thread.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.config.PreferenceStore;
import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.NullUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import logging.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.ndi.NdiActiveBean;
import com.pelbero.obsbot.start2.databinding.PopNdiActivePageBinding;

import toast.ToastUtils;

import handler.MainThreadHandler;

public class NdiActiveWindow {
    private static final String TAG = "NdiActiveWindow";
    /**
     * Built once by the constructor and reused; isShown, showPopupWindow and onDismiss each check
     * it for null.
     */
    private PopupWindow popupWindow;
    private PopNdiActivePageBinding mPopNdiActivePageBinding;
    /**
     * Last key submitted with confirm; requestNdiAuth receives the key as a parameter rather than
     * reading this field.
     */
    private String activeKey;

    public NdiActiveWindow(Context context) {
        createPopWindow(context);
    }

    private void createPopWindow(Context context) {
        // The null check keeps a repeated call from building a second popup and rebinding the
        // views.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(com.pelbero.obsbot.start2.R.layout.pop_ndi_active_page, null, false);
            mPopNdiActivePageBinding = PopNdiActivePageBinding.bind(view);
            int width = ScreenAdapter.dpToPx(300f, context);
            int height = ScreenAdapter.dpToPx(200f, context);
            // Width is fixed at 300dp converted to pixels for this context; height wraps the
            // content.
            popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touches do not dismiss the popup, so it stays open until cancel or a
            // caller's onDismiss.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            view.setOnKeyListener((v, keyCode, event) -> {
                Logger.d(TAG + " onkey down=" + keyCode);
                // Returns true only for key code 4, consuming it when the popup view receives it;
                // every other key goes to default handling.
                return keyCode == 4;
            });
            modifyFont(context);
            initListener();
        }
    }


    private void initListener() {
        mPopNdiActivePageBinding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitActiveNdi();
            }
        });

        mPopNdiActivePageBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
    }

    private void commitActiveNdi() {
        // The key is read without trimming, so text made only of spaces passes the empty check and
        // is sent.
        activeKey = mPopNdiActivePageBinding.ndiKeyEdt.getText().toString();
        if (TextUtils.isEmpty(activeKey)) {
            ToastUtils.show(R.string.ndi_activate_password_hint);
            return;
        }
        requestNdiAuth(activeKey);
    }

    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    private void modifyFont(Context context) {
        TypefaceUtils.applyMediumFont(context, mPopNdiActivePageBinding.titleTv);
        TypefaceUtils.applyRegularFont(context, mPopNdiActivePageBinding.cancelTv, mPopNdiActivePageBinding.confirmTv, mPopNdiActivePageBinding.ndiDescTv,
                mPopNdiActivePageBinding.ndiKeyEdt, mPopNdiActivePageBinding.ndiErrorTv);

    }


    public void onDismiss() {
        // The popup must be dismissed on the main thread, so calls from other threads are posted
        // there; the posted task checks for null again because it runs later.
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    public void showPopupWindow(View layout) {
        if (!NullUtils.isNull(popupWindow)) {
            // Places the popup centred over the window that holds the given view, with no offset.
            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        }
    }

    private void requestNdiAuth(String key) {
        UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        // Without a login token no request is made and the user sees no message.
        if (loginTokenBean != null) {
            RemoteApi.bindActivateCode(ApiUrls.activateBindingUrl(), loginTokenBean.getToken(),
                    CameraStatusManager.obtain().getSystemPushStatus().getDeviceSnNoReplace(), key, new BaseCallback<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            Logger.d(TAG + "requestNdiAuth jsonObject=" + jsonObject);
                            NdiActiveBean bean = new Gson().fromJson(jsonObject.toString(), NdiActiveBean.class);
                            // A response without an md5 is ignored: nothing is stored and no
                            // download is started.
                            if (bean != null && !TextUtils.isEmpty(bean.getMd5())) {
                                // The serial is read again when this task runs, and the bean is
                                // stored in preferences under that serial.
                                MainThreadHandler.getInstance().execute(() -> {
                                    PreferenceStore.getInstance().putObject(CameraStatusManager
                                            .obtain().getSystemPushStatus().getDeviceSnNoReplace(), bean);
                                });
                                downloadNdiLicenseFile(bean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; the popup stays open and shows nothing.
                            Logger.d(TAG + "requestNdiAuth error=" + e);

                        }

                        @Override
                        public void onCompleted() {

                        }
                    }, null);
        }
    }


    private void downloadNdiLicenseFile(NdiActiveBean bean) {

    }

}
