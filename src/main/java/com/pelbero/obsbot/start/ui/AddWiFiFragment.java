/*
 * Dialog for adding a Wi-Fi network by hand, with an SSID, a security type and, unless the type is
 * open, a password. Text watchers copy the SSID and password fields into currentSSid and
 * currentPassword and call checkClickState, which enables confirm only when the input is complete.
 * Tapping the security row swaps the form for a choice panel. Picking an option marks it with a
 * check drawable and programmatically clicks the close icon, which restores the form and rechecks
 * confirm. Cancel and confirm both dismiss the dialog, and onDestroyView hands the entry to the
 * callback set through setCallBackWifiInfo only after confirm.
 */
package com.pelbero.obsbot.start.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.AddWifiPageBinding;

import toast.ToastUtils;

import app.util2.NullUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class AddWiFiFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and nulled at the end of onDestroyView, so view code must not run
     * outside that span.
     */
    private AddWifiPageBinding addWifiPageBinding;
    private String currentSSid;
    private String currentPassword;
    /**
     * True only when the dialog was closed through confirm. onDestroyView checks it to decide
     * whether to report the network.
     */
    private boolean isClickConfirm;

    /**
     * These strings reach the callback as the security argument. OPEN is the starting choice, so
     * no password is required until another type is picked.
     */
    final String SECURITY_NONE = "OPEN";
    final String SECURITY_WEP = "WEP";
    final String SECURITY_WPA = "WPA";
    final String SECURITY_WPA2 = "WPA2";
    private String selectSecurity = SECURITY_NONE;

    /**
     * Holds the four option views, filled in onCreateView. modifyDrawableEnd walks the list to
     * show the check mark on the tapped one and clear the others.
     */
    private final List<TextView> viewList = new ArrayList<>(4);

    private CallBackWifiInfo mCallBackWifiInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.rtmp_dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The same window type is applied again in onStart, where the dialog window is sized.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.add_wifi_page, container, false);
        addWifiPageBinding = AddWifiPageBinding.bind(view);
        changeFonts();
        initListener();
        // A non-cancelable dialog ignores back presses and outside touches, so cancel and confirm
        // are the only ways to close it.
        setCancelable(false);

        viewList.add(addWifiPageBinding.privacyEmptyTv);
        viewList.add(addWifiPageBinding.privacyWepTv);
        viewList.add(addWifiPageBinding.privacyWpaTv);
        viewList.add(addWifiPageBinding.privacyWpa2Tv);
        // The start state is OPEN with no SSID, so confirm begins unselected and unclickable.
        checkClickState();
        return addWifiPageBinding.getRoot();
    }

    private void changeFonts() {
        TypefaceUtils.applyMediumFont(requireContext(), addWifiPageBinding.titleTv, addWifiPageBinding.privacyChoiceTv);

        TypefaceUtils.applyRegularFont(requireContext(), addWifiPageBinding.ssidTv, addWifiPageBinding.ssidEdt,
                addWifiPageBinding.passwordTv, addWifiPageBinding.passwordEdt, addWifiPageBinding.privacyTv,
                addWifiPageBinding.privacySelectTv, addWifiPageBinding.cancelTv, addWifiPageBinding.confirmTv,
                addWifiPageBinding.privacyEmptyTv, addWifiPageBinding.privacyWepTv, addWifiPageBinding.privacyWpa2Tv,
                addWifiPageBinding.privacyWpaTv);
    }

    private void initListener() {
        addWifiPageBinding.passwordPrivacyIv.setOnClickListener(v -> {
            // A null, single-line or hide-returns transformation means the password is currently
            // visible, so this tap masks it. Otherwise the password is shown, and the input type
            // is switched to visible password.
            if (NullUtils.isNull(addWifiPageBinding.passwordEdt.getTransformationMethod()) ||
                    addWifiPageBinding.passwordEdt.getTransformationMethod() instanceof SingleLineTransformationMethod ||
                    addWifiPageBinding.passwordEdt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                changeRightDrawable(addWifiPageBinding.passwordPrivacyIv, R.mipmap.pop_icon_eye_hide);
                addWifiPageBinding.passwordEdt.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                changeRightDrawable(addWifiPageBinding.passwordPrivacyIv, R.mipmap.pop_icon_eye_show);
                addWifiPageBinding.passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                addWifiPageBinding.passwordEdt.setTransformationMethod(new HideReturnsTransformationMethod());
            }
            // Puts the cursor back at the end of the text after the transformation changes.
            addWifiPageBinding.passwordEdt.setSelection(addWifiPageBinding.passwordEdt.length());
        });

        addWifiPageBinding.ssidEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field stores null, so a cleared field and an untouched field look
                // the same to TextUtils.isEmpty.
                if (s.length() > 0) {
                    currentSSid = s.toString();
                } else {
                    currentSSid = null;
                }
                checkClickState();
            }
        });
        addWifiPageBinding.passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    currentPassword = s.toString();
                } else {
                    currentPassword = null;
                }
                checkClickState();
            }
        });

        // isClickConfirm is cleared, so onDestroyView reports nothing on cancel.
        addWifiPageBinding.cancelTv.setOnClickListener(v -> {
            isClickConfirm = false;
            dismiss();
            hideSoftInPut();
        });

        // The flag is set before dismiss, so the later onDestroyView sees it.
        addWifiPageBinding.confirmTv.setOnClickListener(v -> {
            isClickConfirm = true;
            dismiss();
            hideSoftInPut();
        });

        addWifiPageBinding.privacyCtl.setOnClickListener(v -> {
            hideSoftInPut();
            showPrivacyChoice();
        });

        addWifiPageBinding.quitChoicePrivacyIv.setOnClickListener(v -> {
            // INVISIBLE hides the password row but keeps its space in the layout, so the form does
            // not shift.
            if (SECURITY_NONE.equals(selectSecurity)) {
                addWifiPageBinding.passwordCtl.setVisibility(View.INVISIBLE);
            } else {
                addWifiPageBinding.passwordCtl.setVisibility(View.VISIBLE);
            }
            hidePrivacyChoice();
            // A change of security type can change whether a password is required, so the confirm
            // state is recomputed.
            checkClickState();
        });

        addWifiPageBinding.privacyEmptyTv.setOnClickListener(this);
        addWifiPageBinding.privacyWepTv.setOnClickListener(this);
        addWifiPageBinding.privacyWpaTv.setOnClickListener(this);
        addWifiPageBinding.privacyWpa2Tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped option to its security string and the label shown on the security row.
        if (v.equals(addWifiPageBinding.privacyEmptyTv)) {
            selectSecurity = SECURITY_NONE;
            addWifiPageBinding.privacySelectTv.setText(com.pelbero.obsbot.res.R.string.common_none);
        } else if (v.equals(addWifiPageBinding.privacyWepTv)) {
            selectSecurity = SECURITY_WEP;
            addWifiPageBinding.privacySelectTv.setText(R.string.add_wifi_privacy_wep);
        } else if (v.equals(addWifiPageBinding.privacyWpaTv)) {
            selectSecurity = SECURITY_WPA;
            addWifiPageBinding.privacySelectTv.setText(R.string.add_wifi_privacy_wpa);
        } else if (v.equals(addWifiPageBinding.privacyWpa2Tv)) {
            selectSecurity = SECURITY_WPA2;
            addWifiPageBinding.privacySelectTv.setText(R.string.add_wifi_privacy_wpa2);
        }
        // This also closes the choice panel, because modifyDrawableEnd ends with a click on the
        // close icon.
        modifyDrawableEnd(v, R.mipmap.wifi_select);
    }

    private void checkClickState() {
        // Any non-open type needs an SSID and a password of at least 8 characters. For example,
        // WPA2 with SSID "home" and a 7-character password leaves confirm disabled, while 8
        // characters enable it. OPEN needs only a non-empty SSID.
        if (!SECURITY_NONE.equals(selectSecurity)) {
            if (TextUtils.isEmpty(currentSSid) || TextUtils.isEmpty(currentPassword)
                    || currentPassword.length() < 8) {
                // The selected state drives the button's look, and clickable controls whether
                // touches trigger it.
                addWifiPageBinding.confirmTv.setSelected(false);
                addWifiPageBinding.confirmTv.setClickable(false);
            } else {
                addWifiPageBinding.confirmTv.setSelected(true);
                addWifiPageBinding.confirmTv.setClickable(true);
            }
        } else if (TextUtils.isEmpty(currentSSid)) {
            addWifiPageBinding.confirmTv.setSelected(false);
            addWifiPageBinding.confirmTv.setClickable(false);
        } else {
            addWifiPageBinding.confirmTv.setSelected(true);
            addWifiPageBinding.confirmTv.setClickable(true);
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set to the intrinsic size
     * first, or nothing would be drawn.
     */
    private void modifyDrawableEnd(View view, @DrawableRes int drawable) {
        TextView targetTextView;
        for (TextView tempTextView : viewList) {
            if (tempTextView.equals(view)) {
                targetTextView = tempTextView;
                Drawable sourceDrawable = ContextCompat.getDrawable(requireContext(), drawable);
                // If the drawable cannot be loaded, the method returns before the close click, so
                // the choice panel stays open and later options keep their previous marks.
                if (sourceDrawable == null) return;
                sourceDrawable.setBounds(0, 0, sourceDrawable.getIntrinsicWidth(), sourceDrawable.getIntrinsicHeight());
                targetTextView.setCompoundDrawables(null, null, sourceDrawable, null);
            } else {
                tempTextView.setCompoundDrawables(null, null, null, null);
            }
        }
        // Runs the quitChoicePrivacyIv listener, which restores the form and the password row.
        addWifiPageBinding.quitChoicePrivacyIv.performClick();
    }

    private void showPrivacyChoice() {
        // Hides the form and the password row while the choice panel is shown. The password row is
        // brought back by the close-icon listener, not by hidePrivacyChoice.
        addWifiPageBinding.titleTv.setVisibility(View.INVISIBLE);
        addWifiPageBinding.ssidCtl.setVisibility(View.INVISIBLE);
        addWifiPageBinding.privacyCtl.setVisibility(View.INVISIBLE);
        addWifiPageBinding.cancelTv.setVisibility(View.INVISIBLE);
        addWifiPageBinding.confirmTv.setVisibility(View.INVISIBLE);

        addWifiPageBinding.privacyChoiceCtl.setVisibility(View.VISIBLE);
        addWifiPageBinding.passwordCtl.setVisibility(View.INVISIBLE);
    }

    private void hidePrivacyChoice() {
        // GONE removes the choice panel from the layout, unlike the INVISIBLE used for the form.
        addWifiPageBinding.privacyChoiceCtl.setVisibility(View.GONE);

        addWifiPageBinding.titleTv.setVisibility(View.VISIBLE);
        addWifiPageBinding.ssidCtl.setVisibility(View.VISIBLE);
        addWifiPageBinding.privacyCtl.setVisibility(View.VISIBLE);
        addWifiPageBinding.cancelTv.setVisibility(View.VISIBLE);
        addWifiPageBinding.confirmTv.setVisibility(View.VISIBLE);
    }

    private void changeRightDrawable(ImageView targetIv, @DrawableRes int drawable) {
        targetIv.setImageResource(drawable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The values are read from the fields, not from the cached copies. An empty SSID, or an
        // empty password with a non-open type, shows a toast and skips the callback.
        if (mCallBackWifiInfo != null && isClickConfirm) {
            String ssid = addWifiPageBinding.ssidEdt.getText().toString();
            String password = addWifiPageBinding.passwordEdt.getText().toString();
            if (TextUtils.isEmpty(ssid)) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.activity_wifi_add_ssid_hint);
                return;
            }
            if (TextUtils.isEmpty(password) && !SECURITY_NONE.equals(selectSecurity)) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.activity_wifi_input_password);
                return;
            }
            // With OPEN, any text typed into the password field before switching type is still
            // passed on.
            mCallBackWifiInfo.handleAddWifi(ssid, password, selectSecurity);
        }
        addWifiPageBinding = null;
    }

    public interface CallBackWifiInfo {
        void handleAddWifi(String ssid, String password, String security);
    }

    public void setCallBackWifiInfo(CallBackWifiInfo callBackWifiInfo) {
        mCallBackWifiInfo = callBackWifiInfo;
    }


    private void hideSoftInPut() {
        // The SSID field's window token serves the whole dialog window, so the keyboard is hidden
        // whichever field has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(addWifiPageBinding.ssidEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window spans the full width, and its height is a fixed 280 dp converted to
            // pixels by ScreenAdapter.dpToPx.
            lp.height = ScreenAdapter.dpToPx(280.0F, addWifiPageBinding.getRoot().getContext());
            window.setAttributes(lp);
        }
    }
}
