/*
 * Asks for the password of a chosen Wi-Fi network and passes it to a caller-supplied WifiContract.
 * Callers set the target SSID and the contract before showing. onCreate, which runs on the first
 * show, inflates the views and wires Cancel, Join, a length watcher on the field and a show/hide
 * toggle for the password. show sizes the window, writes the title from the SSID and starts with
 * Join deselected. The selected state of Join acts as its enabled flag, and the watcher sets it
 * from the field's length. dismiss clears the title and the field, so the next showing starts
 * empty.
 */
package com.pelbero.obsbot.start.widget.dialolg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.DialogWifiInputPasswordBinding;

import toast.ToastUtils;

import java.util.Locale;

import app.util2.NullUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class WifiPasswordDialog extends Dialog {

    private DialogWifiInputPasswordBinding dialogWifiInputPasswordBinding;
    /**
     * When this is null, Cancel does nothing at all, not even close the dialog, while Join still
     * dismisses.
     */
    private WifiContract wifiContract;
    private String targetSsid;
    private boolean isHide;

    public WifiPasswordDialog(@NonNull Context context) {
        super(context);
    }

    public WifiPasswordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public WifiPasswordDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void changeRightDrawable(ImageView imageView, int iconRes) {
        imageView.setImageResource(iconRes);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (dialogWifiInputPasswordBinding == null) {
            return;
        }
        dialogWifiInputPasswordBinding.titleTv.setText(null);
        dialogWifiInputPasswordBinding.wifiPasswordEdt.setText(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogWifiInputPasswordBinding = DialogWifiInputPasswordBinding.inflate(getLayoutInflater());
        setContentView(dialogWifiInputPasswordBinding.getRoot());

        // Medium font for the field and title, regular for the two buttons.
        TypefaceUtils.applyMediumFont(getContext(), dialogWifiInputPasswordBinding.wifiPasswordEdt, dialogWifiInputPasswordBinding.titleTv);
        TypefaceUtils.applyRegularFont(getContext(), dialogWifiInputPasswordBinding.cancelTv, dialogWifiInputPasswordBinding.joinTv);


        dialogWifiInputPasswordBinding.cancelTv.setOnClickListener(view -> {
            if (wifiContract != null) {
                wifiContract.cancel();
                dismiss();
            }
        });
        dialogWifiInputPasswordBinding.joinTv.setOnClickListener(view -> {
            // join is only enabled once the password is long enough
            if (!dialogWifiInputPasswordBinding.joinTv.isSelected()) {
                return;
            }
            if (wifiContract != null) {
                // Only the 8-character minimum is enforced, through the selected state; text
                // longer than 31 characters is still passed on as typed.
                wifiContract.confirm(dialogWifiInputPasswordBinding.wifiPasswordEdt.getText().toString());
                // The keyboard is hidden using the field's window token, while the window still
                // exists, before dismiss removes it.
                InputMethodManager manager = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(dialogWifiInputPasswordBinding.wifiPasswordEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            dismiss();
        });

        dialogWifiInputPasswordBinding.wifiPasswordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, "abcdefg" (7 characters) leaves Join deselected, while "abcdefgh"
                // (8) selects it.
                if (editable.length() >= 8) {
                    dialogWifiInputPasswordBinding.joinTv.setSelected(true);
                } else {
                    dialogWifiInputPasswordBinding.joinTv.setSelected(false);
                }
                // The text is not cut. The toast shows again after every edit while the length
                // stays at 32 or more.
                if (editable.length() > 31) {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.device_name_error_max_limit_hint);
                }
            }
        });

        // toggles between masked and visible password text
        dialogWifiInputPasswordBinding.passwordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null, single-line or hide-returns method counts as the visible state, so the
                // first tap masks the text. Any other method, such as the password mask, is
                // unmasked instead.
                if (NullUtils.isNull(dialogWifiInputPasswordBinding.wifiPasswordEdt.getTransformationMethod()) || dialogWifiInputPasswordBinding.wifiPasswordEdt.getTransformationMethod() instanceof SingleLineTransformationMethod
                        || dialogWifiInputPasswordBinding.wifiPasswordEdt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {

                    changeRightDrawable(dialogWifiInputPasswordBinding.passwordIv, R.mipmap.pop_icon_eye_hide);
                    dialogWifiInputPasswordBinding.wifiPasswordEdt.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    changeRightDrawable(dialogWifiInputPasswordBinding.passwordIv, R.mipmap.pop_icon_eye_show);
                    // With the visible-password input type set alongside
                    // HideReturnsTransformationMethod, the characters show in plain text.
                    dialogWifiInputPasswordBinding.wifiPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    dialogWifiInputPasswordBinding.wifiPasswordEdt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Puts the cursor back at the end of the text after the swap, so typing carries on
                // from there.
                dialogWifiInputPasswordBinding.wifiPasswordEdt.setSelection(dialogWifiInputPasswordBinding.wifiPasswordEdt.length());
            }
        });
    }

    /**
     * Read by show, so it must be set before show to appear in the title.
     */
    public void setTargetSsid(String targetSsid) {
        this.targetSsid = targetSsid;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width and a fixed height of 220 dp, set after super.show has created the
        // window.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenAdapter.dpToPx(220.0F, getContext());
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // A null or empty SSID leaves the title as dismiss left it, which is empty after any
        // earlier showing.
        if (!TextUtils.isEmpty(targetSsid)) {
            dialogWifiInputPasswordBinding.titleTv.setText(String.format(Locale.getDefault(), getContext().getString(com.pelbero.obsbot.res.R.string.activity_wifi_connect_dialog_title_1), targetSsid));
        }
        // Each showing starts with Join deselected, matching the field that dismiss cleared.
        dialogWifiInputPasswordBinding.joinTv.setSelected(false);
    }

    public void setWifiContract(WifiContract wifiContract) {
        this.wifiContract = wifiContract;
    }

    /**
     * confirm receives the typed password when Join is accepted; cancel is called when Cancel is
     * tapped.
     */
    public interface WifiContract {
        void confirm(String content);

        void cancel();
    }


}
