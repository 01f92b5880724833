/*
 * Runs the verification step of password recovery: the user enters a phone number or email address
 * and a code, asks the presenter to send a code, then asks it to check the pair. The text watchers
 * recompute isAccountValid and isVerificationValid, and checkConfirmVerificationAction turns the
 * pair into the confirm button's state. The request button is set by countDownTimeFinish and
 * locked by countDownTime while isCounting is true. syncAccount seeds the field and may lock the
 * mode from the activity-scoped LoginViewModel, and goSetPasswordPage advances that shared model's
 * step.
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

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.IForgetPasswordContract;
import com.pelbero.obsbot.start.databinding.FragmentForgetPasswordPageBinding;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import app.config.PreferenceStore;

import app.util2.TypefaceUtils;

import annotation.BindPresenter;

import validation.InputValidator;

import java.util.Locale;

/**
 * The presenter is bound through the annotation and reached with getMvpPresenter(); every
 * network-facing action in this page goes through it.
 */
@BindPresenter(ForgetPasswordPresenter.class)
public class ForgetPasswordFragment extends BaseAppXFragment<IForgetPasswordContract.View, ForgetPasswordPresenter>
        implements IForgetPasswordContract.View {

    /**
     * Set in initView and cleared in onDestroyView, so any code that runs after the view is gone
     * sees null; syncAccount returns early in that case.
     */
    private FragmentForgetPasswordPageBinding fragmentForgetPasswordPageBinding;

    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    /**
     * Taken from requireActivity() rather than the fragment, so it is shared with the other pages
     * of the activity and carries the account, code and step between them.
     */
    private LoginViewModel loginViewModel;

    /**
     * Despite its name, this is true while the field is in phone mode and false in email mode, as
     * setPhoneNumberStatus sets it. The text watcher and countDownTimeFinish test for a phone
     * number when it is true and for an email address when it is false.
     */
    private boolean isUseEmailVerification = true;
    /**
     * Whether the account text matches the current mode; one of the two inputs to
     * checkConfirmVerificationAction.
     */
    private boolean isAccountValid = false;
    private boolean isVerificationValid = false;
    /**
     * True from a countDownTime call until countDownTimeFinish; while true, edits to the account
     * do not unlock the request button.
     */
    private boolean isCounting = false;
    /**
     * Loaded in initView from the saveLoginInCN preference; syncAccount reads it, so it must be
     * loaded first for the hidden-switch rule to apply.
     */
    private boolean inCN = false;

    @Override
    public int contentLayoutId() {
        return com.pelbero.obsbot.start.R.layout.fragment_forget_password_page;
    }

    @Override
    public void initView(View view) {
        fragmentForgetPasswordPageBinding = FragmentForgetPasswordPageBinding.bind(view);

        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);

        TypefaceUtils.applyMediumFont(context, fragmentForgetPasswordPageBinding.forgetTitleTv);
        TypefaceUtils.applyRegularFont(context,
                fragmentForgetPasswordPageBinding.switchVerificationTypeTv,
                fragmentForgetPasswordPageBinding.phoneNumber,
                fragmentForgetPasswordPageBinding.verificationEdt,
                fragmentForgetPasswordPageBinding.requestVerificationTv,
                fragmentForgetPasswordPageBinding.confirmVerificationTv
        );

        // Both validity flags are still false here, so the confirm button starts disabled.
        checkConfirmVerificationAction();

        inCN = PreferenceStore.getInstance().getBoolean("saveLoginInCN");
    }

    /**
     * Passing true configures email input with an email keyboard and a 100-character cap and
     * leaves the flag false. Passing false configures phone input with an 11-character cap and
     * sets the flag true. The switch label always names the other mode.
     */
    private void setPhoneNumberStatus(boolean isEmail) {
        if (isEmail) {
            fragmentForgetPasswordPageBinding.phoneNumber.setHint(R.string.account_input_email_address);
            fragmentForgetPasswordPageBinding.phoneNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            fragmentForgetPasswordPageBinding.phoneNumber.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(100)
            });

            fragmentForgetPasswordPageBinding.switchVerificationTypeTv.setText(R.string.account_forget_pwd_by_phone);

            isUseEmailVerification = false;
        } else {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "2333");
            fragmentForgetPasswordPageBinding.phoneNumber.setHint(R.string.account_input_phone);
            fragmentForgetPasswordPageBinding.phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            fragmentForgetPasswordPageBinding.phoneNumber.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(11)
            });

            fragmentForgetPasswordPageBinding.switchVerificationTypeTv.setText(R.string.account_forget_pwd_by_email);

            isUseEmailVerification = true;
        }
    }

    @Override
    public void initData() {
        // Clears any stale countdown flag so text changes can unlock the request button again.
        isCounting = false;

        // With state saving off, the framework does not restore earlier text into this field, so
        // only syncAccount or the user fills it.
        fragmentForgetPasswordPageBinding.phoneNumber.setSaveEnabled(false);

        syncAccount();
    }

    private void syncAccount() {
        if (fragmentForgetPasswordPageBinding == null) {
            return;
        }

        // 1 locks the page to phone mode and 2 locks it to email mode, hiding the switch in both
        // cases. Any other value leaves the mode as it was and hides the switch unless inCN is
        // true.
        int isAssetPhone = loginViewModel.getForgetPasswordByPhone();
        String account = loginViewModel.getForgetPasswordAccount();

        UnitTest.logTemp(UnitTest.MULTI_TAG, "byPhone=" + isAssetPhone + "  ," + "account=" + account);

        // 暂时这个不能变更验证方式
        if (isAssetPhone == 1) {//手机验证
            // 手机验证不能变更
            fragmentForgetPasswordPageBinding.switchVerificationTypeTv.setVisibility(View.INVISIBLE);
            setPhoneNumberStatus(false);
        } else if (isAssetPhone == 2) {//邮箱验证
            fragmentForgetPasswordPageBinding.switchVerificationTypeTv.setVisibility(View.INVISIBLE);
            setPhoneNumberStatus(true);
        } else {//都不存在
            if (!inCN) {
                fragmentForgetPasswordPageBinding.switchVerificationTypeTv.setVisibility(View.INVISIBLE);
            }
        }

        // A stored account is prefilled only when its format fits the locked mode. An email
        // address with code 1, or any account with code 0, leaves the field empty. The && pairs
        // bind before the ||.
        if (!TextUtils.isEmpty(account)) {
            boolean is_phone = InputValidator.isPhoneNumber(account);
            boolean is_email = InputValidator.isEmail(account);
            if (is_phone && isAssetPhone == 1 || is_email && isAssetPhone == 2) {
                isAccountValid = true;
                // If the text watcher is already attached, this setText also runs
                // afterTextChanged, which recomputes both buttons.
                fragmentForgetPasswordPageBinding.phoneNumber.setText(account);

                // The request button is unlocked directly, without waiting for a text change.
                fragmentForgetPasswordPageBinding.requestVerificationTv.setClickable(true);
                fragmentForgetPasswordPageBinding.requestVerificationTv.setSelected(true);
                fragmentForgetPasswordPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));

            }
        }

    }


    @Override
    public void eventListener() {
        // go back
        fragmentForgetPasswordPageBinding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both fields runs their watchers, which reset both validity flags before
                // the page is popped.
                fragmentForgetPasswordPageBinding.phoneNumber.setText(null);
                fragmentForgetPasswordPageBinding.verificationEdt.setText(null);

                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // switch email or phone verification way
        fragmentForgetPasswordPageBinding.switchVerificationTypeTv.setOnClickListener(v -> {
            // Passing the flag flips the mode: true, phone, switches to email, and false switches
            // to phone. Both fields are then cleared so text typed for one mode is not checked
            // against the other.
            setPhoneNumberStatus(isUseEmailVerification);

            fragmentForgetPasswordPageBinding.phoneNumber.setText(null);
            fragmentForgetPasswordPageBinding.verificationEdt.setText(null);
        });

        // phone number input
        fragmentForgetPasswordPageBinding.phoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            // The delete icon shows only while the field is focused and holds text.
            if (hasFocus) {
                CharSequence numberCs = fragmentForgetPasswordPageBinding.phoneNumber.getText();
                if (TextUtils.isEmpty(numberCs)) {
                    fragmentForgetPasswordPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentForgetPasswordPageBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentForgetPasswordPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
            }

        });
        fragmentForgetPasswordPageBinding.phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text marks the account invalid; non-empty text is validated for the
                // current mode.
                if (s.length() > 0) {
                    boolean is_phone = InputValidator.isPhoneNumber(s.toString());
                    boolean is_email = InputValidator.isEmail(s.toString());
                    // With the flag true only a valid phone number counts, with it false only a
                    // valid email; for example, an email address typed in phone mode leaves the
                    // flag false.
                    isAccountValid = isUseEmailVerification ? is_phone : is_email;

                    if (fragmentForgetPasswordPageBinding.phoneNumber.hasFocus()) {
                        fragmentForgetPasswordPageBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentForgetPasswordPageBinding.deleteAccountIv.setVisibility(View.GONE);
                    }
                } else {
                    isAccountValid = false;
                    fragmentForgetPasswordPageBinding.deleteAccountIv.setVisibility(View.GONE);
                }

                // During a countdown the request button must stay locked, so its state is
                // recomputed only when no countdown runs.
                if (!isCounting) {
                    countDownTimeFinish();

                }
                // Runs on every edit, so deleting one character of a valid account can disable
                // confirm.
                checkConfirmVerificationAction();
            }

        });
        fragmentForgetPasswordPageBinding.deleteAccountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentForgetPasswordPageBinding.phoneNumber.setText(null);
            }
        });

        // verification code input

        fragmentForgetPasswordPageBinding.deleteVerificationIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentForgetPasswordPageBinding.verificationEdt.setText(null);
            }
        });
        fragmentForgetPasswordPageBinding.verificationEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    CharSequence numberCs = fragmentForgetPasswordPageBinding.verificationEdt.getText();
                    if (TextUtils.isEmpty(numberCs)) {
                        fragmentForgetPasswordPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                    } else {
                        fragmentForgetPasswordPageBinding.deleteVerificationIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragmentForgetPasswordPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        fragmentForgetPasswordPageBinding.verificationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty code is always invalid; otherwise InputValidator decides.
                if (s.length() > 0) {
                    isVerificationValid = InputValidator.isVerificationCode(s.toString());

                    if (fragmentForgetPasswordPageBinding.verificationEdt.hasFocus()) {
                        fragmentForgetPasswordPageBinding.deleteVerificationIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentForgetPasswordPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isVerificationValid = false;
                    fragmentForgetPasswordPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                }

                checkConfirmVerificationAction();
            }
        });

        // request send verification code
        fragmentForgetPasswordPageBinding.requestVerificationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed; the click only arrives once syncAccount or
                // countDownTimeFinish has unlocked the button for text valid in the current mode.
                getMvpPresenter().hideInputMethodService(context, fragmentForgetPasswordPageBinding.phoneNumber.getWindowToken());
                getMvpPresenter().requestVerificationCode((AppCompatActivity) requireActivity(), fragmentForgetPasswordPageBinding.phoneNumber.getText().toString());
            }
        });

        // confirm verification code
        fragmentForgetPasswordPageBinding.confirmVerificationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account and code are stored in the shared view model first, and the check
                // reads them back from there, so later pages see the same values that were
                // checked.
                loginViewModel.setForgetPasswordAccount(fragmentForgetPasswordPageBinding.phoneNumber.getText().toString());
                loginViewModel.setForgetPasswordVerification(fragmentForgetPasswordPageBinding.verificationEdt.getText().toString());

                // The keyboard is hidden through each field's window token before the check
                // starts.
                getMvpPresenter().hideInputMethodService(context, fragmentForgetPasswordPageBinding.phoneNumber.getWindowToken());
                getMvpPresenter().hideInputMethodService(context, fragmentForgetPasswordPageBinding.verificationEdt.getWindowToken());

                getMvpPresenter().checkVerificationCode((AppCompatActivity) requireActivity(), loginViewModel.getForgetPasswordAccount(), loginViewModel.getForgetPasswordVerification());
            }
        });
        // setOnClickListener makes the request button clickable, so its state is reapplied.
        countDownTimeFinish();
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

    @Override
    public void hideLoading() {
        if (defaultLoadingPopupWindow != null && defaultLoadingPopupWindow.isShowing()) {
            defaultLoadingPopupWindow.toggle();
        }
    }

    @Override
    public void showLoading() {
        // The window needs the activity, so it is built on first use; showCenter anchors it to
        // this page's root view.
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        defaultLoadingPopupWindow.showCenter(fragmentForgetPasswordPageBinding.getRoot());
    }

    @Override
    public void showCancelRetentionPeriodWindow() {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        // Neither button callback does anything here.
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
        defaultPopWindow.showWithButtons(0, R.string.show_cancel_retention_period_code_text, R.string.submit, 0, null);
    }

    @Override
    public void countDownTime(int time) {
        // Marks the countdown so text edits skip countDownTimeFinish, then locks and greys the
        // button and shows the remaining count; for example, time 42 shows "42s".
        isCounting = true;
        if (fragmentForgetPasswordPageBinding.requestVerificationTv.isClickable()) {
            fragmentForgetPasswordPageBinding.requestVerificationTv.setClickable(false);
        }

        fragmentForgetPasswordPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        fragmentForgetPasswordPageBinding.requestVerificationTv.setText(String.format(Locale.getDefault(), "%d%s", time, "s"));
    }

    @Override
    public void countDownTimeFinish() {
        isCounting = false;
        // Recomputes the request button from the current text using the same mode rule as the text
        // watcher. For example, in phone mode an email address leaves it locked and grey. A null
        // text also locks it.
        Editable numberCs = fragmentForgetPasswordPageBinding.phoneNumber.getText();
        if (numberCs == null) {
            fragmentForgetPasswordPageBinding.requestVerificationTv.setClickable(false);
            fragmentForgetPasswordPageBinding.requestVerificationTv.setSelected(false);
            fragmentForgetPasswordPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        } else {
            boolean is_phone = InputValidator.isPhoneNumber(numberCs.toString());
            boolean is_email = InputValidator.isEmail(numberCs.toString());
            if (isUseEmailVerification) {
                if (is_phone) {
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setClickable(true);
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setSelected(true);
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));
                } else {
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setClickable(false);
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setSelected(false);
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
                }
            } else {
                if (is_email) {
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setClickable(true);
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setSelected(true);
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));
                } else {
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setClickable(false);
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setSelected(false);
                    fragmentForgetPasswordPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
                }
            }
        }
        // The label is reset to the get-code text in every branch, replacing the last countdown
        // value.
        fragmentForgetPasswordPageBinding.requestVerificationTv.setText(R.string.account_get_validcode);
    }

    @Override
    public void goSetPasswordPage() {
        // Hands step 5 to the shared view model; the page that step selects is decided there.
        loginViewModel.modifyStep(5);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment does not hold the destroyed view hierarchy.
        fragmentForgetPasswordPageBinding = null;
    }

    private void checkConfirmVerificationAction() {
        // Both the account and the code must be valid. Clickable, selected and enabled are set
        // together so the button's look and its click state stay in step.
        if (isAccountValid && isVerificationValid) {
            fragmentForgetPasswordPageBinding.confirmVerificationTv.setClickable(true);
            fragmentForgetPasswordPageBinding.confirmVerificationTv.setSelected(true);
            fragmentForgetPasswordPageBinding.confirmVerificationTv.setEnabled(true);
        } else {
            fragmentForgetPasswordPageBinding.confirmVerificationTv.setClickable(false);
            fragmentForgetPasswordPageBinding.confirmVerificationTv.setSelected(false);
            fragmentForgetPasswordPageBinding.confirmVerificationTv.setEnabled(false);
        }
    }

}
