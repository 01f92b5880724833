/*
 * Drives a password-reset screen where the user types a phone number or an email address, requests
 * a verification code and then submits the reset. Text watchers keep two validity flags,
 * accountValid and codeValid, which together gate the confirm button, while the request button is
 * rechecked from the account text unless a countdown is showing. A single field serves both modes:
 * phoneMode switches its hint, input type and length limit. initListeners reads binding, so
 * initViews must run before it, and binding is set back to null in onDestroyView. Public methods
 * such as startCountdown, updateRequestButton, onNotRegistered and jumpToStep are the entry points
 * for callers outside the class.
 */
package com.pelbero.obsbot.start.ui.login;

import android.content.Context;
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
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.databinding.FragmentForgetPasswordPageBinding;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;
import com.pelbero.obsbot.start.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.start.widget.DefaultPopWindow;

import annotation.BindPresenter;

import presenter.ForgetPasswordPresenter;

import validator.AccountValidator;

import java.util.Locale;

import executor.MainThreadExecutor;

import viewutil.ViewStyler;
import viewutil.DeviceHelper;

/**
 * The presenter class is named here, and getPresenter() returns that instance to run the code
 * request and the reset submission.
 */
@BindPresenter(ForgetPasswordPresenter.class)
public class ForgetPasswordFragment extends BaseAppXFragment<Object, ForgetPasswordPresenter> implements LoadingView {

    /**
     * Scoped to the activity, so values stored by other login screens, such as the account read
     * through getAreaCode, can be seen here.
     */
    private LoginViewModel viewModel;
    private FragmentForgetPasswordPageBinding binding;
    /**
     * True until the first onFragmentResume after initViewModel, so the account field is restored
     * only once per initialisation.
     */
    private boolean firstResume;

