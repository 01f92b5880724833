/*
 * Runs the phone-number sign-up step, where the user enters a phone number and a verification
 * code, can request that code through the presenter, and moves on only when both inputs validate.
 * Text watchers on the two fields keep phoneNumberCheck and verificationCodeCheck current and call
 * checkLoginState, which enables the next button only when both flags hold. The isCounting flag is
 * set and cleared by the presenter's countdown callbacks, and it keeps the request button disabled
 * while a countdown runs, whatever the phone field holds. The next button stores the account, code
 * and push consent in the activity-scoped LoginViewModel and asks for contract agreement if the
 * box is unchecked; the presenter then checks the code, and goSetPasswordPage moves the shared
 * step to 3. initView must bind the views before initData or eventListener run, because both use
 * the binding without creating it.
 */
package com.pelbero.obsbot.start.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.DefaultWebViewActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.IPhoneRegisterContract;
import com.pelbero.obsbot.start.databinding.FragmentPhoneRegisterPageBinding;
import com.pelbero.obsbot.start.presenter.PhoneRegisterPresenter;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import annotation.BindPresenter;

import app.util2.AppContext;
import app.util2.TypefaceUtils;

import validation.InputValidator;
import input.ClickableSpanUtils;

import web.WebUrlHelper;

import java.util.Locale;

/**
 * 手机号注册
 */
