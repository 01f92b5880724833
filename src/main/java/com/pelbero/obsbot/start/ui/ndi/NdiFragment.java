/*
 * Collects an activation key in a full-screen dialog that cannot be cancelled and drives NDI
 * activation for the current camera. While the user types, a TextWatcher shares isAdd and the
 * before and after snapshots across its callbacks so that dashes are added only on growing edits.
 * Confirm sends the uppercased key to checkAuthState. That method asks whether a usable license
 * exists and otherwise calls requestNdiAuth to bind the key. Both successful paths lead to
 * downloadNdiLicenseFile, which checks the file's MD5 and passes it to sendNdiActiveInfo2Device
 * for the camera.
 */
package com.pelbero.obsbot.start.ui.ndi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import app.config.PreferenceStore;
import app.login.ApiUrls;
import app.network.ApiManager;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.ByteUtils;
import app.util2.DeviceInfo;
import app.util2.Md5Utils;
import app.util2.TypefaceUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.ndi.NdiActiveBean;
import com.pelbero.obsbot.start2.databinding.PopNdiActivePageBinding;

import errors.ErrorHandler;
import errors.ResultCode;

import logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import handler.MainThreadHandler;

import toast.ToastUtils;

public class NdiFragment extends DialogFragment {
    private static final String TAG = "NdiFragment";
    private PopNdiActivePageBinding mPopNdiActivePageBinding;
    /**
     * Set in onTextChanged and read in afterTextChanged; true only when the key grew once dashes
     * are ignored, so deletions and dash insertions are never reformatted.
     */
    private boolean isAdd;
    private String splitSymbol = "-";
    /**
     * Key text before and after the current edit, both without dashes; their lengths decide isAdd.
     */
    private String activeKeyBeforeChange;
    private String activeKeyChange;
    /**
     * May be null; called only after the camera reports activation success.
     */
    private ActiveStateListener mActiveStateListener;
    /**
     * Overwritten by the watcher on each growing edit and by commitActiveNdi with the full text on
     * confirm.
     */
    private String activeKey;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, com.pelbero.obsbot.start2.R.style.ndi_active);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // Pan mode moves the window so the focused key field stays visible above the keyboard
            // instead of resizing the layout.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        mPopNdiActivePageBinding = PopNdiActivePageBinding.bind(LayoutInflater.from(getContext()).inflate(com.pelbero.obsbot.start2.R.layout.pop_ndi_active_page, container, false));
        // Back presses and outside taps do nothing; the dialog closes only through the cancel
        // button or a successful activation.
        setCancelable(false);

        changeFonts();
        initListener();
        return mPopNdiActivePageBinding.getRoot();
    }

    private void changeFonts() {
        TypefaceUtils.applyMediumFont(requireContext(), mPopNdiActivePageBinding.titleTv);
        TypefaceUtils.applyRegularFont(requireContext(), mPopNdiActivePageBinding.cancelTv, mPopNdiActivePageBinding.confirmTv, mPopNdiActivePageBinding.ndiDescTv, mPopNdiActivePageBinding.ndiKeyEdt, mPopNdiActivePageBinding.ndiErrorTv);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DeviceInfo.getMetricsWidth(requireContext());
            params.height = DeviceInfo.getMetricsHeight(requireContext());
            window.setAttributes(params);
        }
    }

    private void initListener() {
        mPopNdiActivePageBinding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitActiveNdi();
            }
        });

        mPopNdiActivePageBinding.cancelTv.setOnClickListener(view -> {
            // Allowing state loss keeps the cancel tap from throwing if the host has already saved
            // its state.
            dismissAllowingStateLoss();
        });

        mPopNdiActivePageBinding.ndiKeyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot without dashes, so a dash added by handleAddCutSplit does not count as
                // growth.
                activeKeyBeforeChange = s.toString().replace(splitSymbol, "");

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activeKeyChange = s.toString().replace(splitSymbol, "");
                // Example: typing D after ABC gives 3 then 4, so isAdd is true; the dash inserted
                // next re-enters this watcher with 4 and 4, so isAdd turns false and the nested
                // afterTextChanged does nothing, which stops the insert from looping.
                isAdd = activeKeyChange.length() - activeKeyBeforeChange.length() > 0;
            }


            @Override
            public void afterTextChanged(Editable s) {
                if (isAdd) {
                    activeKey = s.toString();
                    // Grouping starts only once the text holds at least four characters, one full
                    // group.
                    if (s.length() >= 4) {
                        int selectionStart = mPopNdiActivePageBinding.ndiKeyEdt.getSelStart();
                        // With the cursor before the end, only the text up to one past the
                        // position getSelStart reports is examined, so a mid-key insert is judged
                        // on the part before it.
                        if ((selectionStart + 1) < activeKey.length()) {
                            String substring = activeKey.substring(0, selectionStart + 1);
                            handleAddCutSplit(substring, s);
                        } else {
                            handleAddCutSplit(activeKey, s);
                        }
                    }


                }
            }
        });

    }


    private void commitActiveNdi() {
        CharSequence text = mPopNdiActivePageBinding.ndiKeyEdt.getText();
        // An empty key only shows a hint toast; no request is sent and the loading bar stays
        // hidden.
        if (null == text || text.length() == 0) {

            ToastUtils.showToast(R.string.ndi_activate_password_hint);
            return;
        }
        activeKey = text.toString();
        hideInputMethodService(requireContext(), mPopNdiActivePageBinding.ndiKeyEdt.getWindowToken());
        // Only the request value is uppercased and its dashes are kept, e.g. typed ab12-cd34 is
        // sent as AB12-CD34, while activeKey keeps the typed case.
        checkAuthState(activeKey.toUpperCase());

    }

    private void checkAuthState(String key) {
        showOrHideLoading(true);
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (null != userLoginTokenBean) {
            String deviceSnNoReplace = CameraStatusManager.obtain().getSystemPushStatus().getDeviceSnNoReplace();
            // Asks the license-validate endpoint about this camera, identified by its serial from
            // CameraStatusManager, using the login token.
            RemoteApi.reportRequest(ApiUrls.licenseValidateUrl(), userLoginTokenBean.getToken(), deviceSnNoReplace, "app", new BaseCallback<JsonObject>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Logger.d(TAG + "receiveCameraBigPushEvent error=" + e);
                    showErrorHint(R.string.ndi_activate_service_error);
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    Logger.d(TAG + "   receiveCameraBigPushEvent =" + jsonObject);
                    Gson gson = new Gson();
                    NdiActiveBean ndiActiveBean = gson.fromJson(jsonObject.toString(), NdiActiveBean.class);

                    if (null != ndiActiveBean) {
                        Logger.d(TAG + "  receiveCameraBigPushEvent =" + ndiActiveBean);

                        // A license URL that is present and valid is downloaded straight away and
                        // the typed key is unused; otherwise the key is sent for binding first.
                        if (TextUtils.isEmpty(ndiActiveBean.getLicense_url()) || !ndiActiveBean.isValid()) {
                            requestNdiAuth(userLoginTokenBean, key);
                        } else {
                            downloadNdiLicenseFile(ndiActiveBean);
                        }
                    }
                }

            }, null);

        }
    }

    private void downloadNdiLicenseFile(NdiActiveBean ndiActiveBean) {
        MainThreadHandler.getInstance().post(() -> {
            // Uses the shared OkHttp client from ApiManager for a plain GET of license_url; any
            // exception from the call or the body read ends in the error hint.
            OkHttpClient okHttpClient = ApiManager.getInstance().getApiClient().getOkHttpClient();
            try {
                Response execute = okHttpClient.newCall(new Request.Builder().url(ndiActiveBean.getLicense_url()).build()).execute();
                if (execute.code() == 200) {
                    byte[] bytes = execute.body().bytes();
                    String bytesMd5 = Md5Utils.md5OfBytes(bytes);
                    Logger.d(TAG + "download md5=" + bytesMd5);
                    Logger.d(TAG + "ndi remote md5=" + ndiActiveBean.getMd5());
                    // Exact string match, so the server md5 must be in the same text form
                    // md5OfBytes returns, case included; a mismatch sends nothing to the camera.
                    if (ndiActiveBean.getMd5().equals(bytesMd5)) {
                        // The digestBytes result, not the compared string, is what the camera
                        // receives with the license.
                        byte[] digest = Md5Utils.digestBytes(bytes);
                        sendNdiActiveInfo2Device(bytes, digest);
                    } else {
                        showErrorHint(R.string.ndi_activate_service_error);
                        Logger.d(TAG + "downloadNdiLicenseFile wrong md5 =");
                    }
                } else {
                    showErrorHint(R.string.ndi_activate_service_error);
                }
            } catch (Exception e) {
                Logger.d(TAG + "download license error =" + e);
                showErrorHint(R.string.ndi_activate_service_error);
            }
        });

    }

    /**
     * Service-side failures go to a toast, while key problems go to the inline text in
     * showErrorMessage; both hide the loading bar.
     */
    private void showErrorHint(int errorId) {
        ToastUtils.show(getString(errorId));
        showOrHideLoading(false);
    }

    private void sendNdiActiveInfo2Device(byte[] license, byte[] licenseMd5) {
        // The device takes a fixed 1024-byte license block
        byte[] ndiLicense = new byte[1024];
        // Example: a 700-byte license fills the first 700 bytes and leaves the rest zero; a
        // 1500-byte one is cut to its first 1024.
        System.arraycopy(license, 0, ndiLicense, 0, Math.min(license.length, 1024));

        Logger.d(TAG + " active ndi success =" + ByteUtils.toHexSpaced(licenseMd5));

        // The length argument is the number of bytes copied, not the fixed block size.
        SendCommandManager.obtain().getCameraSender().activeNdi(1, 1, licenseMd5, Math.min(license.length, 1024), ndiLicense,
                success -> {
                    Logger.d(TAG + " active ndi success =" + success);
                    if (success) {
                        // The listener hears of success before the toast appears and the dialog is
                        // dismissed.
                        if (null != mActiveStateListener) {
                            mActiveStateListener.activeSuccess();
                        }
                        ToastUtils.showToast(R.string.ndi_activated_success);
                        showOrHideLoading(false);
                        dismiss();
                    } else {
                        showErrorHint(R.string.ndi_activate_service_error);
                    }
                });
    }

    private void requestNdiAuth(UserLoginTokenBean userLoginTokenBean, String key) {
        RemoteApi.bindActivateCode(ApiUrls.activateBindingUrl(), userLoginTokenBean.getToken(), CameraStatusManager.obtain().getSystemPushStatus().getDeviceSnNoReplace(), key, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG + "requestNdiAuth error=" + e);
                showErrorHint(R.string.ndi_activate_service_error);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Logger.d(TAG + "requestNdiAuth jsonObject=" + jsonObject);
                // A reply with an md5 field counts as success; any other reply is read as an
                // ErrorCodeBack.
                if (jsonObject.has("md5")) {
                    Gson gson = new Gson();
                    NdiActiveBean ndiActiveBean = gson.fromJson(jsonObject.toString(), NdiActiveBean.class);
                    if (null != ndiActiveBean && !TextUtils.isEmpty(ndiActiveBean.getMd5())) {
                        // Saved in PreferenceStore keyed by the device serial, posted to the
                        // handler ahead of the download.
                        MainThreadHandler.getInstance().post(() -> PreferenceStore.getInstance().putObject(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSnNoReplace(), ndiActiveBean));
                        downloadNdiLicenseFile(ndiActiveBean);
                    }
                } else {
                    Gson gson = new Gson();
                    ErrorCodeBack errorCodeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    // Invalid and already-bound keys get their own inline messages, and a
                    // server-invalid code shows the service error inline.
                    if (ResultCode.ndiCodeUnValid.equals(errorCodeBack.getError_code())) {
                        showErrorMessage(R.string.error_ndi_code_unvalid);
                    } else if (ResultCode.ndiCodeBounded.equals(errorCodeBack.getError_code())) {
                        showErrorMessage(R.string.error_ndi_code_bounded);
                    } else if (ResultCode.serverInvalid.equals(errorCodeBack.getError_code())) {
                        showErrorMessage(R.string.ndi_activate_service_error);
                    } else {
                        // Any other code is left to the shared ErrorHandler, and only the loading
                        // bar is hidden here.
                        ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                        showOrHideLoading(false);
                    }
                }
            }
        }, null);

    }

    private void showErrorMessage(@StringRes int resId) {
        // Nothing in this class hides ndiErrorTv again, so a message stays visible through later
        // attempts until another replaces it.
        mPopNdiActivePageBinding.ndiErrorTv.setVisibility(View.VISIBLE);
        mPopNdiActivePageBinding.ndiErrorTv.setText(resId);
        showOrHideLoading(false);

    }

    private void showOrHideLoading(boolean isShow) {
        mPopNdiActivePageBinding.loadingPbr.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    // Inserts the split symbol after every group of four key characters
    private void handleAddCutSplit(String changeAfterStr, Editable s) {
        if (changeAfterStr.endsWith(splitSymbol)) {
            return;
        }

        // Because the text does not end in a dash, split yields one more part than there are
        // dashes, so i equals the key length without dashes, e.g. ABCD-EFGH gives 9 - 2 = 7 and i
        // = 8.
        int endIndex = changeAfterStr.length() - changeAfterStr.split(splitSymbol).length;
        int i = endIndex + 1;
        if (i > 0) {
            String recusiveString = changeAfterStr.replace(splitSymbol, "");
            int recusiveLength = recusiveString.length();
            if (i == recusiveLength) {
                if (recusiveLength % 4 == 0) {
                    // Full groups get a dash at the end of the examined text, e.g. ABCD becomes
                    // ABCD- and ABCD-EFGH becomes ABCD-EFGH-.
                    s.insert(i + (changeAfterStr.split(splitSymbol).length - 1), splitSymbol);
                } else {
                    int endIndex1 = changeAfterStr.lastIndexOf(splitSymbol);
                    if (endIndex1 != -1) {
                        // More than four characters after the last dash means that group
                        // overflowed, e.g. ABCD-EFGHI gets a dash at index 9 to give ABCD-EFGH-I.
                        String substring = changeAfterStr.substring(endIndex1 + 1, changeAfterStr.length());
                        // When s is 19 characters long, the character after the fourth of the last
                        // group is overwritten by the dash instead, so the length stays 19.
                        if (s.length() == 19) {
                            if (substring.length() > 4) {
                                s.replace(endIndex1 + 5, endIndex1 + 6, splitSymbol);
                            }
                        } else {
                            if (substring.length() > 4) {
                                s.insert(endIndex1 + 5, splitSymbol);
                            }
                        }
                    } else {
                        // No dash yet but at least five characters, e.g. ABCDE becomes ABCD-E.
                        if (recusiveLength >= 4) {
                            s.insert(4, splitSymbol);
                        }
                    }
                }
            }


        }
    }

    public void hideInputMethodService(Context context, IBinder windowToken) {
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public void setActiveStateListener(ActiveStateListener activeStateListener) {
        mActiveStateListener = activeStateListener;

    }

    public interface ActiveStateListener {
        void activeSuccess();
    }
}
