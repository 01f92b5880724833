/*
 * Runs the phone-number registration screen, where the user enters a phone number and a
 * verification code, asks for a code, accepts the contract and submits. Text watchers on the two
 * fields keep phoneValid and codeValid current, and those flags decide whether the request-code
 * and submit buttons are clickable. The public showCountdown and resetRequestButton let a caller
 * drive the request button's countdown, and the countingDown flag keeps the phone watcher from
 * re-enabling the button during it. Entered values are copied into an activity-scoped
 * LoginViewModel before the presenter registers. initView must set binding before initListeners or
 * any other method reads it, and onDestroyView clears it again.
 */
package com.pelbero.obsbot.start.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.databinding.FragmentPhoneRegisterPageBinding;
import com.pelbero.obsbot.start.ui.DefaultWebViewActivity;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;
import com.pelbero.obsbot.start.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.start.widget.DefaultPopWindow;

import annotation.BindPresenter;

import presenter.PhoneRegisterPresenter;

import web.UrlBuilder;
import helper.AccountValidator;
import helper.ContractTextHelper;

import java.util.Locale;
import java.util.Objects;

import executor.MainThreadExecutor;
import support.AppContextHolder;
import support.ViewStyler;

/**
 * The annotation names the presenter type, and getPresenter() hands back the instance that hides
 * the keyboard, requests codes and registers.
 */
@BindPresenter(PhoneRegisterPresenter.class)
public class PhoneRegisterFragment extends BaseAppXFragment<Object, PhoneRegisterPresenter> implements LoadingView {

    /**
     * Null before initView and after onDestroyView, which is why the delayed prefill in
     * onFragmentResume checks it.
     */
    private FragmentPhoneRegisterPageBinding binding;
    private DefaultLoadingPopupWindow loadingPopup;
    private LoginViewModel loginViewModel;
    /**
     * Latest phone-field check. Together with codeValid it gates the submit button in
     * updatePasswordButton.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;
    /**
     * Set in initViewModel and cleared on the first onFragmentResume after it, so the prefill runs
     * once per initViewModel call.
     */
    private boolean pendingPhoneFill;
    /**
     * True from showCountdown until resetRequestButton. While it is set, the phone watcher updates
     * phoneValid but leaves the request button alone.
     */
    private boolean countingDown;

    @Override
    public int getLayoutId() {
        return com.pelbero.obsbot.start.R.layout.fragment_phone_register_page;
    }