@BindPresenter(PhoneRegisterPresenter.class)
public class PhoneRegisterFragment extends BaseAppXFragment<IPhoneRegisterContract.View, PhoneRegisterPresenter>
        implements IPhoneRegisterContract.View {
    /**
     * Created in initView and set to null in onDestroyView; every handler and contract callback
     * below dereferences it, so none of them may run once the view is destroyed.
     */
    private FragmentPhoneRegisterPageBinding fragmentPhoneRegisterPageBinding;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;
    private boolean isFirstSync;
    /**
     * Obtained from the activity's ViewModelProvider, so the account, code and step it holds are
     * shared with other fragments of the same activity.
     */
    private LoginViewModel loginViewModel;
    /**
     * True from the first countDownTime tick until countDownTimeFinish; while it is true, phone
     * edits do not change the request button's clickability or colour.
     */
    private boolean isCounting;
    /**
     * Validity flags for the two inputs; checkLoginState enables the next button only when both
     * are true.
     */
    private boolean phoneNumberCheck = false;
    private boolean verificationCodeCheck = false;


    @Override
    public void showLoading() {
        // The popup is built lazily, so showLoading can be called repeatedly without creating a
        // new window each time.
        if (null == defaultLoadingPopupWindow) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        defaultLoadingPopupWindow.showCenter(fragmentPhoneRegisterPageBinding.getRoot());
    }

    @Override
    public void hideLoading() {
        if (null != defaultLoadingPopupWindow) {
            // toggle is called only while the window is showing, so here it only closes it.
            if (defaultLoadingPopupWindow.isShowing()) {
                defaultLoadingPopupWindow.toggle();
            }
        }
    }

    @Override
    public void onFragmentPaused() {

    }

    @Override
    public void initData() {
        // Scoped to the activity, not the fragment, so this returns the same instance the other
        // login pages use.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        isCounting = false;
        // Without this the EditText would restore its own saved text on state restore; turning it
        // off means the field's text comes only from the view model below.
        fragmentPhoneRegisterPageBinding.phoneNumber.setSaveEnabled(false);
        // The current account takes priority over the register account. A value that is not a
        // valid phone number, such as an email address, clears the field. If both are null, the
        // field is left as it is.
        if (null != loginViewModel.getCurrentAccount() && null != fragmentPhoneRegisterPageBinding) {
            if (InputValidator.isPhoneNumber(loginViewModel.getCurrentAccount())) {
                fragmentPhoneRegisterPageBinding.phoneNumber.setText(loginViewModel.getCurrentAccount());
            } else {
                fragmentPhoneRegisterPageBinding.phoneNumber.setText(null);
            }
        } else if (null != loginViewModel.getRegisterAccount() && null != fragmentPhoneRegisterPageBinding) {
            if (InputValidator.isPhoneNumber(loginViewModel.getRegisterAccount())) {
                fragmentPhoneRegisterPageBinding.phoneNumber.setText(loginViewModel.getRegisterAccount());
            } else {
                fragmentPhoneRegisterPageBinding.phoneNumber.setText(null);
            }
        }
    }

    @Override
    public void initView(View view) {
        fragmentPhoneRegisterPageBinding = FragmentPhoneRegisterPageBinding.bind(view);
        TypefaceUtils.applyMediumFont(context, fragmentPhoneRegisterPageBinding.registerTitleTv);
        TypefaceUtils.applyRegularFont(context, fragmentPhoneRegisterPageBinding.emailRegisterTv,
                fragmentPhoneRegisterPageBinding.phoneNumber,
                fragmentPhoneRegisterPageBinding.verificationEdt,
                fragmentPhoneRegisterPageBinding.requestVerificationTv,
                fragmentPhoneRegisterPageBinding.goPasswordPageTv,
                fragmentPhoneRegisterPageBinding.contractHeadTv,
                fragmentPhoneRegisterPageBinding.pushServerContractTv);
        // Both buttons start non-clickable; eventListener re-evaluates them from the actual field
        // contents.
        fragmentPhoneRegisterPageBinding.requestVerificationTv.setClickable(false);
        fragmentPhoneRegisterPageBinding.goPasswordPageTv.setClickable(false);
        fragmentPhoneRegisterPageBinding.goPasswordPageTv.setSelected(false);

        // The four strings are joined with single spaces. eventListener later searches this exact
        // text for the content and privacy strings to attach click spans, so those strings must
        // appear in it verbatim.
        StringBuilder contractStr = new StringBuilder();
        contractStr.append(getString(R.string.account_contract_head))
                .append(" ")
                .append(getString(R.string.account_contract_content))
                .append(" ")
                .append(getString(R.string.account_contract_and))
                .append(" ")
                .append(getString(R.string.account_contract_privacy));
        fragmentPhoneRegisterPageBinding.contractHeadTv.setText(contractStr.toString());


    }

    @Override
    public void eventListener() {
        // Makes the terms and privacy substrings of the contract line clickable. Each span reports
        // the matched string as the view's tag.
        ClickableSpanUtils.setClickableSpans(fragmentPhoneRegisterPageBinding.contractHeadTv,
                fragmentPhoneRegisterPageBinding.contractHeadTv.getText().toString(), new String[]{getString(R.string.account_contract_content),
                getString(R.string.account_contract_privacy)}, v -> {
                    // Only the contract-content tag opens getContractUrl(true). Any other non-null tag
                    // opens getContractUrl(false), and a null tag is ignored.
                    if (null != v.getTag()) {
                        if (v.getTag().equals(getString(R.string.account_contract_content))) {
                            showContractWebView(WebUrlHelper.getContractUrl(true, AppContext.getContext()));
                        } else {
                            showContractWebView(WebUrlHelper.getContractUrl(false, AppContext.getContext()));
                        }
                    }
                });
        // Switching to email sign-up clears both fields, pops this fragment off the back stack and
        // sets the shared step to 2.
        fragmentPhoneRegisterPageBinding.emailRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentPhoneRegisterPageBinding.phoneNumber.setText(null);
                fragmentPhoneRegisterPageBinding.verificationEdt.setText(null);
                requireActivity().getSupportFragmentManager().popBackStack();
                loginViewModel.modifyStep(2);
            }
        });

        // Same clearing and popping as the email link, but the step is left unchanged.
        fragmentPhoneRegisterPageBinding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentPhoneRegisterPageBinding.phoneNumber.setText(null);
                fragmentPhoneRegisterPageBinding.verificationEdt.setText(null);
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });

        fragmentPhoneRegisterPageBinding.deleteVerificationCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentPhoneRegisterPageBinding.verificationEdt.setText(null);
            }
        });

        // The clear icon shows only while the field is focused and non-empty; losing focus always
        // hides it.
        fragmentPhoneRegisterPageBinding.verificationEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(fragmentPhoneRegisterPageBinding.verificationEdt.getText())) {
                        fragmentPhoneRegisterPageBinding.deleteVerificationCodeTv.setVisibility(View.INVISIBLE);
                    } else {
                        fragmentPhoneRegisterPageBinding.deleteVerificationCodeTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragmentPhoneRegisterPageBinding.deleteVerificationCodeTv.setVisibility(View.INVISIBLE);
                }
            }
        });
        fragmentPhoneRegisterPageBinding.verificationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a non-empty code, the validator decides the flag and focus decides the clear
                // icon. An empty field forces the flag to false and hides the icon.
                if (!TextUtils.isEmpty(s)) {
                    verificationCodeCheck = InputValidator.isVerificationCode(s.toString());
                    if (fragmentPhoneRegisterPageBinding.verificationEdt.hasFocus()) {
                        fragmentPhoneRegisterPageBinding.deleteVerificationCodeTv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentPhoneRegisterPageBinding.deleteVerificationCodeTv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    verificationCodeCheck = false;
                    fragmentPhoneRegisterPageBinding.deleteVerificationCodeTv.setVisibility(View.INVISIBLE);
                }
                // Runs after every edit, so deleting one digit from a valid code disables the next
                // button at once.
                checkLoginState();
            }
        });
        fragmentPhoneRegisterPageBinding.deletePhoneNumberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentPhoneRegisterPageBinding.phoneNumber.setText(null);
            }
        });
        fragmentPhoneRegisterPageBinding.phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(fragmentPhoneRegisterPageBinding.phoneNumber.getText())) {
                        fragmentPhoneRegisterPageBinding.deletePhoneNumberTv.setVisibility(View.INVISIBLE);
                    } else {
                        fragmentPhoneRegisterPageBinding.deletePhoneNumberTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragmentPhoneRegisterPageBinding.deletePhoneNumberTv.setVisibility(View.INVISIBLE);
                }
            }
        });
        fragmentPhoneRegisterPageBinding.phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty number updates phoneNumberCheck every time, but the request button
                // is recoloured and made clickable only when no countdown is running. Otherwise
                // countDownTimeFinish re-applies the phone check when the countdown ends.
                if (!TextUtils.isEmpty(s)) {
                    boolean result = InputValidator.isPhoneNumber(s.toString());
                    phoneNumberCheck = result;
                    if (!isCounting) {
                        if (result) {
                            fragmentPhoneRegisterPageBinding.requestVerificationTv.setClickable(true);
                            fragmentPhoneRegisterPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));
                        } else {
                            fragmentPhoneRegisterPageBinding.requestVerificationTv.setClickable(false);
                            fragmentPhoneRegisterPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
                        }
                    }
                    if (fragmentPhoneRegisterPageBinding.phoneNumber.hasFocus()) {
                        fragmentPhoneRegisterPageBinding.deletePhoneNumberTv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentPhoneRegisterPageBinding.deletePhoneNumberTv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Clearing the field resets the flag and, outside a countdown, disables the
                    // request button.
                    fragmentPhoneRegisterPageBinding.deletePhoneNumberTv.setVisibility(View.INVISIBLE);
                    phoneNumberCheck = false;
                    if (!isCounting) {
                        fragmentPhoneRegisterPageBinding.requestVerificationTv.setClickable(false);
                        fragmentPhoneRegisterPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
                    }
                }
                // Re-evaluates the next button after every phone edit, including edits made during
                // a countdown.
                checkLoginState();
            }
        });

        fragmentPhoneRegisterPageBinding.requestVerificationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, then passes the raw field text to the presenter. The
                // presenter answers through countDownTime and countDownTimeFinish.
                getMvpPresenter().hideInputMethodService(context, fragmentPhoneRegisterPageBinding.phoneNumber.getWindowToken());
                getMvpPresenter().requestVerificationCode(context, fragmentPhoneRegisterPageBinding.phoneNumber.getText().toString());
            }
        });
        // Checks the number already in the field, because the watcher only reacts to later edits.
        // Only clickability is set here; the button colour changes on the next edit or countdown
        // callback.
        phoneNumberCheck = InputValidator.isPhoneNumber(fragmentPhoneRegisterPageBinding.phoneNumber.getText().toString());
        fragmentPhoneRegisterPageBinding.requestVerificationTv.setClickable(phoneNumberCheck && !isCounting);
        // Account, code and push consent are written to the view model before the contract check,
        // so goPasswordInputPage can read them back on either path, whether the box was already
        // checked or the user confirms in the popup.
        fragmentPhoneRegisterPageBinding.goPasswordPageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMvpPresenter().hideInputMethodService(context, fragmentPhoneRegisterPageBinding.phoneNumber.getWindowToken());
                getMvpPresenter().hideInputMethodService(context, fragmentPhoneRegisterPageBinding.verificationEdt.getWindowToken());
                loginViewModel.setCurrentAccount(fragmentPhoneRegisterPageBinding.phoneNumber.getText().toString());
                loginViewModel.setCurrentVerificationCode(fragmentPhoneRegisterPageBinding.verificationEdt.getText().toString());
                loginViewModel.setAgreeRemoPushTag(fragmentPhoneRegisterPageBinding.pushServerTagChb.isChecked());

                // With the contract box unchecked, the user is not blocked outright; the popup
                // offers to agree and continue.
                if (fragmentPhoneRegisterPageBinding.contractRbt.isChecked()) {
                    goPasswordInputPage();
                } else {
                    //点击下一步需要弹出确定协议窗口
                    showContractWindow();
                }
            }
        });
        checkLoginState();
    }

    private void goPasswordInputPage() {
        // Stops any running countdown before asking the presenter to check the code. Account and
        // code come from the view model, where the next button has just stored them.
        getMvpPresenter().stopCountDownTimer();
        getMvpPresenter().checkVerificationCode((AppCompatActivity) requireActivity(), loginViewModel.getCurrentAccount(), loginViewModel.getCurrentVerificationCode());
    }

    private void showContractWebView(String url) {
        Intent intent = new Intent(requireActivity(), DefaultWebViewActivity.class);
        // The web view activity reads the address from the "OpenUrl" extra.
        intent.putExtra("OpenUrl", url);
        startActivity(intent);
    }

    private void showContractWindow() {
        // A new popup is built on each call. Confirm checks the contract box and continues. Cancel
        // does nothing, so the box stays unchecked and the next click shows the popup again.
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                fragmentPhoneRegisterPageBinding.contractRbt.setChecked(true);
                goPasswordInputPage();
            }

            @Override
            public void cancel() {

            }
        });
        // Anchored on the request button view.
        defaultPopWindow.showWithButtons(R.string.account_contract_agree_head,
                R.string.account_contract_agree_content,
                R.string.account_agree,
                R.string.common_cancel, fragmentPhoneRegisterPageBinding.requestVerificationTv);

    }

    @Override
    public int contentLayoutId() {
        return com.pelbero.obsbot.start.R.layout.fragment_phone_register_page;
    }

    @Override
    public void countDownTime(int time) {
        // Called on each countdown tick. For example, time 59 disables the request button, greys
        // it and shows "59s" in place of its label.
        isCounting = true;
        if (fragmentPhoneRegisterPageBinding.requestVerificationTv.isClickable()) {
            fragmentPhoneRegisterPageBinding.requestVerificationTv.setClickable(false);
        }
        fragmentPhoneRegisterPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        fragmentPhoneRegisterPageBinding.requestVerificationTv.setText(String.format(Locale.getDefault(), "%d%s", time, "s"));
    }

    @Override
    public void countDownTimeFinish() {
        isCounting = false;
        Editable editable = fragmentPhoneRegisterPageBinding.phoneNumber.getText();
        // Once the countdown ends, the button is re-enabled only if the field holds a valid phone
        // number. A null or invalid value leaves it disabled and greyed. The label goes back to
        // the request text in every case.
        if (null == editable) {
            fragmentPhoneRegisterPageBinding.requestVerificationTv.setClickable(false);
            fragmentPhoneRegisterPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        } else if (InputValidator.isPhoneNumber(editable.toString())) {
            fragmentPhoneRegisterPageBinding.requestVerificationTv.setClickable(true);
            fragmentPhoneRegisterPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));
        } else {
            fragmentPhoneRegisterPageBinding.requestVerificationTv.setClickable(false);
            fragmentPhoneRegisterPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        }
        fragmentPhoneRegisterPageBinding.requestVerificationTv.setText(R.string.account_get_validcode);
    }

    @Override
    public void goSetPasswordPage() {
        // Contract callback after a successful code check. It only changes the shared step,
        // leaving the navigation to whatever observes the view model.
        loginViewModel.modifyStep(3);
    }

    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The spans are cleared while the binding still exists, because the next line drops it.
        ClickableSpanUtils.clearClickableSpans(fragmentPhoneRegisterPageBinding.contractHeadTv);
        fragmentPhoneRegisterPageBinding = null;
    }

    private void checkLoginState() {
        // For example, a valid phone number with an empty code leaves verificationCodeCheck false,
        // so the next button stays non-clickable and unselected. The selected state is set in step
        // with clickability.
        if (phoneNumberCheck && verificationCodeCheck) {
            fragmentPhoneRegisterPageBinding.goPasswordPageTv.setClickable(true);
            fragmentPhoneRegisterPageBinding.goPasswordPageTv.setSelected(true);
        } else {
            fragmentPhoneRegisterPageBinding.goPasswordPageTv.setClickable(false);
            fragmentPhoneRegisterPageBinding.goPasswordPageTv.setSelected(false);
        }
    }
}
