/*
 * Runs the screen that links a third-party login to a phone number or an e-mail address, confirmed
 * by a verification code. initView picks phone or e-mail mode from a stored preference, and
 * eventListener depends on the binding that initView creates. The text watchers turn each edit
 * into the isAccountValid and isVerificationValid flags, and checkConfirmVerificationAction uses
 * those flags to enable or disable the confirm button. The request-code button is rebuilt by
 * countDownTimeFinish unless a countdown is running, and countDownTime drives it during a
 * countdown. On confirm, the account and code are written into the ThirdPlatformsLoginBean held by
 * the activity-scoped LoginViewModel, and the bean is handed to the presenter.
 */
package com.pelbero.obsbot.start.login;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.contract.IVerificationContract;
import com.pelbero.obsbot.start.databinding.FragmentBindAccountPageBinding;
import com.pelbero.obsbot.start.presenter.BindAccountPresenter;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import app.config.PreferenceStore;

import app.util2.TypefaceUtils;

import annotation.BindPresenter;

import toast.ToastUtils;

import validation.InputValidator;

import java.util.Locale;

/**
 * The generic parameters type getMvpPresenter() as BindAccountPresenter, which handles hiding the
 * keyboard, requesting codes and both login calls.
 */
@BindPresenter(value = BindAccountPresenter.class)
public class BindAccountFragment extends BaseAppXFragment<IVerificationContract.View, BindAccountPresenter>
        implements IVerificationContract.View {
    /**
     * Set in initView and cleared in onDestroyView. Every view access in this class goes through
     * it, so all of it must happen between those two calls.
     */
    private FragmentBindAccountPageBinding fragmentBindAccountPageBinding;
    private LoginViewModel loginViewModel;
    /**
     * True means phone mode and false means e-mail mode. It decides which field is read and is
     * passed unchanged to every presenter call.
     */
    private boolean isUsePhoneVerification = true;
    /**
     * Both account watchers write this flag, so it reflects the last edit to either field. Empty
     * text always makes it false.
     */
    private boolean isAccountValid = false;
    private boolean isVerificationValid = false;
    /**
     * While true, the account watchers skip countDownTimeFinish, so typing cannot re-enable the
     * request button in the middle of a countdown.
     */
    private boolean isCounting = false;
    /**
     * Created on the first showLoading and reused by later calls.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_bind_account_page;
    }

    /**
     * Called once per countdown tick. It locks the button, greys it and shows the remaining
     * seconds, so second = 42 displays "42s".
     */
    @Override
    public void countDownTime(int second) {
        isCounting = true;
        // Clickability is only ever switched off here. countDownTimeFinish is what turns it back
        // on.
        if (fragmentBindAccountPageBinding.requestVerificationTv.isClickable()) {
            fragmentBindAccountPageBinding.requestVerificationTv.setClickable(false);
        }
        fragmentBindAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.fragment_device_device_connect_state));
        fragmentBindAccountPageBinding.requestVerificationTv.setText(String.format(Locale.getDefault(), "%d%s", second, "s"));
    }

    @Override
    public void countDownTimeFinish() {
        isCounting = false;
        Editable phoneEdtText = fragmentBindAccountPageBinding.phoneNumber.getText();
        Editable emailEdtText = fragmentBindAccountPageBinding.emailNumber.getText();
        // Both texts must be non-null even though only one is used. If either is null, the else
        // branch disables the button.
        if (phoneEdtText != null && emailEdtText != null) {
            boolean validPhone = InputValidator.isPhoneNumber(phoneEdtText.toString());
            boolean validEmail = InputValidator.isEmail(emailEdtText.toString());
            if (isUsePhoneVerification) {
                if (validPhone) {
                    fragmentBindAccountPageBinding.requestVerificationTv.setClickable(true);
                    fragmentBindAccountPageBinding.requestVerificationTv.setSelected(true);
                    fragmentBindAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.login_contract_clause));
                } else {
                    fragmentBindAccountPageBinding.requestVerificationTv.setClickable(false);
                    fragmentBindAccountPageBinding.requestVerificationTv.setSelected(false);
                    fragmentBindAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.fragment_device_device_connect_state));
                }

            } else {
                if (validEmail) {
                    fragmentBindAccountPageBinding.requestVerificationTv.setClickable(true);
                    fragmentBindAccountPageBinding.requestVerificationTv.setSelected(true);
                    fragmentBindAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.login_contract_clause));
                } else {
                    fragmentBindAccountPageBinding.requestVerificationTv.setClickable(false);
                    fragmentBindAccountPageBinding.requestVerificationTv.setSelected(false);
                    fragmentBindAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.fragment_device_device_connect_state));
                }
            }

        } else {
            fragmentBindAccountPageBinding.requestVerificationTv.setClickable(false);
            fragmentBindAccountPageBinding.requestVerificationTv.setSelected(false);
            fragmentBindAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.fragment_device_device_connect_state));
        }
        // Every branch ends here, so the seconds text from the countdown is always replaced with
        // the request-code label.
        fragmentBindAccountPageBinding.requestVerificationTv.setText(com.pelbero.obsbot.res.R.string.account_get_validcode);
    }


    @Override
    public void bindSuccess() {
        // Reports success by passing step 7 to the shared LoginViewModel; what that step shows is
        // decided there.
        loginViewModel.modifyStep(7);
    }

    @Override
    public void hideLoading() {
        // toggle is only called while the popup is showing, so calling hideLoading with nothing on
        // screen does nothing.
        if (defaultLoadingPopupWindow != null && defaultLoadingPopupWindow.isShowing()) {
            defaultLoadingPopupWindow.toggle();
        }
    }

    @Override
    public void initData() {
        // Scoping the provider to the activity returns the same LoginViewModel instance that other
        // fragments of this activity use, which is where the login bean comes from.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        // Resets the countdown flag so a new view starts with the request button driven by
        // validation.
        isCounting = false;
    }


    @Override
    public void initView(View view) {
        fragmentBindAccountPageBinding = FragmentBindAccountPageBinding.bind(view);
        // Turning off state saving keeps the fields from restoring their previous text when the
        // view is recreated, so the validity flags and the shown text start out in step.
        fragmentBindAccountPageBinding.phoneNumber.setSaveEnabled(false);
        fragmentBindAccountPageBinding.emailNumber.setSaveEnabled(false);

        // Outside the CN login region the account is bound by e-mail, otherwise by phone number
        boolean isUserInCN = PreferenceStore.getInstance().getBoolean("saveLoginInCN");
        if (!isUserInCN) {
            fragmentBindAccountPageBinding.forgetTitleTv.setText(com.pelbero.obsbot.res.R.string.third_login_bind_email);
            isUsePhoneVerification = false;
            // INVISIBLE rather than GONE keeps the phone field's layout space while the e-mail
            // field is shown.
            fragmentBindAccountPageBinding.phoneNumber.setVisibility(View.INVISIBLE);
            fragmentBindAccountPageBinding.phoneNumberText.setVisibility(View.GONE);
            fragmentBindAccountPageBinding.phoneLine.setVisibility(View.GONE);
            fragmentBindAccountPageBinding.phoneNumberLine.setVisibility(View.GONE);

            fragmentBindAccountPageBinding.emailNumberLine.setVisibility(View.VISIBLE);
            fragmentBindAccountPageBinding.emailNumber.setVisibility(View.VISIBLE);
            fragmentBindAccountPageBinding.emailNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // The e-mail field accepts at most 100 characters. Longer input is cut at that length.
            fragmentBindAccountPageBinding.emailNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        } else {
            isUsePhoneVerification = true;
            fragmentBindAccountPageBinding.phoneNumber.setVisibility(View.VISIBLE);
            fragmentBindAccountPageBinding.emailNumber.setVisibility(View.GONE);
            fragmentBindAccountPageBinding.phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            // The phone field is capped at 11 characters, so pasting 13 digits keeps only the
            // first 11 before validation runs.
            fragmentBindAccountPageBinding.phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }

        TypefaceUtils.applyMediumFont(context, fragmentBindAccountPageBinding.forgetTitleTv);
        TypefaceUtils.applyRegularFont(context, fragmentBindAccountPageBinding.phoneNumber,
                fragmentBindAccountPageBinding.verificationEdt, fragmentBindAccountPageBinding.requestVerificationTv, fragmentBindAccountPageBinding.confirmVerificationTv);
        // Both flags are still false at this point, so the confirm button starts disabled.
        checkConfirmVerificationAction();
    }

    @Override
    public void eventListener() {
        // The back button clears the phone and code fields before popping the back stack.
        fragmentBindAccountPageBinding.quickIv.setOnClickListener(view -> {
            fragmentBindAccountPageBinding.phoneNumber.setText(null);
            fragmentBindAccountPageBinding.verificationEdt.setText(null);
            requireActivity().getSupportFragmentManager().popBackStack();
        });

        // The shared delete icon is shown only while this field has focus and holds text. Only one
        // account field is visible at a time, so the two focus listeners do not compete.
        fragmentBindAccountPageBinding.phoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentBindAccountPageBinding.phoneNumber.getText())) {
                    fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
            }

        });

        fragmentBindAccountPageBinding.emailNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentBindAccountPageBinding.emailNumber.getText())) {
                    fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
            }
        });


        fragmentBindAccountPageBinding.phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty value is validated as a phone number. The delete icon follows focus,
                // so a programmatic change while the field is unfocused keeps it hidden.
                if (s.length() > 0) {
                    isAccountValid = InputValidator.isPhoneNumber(s.toString());
                    if (fragmentBindAccountPageBinding.phoneNumber.hasFocus()) {
                        fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isAccountValid = false;
                    fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                }
                // Outside a countdown, the request button is rebuilt on every keystroke, so it
                // becomes usable once the number passes validation.
                if (!isCounting) {
                    countDownTimeFinish();
                }
                // The confirm state is recomputed after every edit because the account flag may
                // have just changed.
                checkConfirmVerificationAction();
            }
        });

        fragmentBindAccountPageBinding.emailNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // In e-mail mode the same account flag is fed by the e-mail validator.
                    isAccountValid = InputValidator.isEmail(s.toString());
                    if (fragmentBindAccountPageBinding.emailNumber.hasFocus()) {
                        fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isAccountValid = false;
                    fragmentBindAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                }
                if (!isCounting) {
                    countDownTimeFinish();
                }
                checkConfirmVerificationAction();
            }
        });

        // Clearing both fields fires both account watchers. Each sets isAccountValid to false,
        // which disables confirm and, outside a countdown, the request button.
        fragmentBindAccountPageBinding.deleteAccountIv.setOnClickListener(v -> {
            fragmentBindAccountPageBinding.phoneNumber.setText(null);
            fragmentBindAccountPageBinding.emailNumber.setText(null);
        });

        fragmentBindAccountPageBinding.deleteVerificationIv.setOnClickListener(v ->
                fragmentBindAccountPageBinding.verificationEdt.setText(null));

        fragmentBindAccountPageBinding.verificationEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentBindAccountPageBinding.verificationEdt.getText())) {
                    fragmentBindAccountPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentBindAccountPageBinding.deleteVerificationIv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentBindAccountPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
            }
        });

        fragmentBindAccountPageBinding.verificationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // The code rules live in InputValidator.isVerificationCode. An empty field
                    // skips the check and counts as invalid.
                    isVerificationValid = InputValidator.isVerificationCode(s.toString());
                    if (fragmentBindAccountPageBinding.verificationEdt.hasFocus()) {
                        fragmentBindAccountPageBinding.deleteVerificationIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentBindAccountPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isVerificationValid = false;
                    fragmentBindAccountPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                }
                // Confirm needs both flags, so a code edit can enable or disable it on its own.
                checkConfirmVerificationAction();
            }
        });

        // Hides the keyboard, then asks the presenter for a code for the active field's text
        // together with the mode flag. The countdown reaches this screen through countDownTime and
        // countDownTimeFinish.
        fragmentBindAccountPageBinding.requestVerificationTv.setOnClickListener(v -> {
            if (isUsePhoneVerification) {
                getMvpPresenter().hideInputMethodService(context, fragmentBindAccountPageBinding.phoneNumber.getWindowToken());
                // The cast assumes the hosting activity is an AppCompatActivity. The click only
                // fires while the button is clickable, which needs a valid value or an untouched
                // button.
                getMvpPresenter().requestVerificationCode((AppCompatActivity) requireActivity(), fragmentBindAccountPageBinding.phoneNumber.getText().toString(), isUsePhoneVerification);
            } else {
                getMvpPresenter().hideInputMethodService(context, fragmentBindAccountPageBinding.emailNumber.getWindowToken());
                getMvpPresenter().requestVerificationCode((AppCompatActivity) requireActivity(), fragmentBindAccountPageBinding.emailNumber.getText().toString(), isUsePhoneVerification);
            }
        });
        fragmentBindAccountPageBinding.confirmVerificationTv.setOnClickListener(v -> {
            // The bean is changed in place, so the account and code written here stay in the view
            // model for later calls such as showRelatedThirdPopWindow.
            ThirdPlatformsLoginBean thirdPlatformsLoginBean = loginViewModel.getThirdPlatformsLoginBean();

            if (isUsePhoneVerification) {
                getMvpPresenter().hideInputMethodService(context, fragmentBindAccountPageBinding.phoneNumber.getWindowToken());
                thirdPlatformsLoginBean.setAccount(fragmentBindAccountPageBinding.phoneNumber.getText().toString());
            } else {
                getMvpPresenter().hideInputMethodService(context, fragmentBindAccountPageBinding.emailNumber.getWindowToken());
                thirdPlatformsLoginBean.setAccount(fragmentBindAccountPageBinding.emailNumber.getText().toString());
            }
            // The keyboard is hidden for the code field as well, since focus may be on either
            // field when confirm is tapped.
            getMvpPresenter().hideInputMethodService(context, fragmentBindAccountPageBinding.verificationEdt.getWindowToken());
            thirdPlatformsLoginBean.setVerification_code(fragmentBindAccountPageBinding.verificationEdt.getText().toString());
            // Sends the filled bean with the mode flag. The result comes back through bindSuccess
            // or the loading callbacks.
            getMvpPresenter().thirdPlatformsLoginCode(requireActivity(), thirdPlatformsLoginBean, isUsePhoneVerification);
        });
        // Runs once after all listeners are attached, so the confirm and request buttons show the
        // initial state before any edit.
        checkConfirmVerificationAction();
        // Also sets the request-code label and disables the button while the active field is
        // empty.
        countDownTimeFinish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        fragmentBindAccountPageBinding = null;
    }

    /**
     * Confirm is clickable only when both the account and the code are valid. Selected state is
     * switched together with it so the button's look matches.
     */
    private void checkConfirmVerificationAction() {
        if (isAccountValid && isVerificationValid) {
            fragmentBindAccountPageBinding.confirmVerificationTv.setClickable(true);
            fragmentBindAccountPageBinding.confirmVerificationTv.setSelected(true);
        } else {
            fragmentBindAccountPageBinding.confirmVerificationTv.setClickable(false);
            fragmentBindAccountPageBinding.confirmVerificationTv.setSelected(false);
        }
    }

    @Override
    public void showLoading() {
        // Created lazily because requireActivity() is only usable once the fragment is attached.
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        // Centred over the binding root, which needs the view to still exist.
        defaultLoadingPopupWindow.showCenter(fragmentBindAccountPageBinding.getRoot());
    }


    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPaused() {

    }

    /**
     * Shows a confirm dialog for a bind conflict. On agree, bindFlag is stored as the bean's
     * force_flag and the same bean is sent again through thirdPlatformsLogin.
     */
    public void showRelatedThirdPopWindow(int bindFlag) {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                ThirdPlatformsLoginBean thirdPlatformsLoginBean = loginViewModel.getThirdPlatformsLoginBean();
                // A missing bean shows a generic toast and sends nothing.
                if(thirdPlatformsLoginBean == null){
                    ToastUtils.show("error");
                    return;
                }
                thirdPlatformsLoginBean.setForce_flag(bindFlag);
                getMvpPresenter().thirdPlatformsLogin(requireActivity(), thirdPlatformsLoginBean, isUsePhoneVerification);
            }

            @Override
            public void cancel() {

            }
        });
        // Only flags 1 and 2 map to a message. For example, bindFlag 1 in e-mail mode picks
        // third_login_registered_email, and any other flag leaves the hint at 0.
        int hintResId = 0;
        if (bindFlag == 1) {
            hintResId = isUsePhoneVerification?com.pelbero.obsbot.res.R.string.third_login_registered_phone:com.pelbero.obsbot.res.R.string.third_login_registered_email;
        } else if (bindFlag == 2) {
            hintResId = com.pelbero.obsbot.res.R.string.show_bind_cancel_retention_period_text;
        }
        // The dialog is anchored to the back button view and uses the agree and cancel labels.
        // Cancel does nothing.
        defaultPopWindow.showWithButtons(0, hintResId, com.pelbero.obsbot.res.R.string.account_agree,
                com.pelbero.obsbot.res.R.string.common_cancel, fragmentBindAccountPageBinding.quickIv);
    }

}