    @Override
    public void initListeners() {
        // These strings become the clickable spans, so they must appear verbatim in the text that
        // initView puts into contractHeadTv.
        String[] tags = {
                getString(R.string.account_contract_content),
                getString(R.string.account_contract_privacy)
        };
        // Reads the text initView set, so this relies on initView having run first. Span clicks go
        // to onContractTagClicked, which picks the URL by the clicked view's tag.
        ContractTextHelper.bindClickableTags(binding.contractHeadTv, binding.contractHeadTv.getText().toString(), tags, view -> onContractTagClicked(view));

        // Switches to email registration by clearing both fields, popping this fragment and
        // storing register type 2 in the shared view model.
        binding.emailRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watchers below, which drop phoneValid and codeValid
                // and disable the buttons.
                PhoneRegisterFragment.this.binding.phoneNumber.setText(null);
                PhoneRegisterFragment.this.binding.verificationEdt.setText(null);
                PhoneRegisterFragment.this.requireActivity().getSupportFragmentManager().popBackStack();
                PhoneRegisterFragment.this.loginViewModel.setRegisterType(2);
            }
        });

        // Leaves the same way as the email switch, clearing both fields and popping, but leaves
        // the register type unchanged.
        binding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneRegisterFragment.this.binding.phoneNumber.setText(null);
                PhoneRegisterFragment.this.binding.verificationEdt.setText(null);
                PhoneRegisterFragment.this.requireActivity().getSupportFragmentManager().popBackStack();
            }
        });

        binding.deleteVerificationCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneRegisterFragment.this.binding.verificationEdt.setText(null);
            }
        });

        // The clear icon is shown only while the field has focus and holds text. Losing focus
        // always hides it.
        binding.verificationEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (TextUtils.isEmpty(PhoneRegisterFragment.this.binding.verificationEdt.getText())) {
                        PhoneRegisterFragment.this.binding.deleteVerificationCodeTv.setVisibility(View.INVISIBLE);
                    } else {
                        PhoneRegisterFragment.this.binding.deleteVerificationCodeTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    PhoneRegisterFragment.this.binding.deleteVerificationCodeTv.setVisibility(View.INVISIBLE);

                }
            }
        });

        binding.verificationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty code is validated and the icon follows focus. An empty code counts
                // as invalid and always hides the icon.
                if (!TextUtils.isEmpty(editable)) {
                    codeValid = AccountValidator.isValidVerificationCode(editable.toString());
                    if (PhoneRegisterFragment.this.binding.verificationEdt.hasFocus()) {
                        PhoneRegisterFragment.this.binding.deleteVerificationCodeTv.setVisibility(View.VISIBLE);
                    } else {
                        PhoneRegisterFragment.this.binding.deleteVerificationCodeTv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    codeValid = false;
                    PhoneRegisterFragment.this.binding.deleteVerificationCodeTv.setVisibility(View.INVISIBLE);
                }

                // Runs after every edit so the submit button tracks both flags, not just the code.
                updatePasswordButton();

            }
        });

        binding.deletePhoneNumberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneRegisterFragment.this.binding.phoneNumber.setText(null);
            }
        });

        binding.phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (TextUtils.isEmpty(PhoneRegisterFragment.this.binding.phoneNumber.getText())) {
                        PhoneRegisterFragment.this.binding.deletePhoneNumberTv.setVisibility(View.INVISIBLE);
                    } else {
                        PhoneRegisterFragment.this.binding.deletePhoneNumberTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    PhoneRegisterFragment.this.binding.deletePhoneNumberTv.setVisibility(View.INVISIBLE);
                }
            }
        });

        binding.phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    boolean validPhone = AccountValidator.isValidPhone(editable.toString());
                    phoneValid = validPhone;
                    // During a countdown the button keeps its disabled state and its seconds
                    // label. Only phoneValid changes here.
                    if (!countingDown) {
                        if (validPhone) {
                            binding.requestVerificationTv.setClickable(true);
                            // A valid number enables the button in the login_contract_clause
                            // color. An invalid one disables it in the
                            // fragment_device_device_connect_state color.
                            binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.login_contract_clause));
                        } else {
                            binding.requestVerificationTv.setClickable(false);
                            binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.fragment_device_device_connect_state));
                        }
                    }
                    if (PhoneRegisterFragment.this.binding.phoneNumber.hasFocus()) {
                        PhoneRegisterFragment.this.binding.deletePhoneNumberTv.setVisibility(View.VISIBLE);
                    } else {
                        PhoneRegisterFragment.this.binding.deletePhoneNumberTv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // An emptied field counts as an invalid phone. The button is disabled only
                    // when no countdown is running.
                    PhoneRegisterFragment.this.binding.deletePhoneNumberTv.setVisibility(View.INVISIBLE);
                    phoneValid = false;
                    if (!countingDown) {
                        binding.requestVerificationTv.setClickable(false);
                        binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.fragment_device_device_connect_state));
                    }
                }

                updatePasswordButton();
            }
        });

        // Hides the keyboard, then passes the current phone text to the presenter, which asks for
        // a code.
        binding.requestVerificationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().hideSoftInput(context, PhoneRegisterFragment.this.binding.phoneNumber.getWindowToken());
                getPresenter().requestVerificationCode(context, Objects.requireNonNull(PhoneRegisterFragment.this.binding.phoneNumber.getText()).toString());
            }
        });


        // Copies the phone, code and push-server choice into the view model before the contract
        // check. Both the direct path and the dialog's confirm path then submit the same values.
        binding.goPasswordPageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getPresenter().hideSoftInput(context, PhoneRegisterFragment.this.binding.phoneNumber.getWindowToken());
                getPresenter().hideSoftInput(context, PhoneRegisterFragment.this.binding.verificationEdt.getWindowToken());

                loginViewModel.setPhoneNumber(PhoneRegisterFragment.this.binding.phoneNumber.getText().toString());
                loginViewModel.setVerificationCode(PhoneRegisterFragment.this.binding.verificationEdt.getText().toString());
                loginViewModel.setPushServerChecked(PhoneRegisterFragment.this.binding.pushServerTagChb.isChecked());

                // If the contract box is unchecked, nothing is submitted until the user confirms
                // in the dialog.
                if (PhoneRegisterFragment.this.binding.contractRbt.isChecked()) {
                    submitPhoneCredentials();
                } else {
                    showContractDialog();
                }
            }
        });
    }

    /**
     * Clickable and selected always change together, so the button looks enabled exactly when it
     * accepts clicks.
     */
    private void updatePasswordButton() {
        if (phoneValid && codeValid) {
            binding.goPasswordPageTv.setClickable(true);
            binding.goPasswordPageTv.setSelected(true);
        } else {
            binding.goPasswordPageTv.setClickable(false);
            binding.goPasswordPageTv.setSelected(false);
        }
    }

    /**
     * Marks the countdown as running, disables the request button, greys it and shows the
     * remaining time, for example 45 becomes "45s".
     */
    public void showCountdown(int secondsLeft) {
        countingDown = true;
        if (binding.requestVerificationTv.isClickable()) {
            binding.requestVerificationTv.setClickable(false);
        }
        binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.fragment_device_device_connect_state));
        binding.requestVerificationTv.setText(String.format(Locale.getDefault(), "%d%s", secondsLeft, "s"));
    }

    /**
     * Ends the countdown and derives the button state again from the current phone text. Null or
     * invalid text leaves it disabled, a valid number enables it, and the label goes back to the
     * get-code string.
     */
    public void resetRequestButton() {
        countingDown = false;
        Editable editable = binding.phoneNumber.getText();
        if (editable == null) {
            binding.requestVerificationTv.setClickable(false);
            binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.fragment_device_device_connect_state));
        } else if (AccountValidator.isValidPhone(editable.toString())) {
            binding.requestVerificationTv.setClickable(true);
            binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.login_contract_clause));
        } else {
            binding.requestVerificationTv.setClickable(false);
            binding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.fragment_device_device_connect_state));
        }
        binding.requestVerificationTv.setText(R.string.account_get_validcode);
    }

    /**
     * A null tag is ignored. A tag equal to the contract-content string opens the URL built with
     * true, and any other tag opens the one built with false.
     */
    private void onContractTagClicked(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            if (tag.equals(getString(R.string.account_contract_content))) {
                openWebPage(UrlBuilder.buildContractUrl(true, AppContextHolder.get()));
            } else {
                openWebPage(UrlBuilder.buildContractUrl(false, AppContextHolder.get()));
            }
        }
    }

    /**
     * prepareRegister is called before register. Phone and code come from the view model, which
     * the submit click filled just before.
     */
    private void submitPhoneCredentials() {
        getPresenter().prepareRegister();
        getPresenter().register((AppCompatActivity) requireActivity(), loginViewModel.getPhoneNumber(), loginViewModel.getVerificationCode());
    }

    /**
     * Stores register type 3 in the shared view model. This class itself never calls it.
     */
    public void selectRegisterType() {
        loginViewModel.setRegisterType(3);
    }

    /**
     * The target page gets its address through the "OpenUrl" extra.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(requireActivity(), DefaultWebViewActivity.class);
        intent.putExtra("OpenUrl", url);
        startActivity(intent);
    }


    /**
     * Cancel does nothing, so the box stays unchecked and nothing is sent. Confirm checks the box
     * and then submits.
     */
    private void showContractDialog() {
        DefaultPopWindow window = new DefaultPopWindow(requireActivity());
        window.setCallback(new DefaultPopWindow.ConfirmCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                PhoneRegisterFragment.this.binding.contractRbt.setChecked(true);
                submitPhoneCredentials();
            }
        });
        // The popup takes its title, body and button labels from resource ids and is anchored to
        // the request-code view.
        window.showWithTitleIds(R.string.account_contract_agree_head, R.string.account_contract_agree_content, R.string.account_agree, R.string.common_cancel, binding.requestVerificationTv);
    }

    /**
     * Getting the view model from the activity shares one LoginViewModel with every fragment of
     * that activity. The two flags are reset here so a fresh run prefills once and starts with no
     * countdown.
     */
    @Override
    public void initViewModel() {
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        pendingPhoneFill = true;
        countingDown = false;
    }

    /**
     * Both action buttons start disabled until the watchers see valid input.
     */
    @Override
    public void initView(View view) {
        binding = FragmentPhoneRegisterPageBinding.bind(view);
        ViewStyler.styleTitle(context, binding.registerTitleTv);
        ViewStyler.styleViews(context, binding.emailRegisterTv, binding.phoneNumber, binding.verificationEdt, binding.requestVerificationTv, binding.goPasswordPageTv, binding.contractHeadTv, binding.pushServerContractTv);

        binding.requestVerificationTv.setClickable(false);
        binding.goPasswordPageTv.setClickable(false);
        binding.goPasswordPageTv.setSelected(false);

        // Builds head, content, "and" and privacy strings joined by single spaces. The content and
        // privacy parts must match the tags bound in initListeners.
        String text = getString(R.string.account_contract_head) + " " + getString(R.string.account_contract_content) + " " + getString(R.string.account_contract_and) + " " + getString(R.string.account_contract_privacy);
        binding.contractHeadTv.setText(text);
    }

    /**
     * The popup is created on first use and reused on later calls, always shown over the binding's
     * root view.
     */
    @Override
    public void showLoading() {
        if (loadingPopup == null) {
            loadingPopup = new DefaultLoadingPopupWindow(requireActivity());
        }
        loadingPopup.show(binding.getRoot());
    }

    /**
     * Dismisses only a popup that exists and is showing, so calling this before showLoading does
     * nothing.
     */
    @Override
    public void hideLoading() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void onPrepareData() {
    }

    @Override
    public void onReleaseData() {
    }

    /**
     * The helper is released while binding still points at the view, since it is nulled right
     * after.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ContractTextHelper.release(binding.contractHeadTv);
        binding = null;
    }

    @Override
    public void onFragmentResume() {
        if (pendingPhoneFill) {
            pendingPhoneFill = false;
            // Prefill the phone field once, shortly after the first resume
            MainThreadExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view model's phone number takes priority over the last account. A valid
                    // value is filled in and an invalid one clears the field. If both are null,
                    // the field is left untouched. setText fires the phone watcher, which updates
                    // phoneValid and the request button. binding is checked because the 200 ms
                    // delay can outlast the view.
                    if (loginViewModel.getPhoneNumber() != null && binding != null) {
                        if (AccountValidator.isValidPhone(loginViewModel.getPhoneNumber())) {
                            PhoneRegisterFragment.this.binding.phoneNumber.setText(loginViewModel.getPhoneNumber());
                        } else {
                            PhoneRegisterFragment.this.binding.phoneNumber.setText(null);
                        }
                    } else if (loginViewModel.getLastAccount() != null && binding != null) {
                        if (AccountValidator.isValidPhone(loginViewModel.getLastAccount())) {
                            PhoneRegisterFragment.this.binding.phoneNumber.setText(loginViewModel.getLastAccount());
                        } else {
                            PhoneRegisterFragment.this.binding.phoneNumber.setText(null);
                        }
                    }
                }
            }, 200L);
        }
    }
}