    /**
     * True means phone entry with an 11-character limit; false means email entry with a
     * 100-character limit.
     */
    private boolean phoneMode = true;
    private boolean accountValid = false;
    private boolean codeValid = false;
    /**
     * Set by startCountdown and cleared by updateRequestButton; while it is set, account edits do
     * not redraw the request button.
     */
    private boolean countingDown = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_password_page;
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        firstResume=true;
        countingDown=false;
    }

    @Override
    protected void initListeners() {
        binding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are cleared before the pop so that neither value stays in the views
                // if this fragment is shown again.
                binding.phoneNumber.setText(null);
                binding.verificationEdt.setText(null);
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });

        binding.switchVerificationTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches set the mode flag, the switch label, the hint, the input type and
                // the length filter together, so the field always matches phoneMode.
                if (phoneMode) {
                    phoneMode = false;
                    binding.switchVerificationTypeTv.setText(com.pelbero.obsbot.res.R.string.account_forget_pwd_by_phone);
                    binding.phoneNumber.setHint(com.pelbero.obsbot.res.R.string.account_input_email_address);
                    binding.phoneNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    binding.phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                } else {
                    phoneMode = true;
                    binding.switchVerificationTypeTv.setText(com.pelbero.obsbot.res.R.string.account_forget_pwd_by_email);
                    binding.phoneNumber.setHint(com.pelbero.obsbot.res.R.string.account_input_phone);
                    binding.phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
                    binding.phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }
                // Clearing the field runs the account watcher, which sets accountValid to false
                // and refreshes both buttons for the new mode.
                binding.phoneNumber.setText(null);
                binding.verificationEdt.setText(null);
            }
        });


        binding.phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text; INVISIBLE
                // keeps its layout space, so the field does not shift.
                if (hasFocus) {
                    if (TextUtils.isEmpty(binding.phoneNumber.getText())) {
                        binding.deleteAccountIv.setVisibility(View.INVISIBLE);
                    } else {
                        binding.deleteAccountIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.deleteAccountIv.setVisibility(View.INVISIBLE);
                }
            }
        });


        binding.phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validity depends on the current mode. For example, an email address typed while
                // phoneMode is true gives accountValid false, even though isValidEmail returns
                // true.
                if (s.length() > 0) {
                    boolean cellphone = AccountValidator.isValidPhone(s.toString());
                    boolean email = AccountValidator.isValidEmail(s.toString());
                    accountValid = phoneMode ? cellphone : email;
                    if (binding.phoneNumber.hasFocus()) {
                        binding.deleteAccountIv.setVisibility(View.VISIBLE);
                    } else {
                        binding.deleteAccountIv.setVisibility(View.GONE);
                    }
                } else {
                    accountValid = false;
                    binding.deleteAccountIv.setVisibility(View.GONE);
                }
                // Skipping this while counting down stops the remaining-seconds label from being
                // replaced. Calling updateRequestButton would also clear countingDown.
                if(!countingDown){
                    updateRequestButton();
                }
                updateConfirmButton();
            }
        });
        binding.deleteAccountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.phoneNumber.setText(null);
            }
        });

        binding.deleteVerificationIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.verificationEdt.setText(null);
            }
        });

        binding.verificationEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(binding.verificationEdt.getText())) {
                        binding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                    } else {
                        binding.deleteVerificationIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                }
            }
        });

        binding.verificationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // codeValid only changes here, so the confirm button needs a valid code and a
                    // valid account at the same time.
                    codeValid = AccountValidator.isValidCode(s.toString());
                    if (binding.verificationEdt.hasFocus()) {
                        binding.deleteVerificationIv.setVisibility(View.VISIBLE);
                    } else {
                        binding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    codeValid = false;
                    binding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                }
                updateConfirmButton();
            }
        });

        binding.requestVerificationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so that any loading popup shown during the request
                // is not covered.
                getPresenter().hideKeyboard(context, binding.phoneNumber.getWindowToken());
                AppCompatActivity activity = (AppCompatActivity) requireActivity();
                // The raw text and the current mode are passed together, so the presenter knows
                // whether the text is a phone number or an email.
                getPresenter().requestVerificationCode(activity, binding.phoneNumber.getText().toString(), phoneMode);

            }
        });

        binding.confirmVerificationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account text is stored through setAreaCode and then read back by
                // submitReset, so the view model holds the same account that restoreAccountInput
                // fills in later.
                viewModel.setAreaCode(binding.phoneNumber.getText().toString());
                viewModel.setVerifyCode(binding.verificationEdt.getText().toString());
                getPresenter().hideKeyboard(context, binding.phoneNumber.getWindowToken());
                getPresenter().hideKeyboard(context, binding.verificationEdt.getWindowToken());
                getPresenter().submitReset((AppCompatActivity) requireActivity(), viewModel.getAreaCode(), viewModel.getVerifyCode());
            }
        });
        // Sets the starting state of both buttons from whatever text the fields hold when the
        // listeners are attached.
        if(!countingDown){
            updateRequestButton();
        }
        updateConfirmButton();
    }

    /**
     * Clickable and selected always change together, so the button's look matches whether it can
     * be pressed.
     */
    private void updateConfirmButton() {
        if (accountValid && codeValid) {
            binding.confirmVerificationTv.setClickable(true);
            binding.confirmVerificationTv.setSelected(true);
        } else {
            binding.confirmVerificationTv.setClickable(false);
            binding.confirmVerificationTv.setSelected(false);
        }
    }


    @Override
    protected void initViews(View view) {
        binding = FragmentForgetPasswordPageBinding.bind(view);
        // On tablets the mode switch is hidden. With no saved account, restoreAccountInput also
        // puts the field in email mode, so tablet users stay on email entry.
        boolean tablet = DeviceHelper.isTablet(context);
        if (tablet) {
            binding.switchVerificationTypeTv.setVisibility(View.INVISIBLE);
        }

        ViewStyler.applyTitleStyle(context, binding.forgetTitleTv);

        ViewStyler.applyStyles(context
                , binding.switchVerificationTypeTv
                , binding.phoneNumber
                , binding.verificationEdt
                , binding.requestVerificationTv
                , binding.confirmVerificationTv
        );
        // Disables confirm as soon as the views are bound, because both flags start false.
        updateConfirmButton();
    }

    @Override
    public void onFragmentResume() {
        // The restore runs after a 200 ms delay and only on the first resume. The view may be
        // destroyed during that delay, which is why restoreAccountInput checks binding.
        if (firstResume) {
            firstResume = false;
            MainThreadExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreAccountInput();
                }
            }, 200);
        }
    }

    /**
     * Fills the account field from the view model and switches to the matching input mode.
     */
    private void restoreAccountInput() {
        // Guards against the delayed post arriving after onDestroyView has set binding to null.
        if (binding == null) {
            return;
        }
        String account = viewModel.getAreaCode();
        if (!TextUtils.isEmpty(account)) {
            boolean cellphone = AccountValidator.isValidPhone(account);
            boolean email = AccountValidator.isValidEmail(account);
            // Phone mode wins when a value is valid as both. Email mode is chosen only when the
            // value fails the phone check and passes the email check; any other value falls back
            // to phone mode.
            if (!cellphone && email) {/*current is email mode*/
                phoneMode = false;
                binding.switchVerificationTypeTv.setText(com.pelbero.obsbot.res.R.string.account_forget_pwd_by_phone);
                binding.phoneNumber.setHint(com.pelbero.obsbot.res.R.string.account_input_email_address);
                binding.phoneNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                binding.phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            } else {
                phoneMode = true;
                binding.switchVerificationTypeTv.setText(com.pelbero.obsbot.res.R.string.account_forget_pwd_by_email);
                binding.phoneNumber.setHint(com.pelbero.obsbot.res.R.string.account_input_phone);
                binding.phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
                binding.phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
            // The mode is set before the text, so the watcher that fires here computes
            // accountValid with the new mode and length filter.
            binding.phoneNumber.setText(account);
        } else {
            if (DeviceHelper.isTablet(context)) {
                phoneMode = false;
                binding.switchVerificationTypeTv.setText(com.pelbero.obsbot.res.R.string.account_forget_pwd_by_phone);
                binding.phoneNumber.setHint(com.pelbero.obsbot.res.R.string.account_input_email_address);
                binding.phoneNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                binding.phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            } else {
                // With no saved account on a phone, only the flag is set, so the field keeps the
                // hint and input type it already had.
                phoneMode = true;
            }
        }
    }


    @Override
    protected void onPageLoaded() {

    }

    @Override
    protected void onPageHidden() {

    }

    public void jumpToStep() {
        // Asks the shared view model to move to step 5; the step numbering is handled by the view
        // model.
        viewModel.navigateTo(5);
    }

    public void updateRequestButton() {
        // Clearing the flag here means any call to this method ends the countdown display and
        // restores the request label.
        countingDown = false;
        boolean isEnabled;
        Editable phoneNumber = binding.phoneNumber.getText();
        // A null Editable is treated like invalid input: the button is disabled and gets the grey
        // state colour.
        if (null == phoneNumber) {
            binding.requestVerificationTv.setClickable(false);
            binding.requestVerificationTv.setSelected(false);
            binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        } else {
            boolean cellphone = AccountValidator.isValidPhone(phoneNumber.toString());
            boolean email = AccountValidator.isValidEmail(phoneNumber.toString());
            if (phoneMode) {
                isEnabled = cellphone;
            } else {
                isEnabled = email;
            }
            if (isEnabled) {
                binding.requestVerificationTv.setClickable(true);
                binding.requestVerificationTv.setSelected(true);
                binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));
            } else {
                binding.requestVerificationTv.setClickable(false);
                binding.requestVerificationTv.setSelected(false);
                binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
            }
        }
        binding.requestVerificationTv.setText(com.pelbero.obsbot.res.R.string.account_get_validcode);
    }

    public void startCountdown(int defaultTime) {
        // Shows a single value, such as 60 giving "60s", and does not count down by itself. A
        // caller must call it again for each tick and then call updateRequestButton to finish.
        countingDown = true;
        if(binding.requestVerificationTv.isClickable()){
            binding.requestVerificationTv.setClickable(false);
        }
        binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        // A local digit format is used for the number, and the "s" suffix is added as a literal.
        binding.requestVerificationTv.setText(String.format(Locale.getDefault(), "%d%s", defaultTime, "s"));
    }

    public void onNotRegistered() {
        showNotRegisteredPopup();
    }

    public void showNotRegisteredPopup() {
        DefaultPopWindow popupWindow = new DefaultPopWindow(requireActivity());
        popupWindow.setConfirmCallback(new DefaultPopWindow.ConfirmCallback() {
            @Override
            public void confirm() {
                // The account is read before the back-stack pop so its value is captured while the
                // view still exists.
                String account = binding.phoneNumber.getText().toString();
                boolean cellphone = AccountValidator.isValidPhone(account);
                requireActivity().getSupportFragmentManager().popBackStack();
                viewModel.setAccount(account);
                // The same text is stored as both account and email; the next step is chosen by
                // the phone check, step 1 for a valid phone and step 2 otherwise.
                viewModel.setEmail(account);
                if (cellphone) {
                    viewModel.navigateTo(1);
                } else {
                    viewModel.navigateTo(2);
                }
                // The fields are cleared after the value has been stored, so this page does not
                // keep the account text.
                binding.phoneNumber.setText(null);
                binding.verificationEdt.setText(null);
            }

            @Override
            public void cancel() {

            }
        });
        // A title id of 0 is passed with the message, confirm and cancel ids, and the popup is
        // anchored to the back icon.
        popupWindow.showWithTitleIds(0, com.pelbero.obsbot.res.R.string.account_not_register_1, com.pelbero.obsbot.res.R.string.account_register_now
                , com.pelbero.obsbot.res.R.string.common_cancel, binding.quickIv);
    }

    @Override
    public void showLoading() {
        // Created on first use and reused for later calls.
        if(loadingPopup==null){
            loadingPopup=new DefaultLoadingPopupWindow(requireActivity());
        }
        loadingPopup.showCenter(binding.getRoot());
    }

    @Override
    public void hideLoading() {
        // Only dismissed when it exists and is showing, so calling hideLoading without a matching
        // showLoading does nothing.
        if (loadingPopup != null&&loadingPopup.isShowing()) {
            loadingPopup.dismissOnMainThread();
        }
    }

    /**
     * Created lazily by showLoading.
     */
    private DefaultLoadingPopupWindow loadingPopup;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing binding lets the null check in restoreAccountInput skip work after the view is
        // gone.
        binding = null;
    }
}
