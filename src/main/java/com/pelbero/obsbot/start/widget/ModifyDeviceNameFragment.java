/*
 * Shows a full-screen dialog for renaming the connected camera, which back presses and outside
 * taps cannot close. It starts from AppConfig2.currentConnectDeviceName and cuts the field to 15
 * UTF-8 bytes as the user types. It keeps the PasswordUtils.trim result in inputName, and the
 * watcher sets the confirm button and error line from the typed text. On confirm, an unchanged
 * name just closes the dialog. A new name is copied into a zero-padded 32-byte array and sent
 * through the camera sender, and the dialog closes only when that command reports success.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import logging.Logger;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.start2.databinding.FragmentModifyDeviceNameBinding;

import toast.ToastUtils;

import java.nio.charset.StandardCharsets;

import app.util2.AppConfig2;
import app.util2.PasswordUtils;
import app.util2.TypefaceUtils;

public class ModifyDeviceNameFragment extends DialogFragment {
    private static final String TAG = "ModifyDeviceNameFragment";

    /**
     * Created in onCreateView; every helper below dereferences it, so none of them may run before
     * that.
     */
    private FragmentModifyDeviceNameBinding fragmentModifyDeviceNameBinding;
    /**
     * originName is the name the dialog opened with, used to skip sending when nothing changed;
     * inputName is the latest trimmed text, or null once the field is emptied.
     */
    private String inputName, originName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called here in onCreate, before the dialog is built, for the no-title
        // style to take effect.
        setStyle(STYLE_NO_TITLE, com.pelbero.obsbot.start2.R.style.default_dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog returns null when this fragment is not hosted as a dialog, so the window type
        // is only set when it is.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        fragmentModifyDeviceNameBinding = FragmentModifyDeviceNameBinding.bind(LayoutInflater.from(getContext()).inflate(com.pelbero.obsbot.start2.R.layout.fragment_modify_device_name, container, false));
        changeFonts();
        // Listeners are attached before the initial setText below, so the TextWatcher runs for the
        // starting name and sets the confirm button and error line from it.
        initListener();
        setCancelable(false);
        inputName = originName = AppConfig2.currentConnectDeviceName;
        // With no starting name, setText is skipped and the watcher never fires, so the initial
        // state is set by hand: confirm disabled, error hidden.
        if (!TextUtils.isEmpty(originName)) {
            fragmentModifyDeviceNameBinding.deviceNameEdt.setText(inputName);
        } else {
            modifyConfirmState(false);
            showError(null);
        }
        return fragmentModifyDeviceNameBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            //设置 window type
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            //设置布局参数
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    private void initListener() {
        fragmentModifyDeviceNameBinding.deviceNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text takes the else branch: inputName becomes null, confirm is disabled
                // and no error shows.
                if (s.length() > 0) {
                    String currentDeviceName = s.toString();
                    byte[] deviceNameBytes = currentDeviceName.getBytes(StandardCharsets.UTF_8);
                    int length = deviceNameBytes.length;
                    // The limit counts UTF-8 bytes, not characters: six CJK characters take 18
                    // bytes and are cut, while fifteen ASCII letters take exactly 15 and pass.
                    if (length > 15) {
                        String newContent = PasswordUtils.cutToByteLength(currentDeviceName, 15);
                        // cutStart is the character length of the prefix cutToByteLength returns;
                        // everything from that index to the end of the text is deleted.
                        int cutStart = newContent.length();
                        Logger.d(TAG + "-- afterTextChanged newContent=" + newContent);
                        Logger.d(TAG + "-- afterTextChanged cutStart=" + cutStart);
                        // Editing the Editable inside afterTextChanged makes the watcher run again
                        // on the shortened text; this outer call then rereads the text and
                        // continues with it.
                        s.delete(cutStart, currentDeviceName.length());
                        ToastUtils.show(getString(R.string.device_name_error_max_limit_hint));
                        currentDeviceName = s.toString();
                    }
                    Logger.d(TAG + "-- afterTextChanged currentDeviceName=" + currentDeviceName);
                    Logger.d(TAG + "-- afterTextChanged currentDeviceName=" + currentDeviceName.length());
                    // The trimmed form is what is compared and sent, but the empty check below
                    // uses the untrimmed text, so text that trims to empty still enables confirm
                    // and is refused in the confirm click.
                    String trimName = PasswordUtils.trim(currentDeviceName);
                    inputName = trimName;
                    Logger.d(TAG + "-- afterTextChanged trim currentDeviceName=" + inputName);
                    if (TextUtils.isEmpty(currentDeviceName)) {
                        modifyConfirmState(false);
                        showError(getString(R.string.device_name_error_invalid_hint));
                    } else {
                        modifyConfirmState(true);
                        showError(null);
                    }
                } else {
                    inputName = null;
                    modifyConfirmState(false);
                    showError(null);
                }
            }
        });
        fragmentModifyDeviceNameBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        fragmentModifyDeviceNameBinding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty trimmed name is refused by disabling the button instead of sending.
                if (TextUtils.isEmpty(inputName)) {
                    modifyConfirmState(false);
                    showError(null);
                } else if (inputName.equals(originName)) {
                    dismiss();
                } else {
                    Logger.d(TAG + "--" + "currentDeviceName=" + inputName);
                    byte[] nameBytes = inputName.getBytes(StandardCharsets.UTF_8);
                    // The byte count is narrowed to byte, which keeps the value for counts up to
                    // 127.
                    final int offset = (byte) nameBytes.length;
                    final int MAX_LENGTH = 32;
                    // Name bytes go at the start and the rest stays zero, e.g. "Cam1" gives 4 name
                    // bytes followed by 28 zero bytes, with copyLength 4 sent alongside.
                    byte[] suffixes = new byte[MAX_LENGTH];
                    int copyLength = Math.min(offset, MAX_LENGTH);
                    System.arraycopy(nameBytes, 0, suffixes, 0, copyLength);

                    SendCommandManager.obtain().getCameraSender().modifyDeviceName((byte) copyLength, (byte) 0, new byte[6], suffixes, new IDefaultCommandContract() {
                        @Override
                        public void commandStatus(boolean b) {
                            // Only success closes the dialog; on failure a toast shows and the
                            // dialog stays open for another try.
                            if (b) {
                                Logger.d(TAG + "更改设备名称成功");
                                ToastUtils.show(R.string.device_name_modify_success);
                                dismiss();
                            } else {
                                ToastUtils.show(R.string.setting_failed);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the enabled flag and switches the text colour between two resources so the button's
     * look follows its state.
     */
    private void modifyConfirmState(boolean enabled) {
        fragmentModifyDeviceNameBinding.confirmTv.setEnabled(enabled);
        int colorId = enabled ? R.color.pop_window_default_confirm : R.color.fragment_scan_help;
        fragmentModifyDeviceNameBinding.confirmTv.setTextColor(ContextCompat.getColor(fragmentModifyDeviceNameBinding.confirmTv.getContext(), colorId));
    }

    /**
     * A null or empty message hides the error line; any other text is shown in it.
     */
    private void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            fragmentModifyDeviceNameBinding.errorTv.setText(error);
            fragmentModifyDeviceNameBinding.errorTv.setVisibility(View.VISIBLE);
        } else {
            fragmentModifyDeviceNameBinding.errorTv.setVisibility(View.GONE);
        }
    }

    /**
     * Uses requireContext, so it may only run while the fragment is attached, as it is during
     * onCreateView.
     */
    private void changeFonts() {
        TypefaceUtils.applyMediumFont(requireContext(), fragmentModifyDeviceNameBinding.titleTv);
        TypefaceUtils.applyRegularFont(requireContext(), fragmentModifyDeviceNameBinding.deviceNameEdt, fragmentModifyDeviceNameBinding.cancelTv, fragmentModifyDeviceNameBinding.confirmTv);
    }
}
