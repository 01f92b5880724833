/*
 * Runs the email registration screen. It checks the typed address and enables the continue button
 * only when the address is valid. Before it asks the bound presenter for a verification code, the
 * user must have agreed to the contract. Account text, the push opt-in and the flow step are
 * shared with other screens through a LoginViewModel scoped to the host activity. Every other
 * method uses the binding created in initView, so initView has to run first. The presenter reports
 * back through showLoading, hideLoading and goEmailVerificationPage.
 */
package com.pelbero.obsbot.start.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.DefaultWebViewActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.IEmailContract;
import com.pelbero.obsbot.start.databinding.FragmentEmailRegisterPageBinding;
import com.pelbero.obsbot.start.presenter.EmailRegisterPresenter;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.NetworkUtils;
import app.util2.TypefaceUtils;

import logging.Logger;

import web.WebUrlHelper;

import annotation.BindPresenter;

import toast.ToastUtils;

import validation.InputValidator;
import input.ClickableSpanUtils;

@BindPresenter(EmailRegisterPresenter.class)
public class EmailRegisterFragment extends BaseAppXFragment<IEmailContract.View, EmailRegisterPresenter> implements IEmailContract.View {
    /**
     * Set in initView and set back to null in onDestroyView.
     */
    private FragmentEmailRegisterPageBinding fragmentEmailRegisterPageBinding;
    private LoginViewModel loginViewModel;
    /**
     * Holds whether the current field text passes InputValidator.isEmail. It is recomputed in
     * afterTextChanged and at the end of eventListener, and only modifyGoEmailPageViewState reads
     * it.
     */
    private boolean emailCheck = false;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    /**
     * When offline, this shows a toast and returns before the view model or presenter is touched.
     * Otherwise it stores the typed address and the push checkbox in the shared view model first,
     * so later steps can read them back.
     */
    private void requestEmailVerificationCode() {
        if (!NetworkUtils.hasNetworkConnection(context)) {
            ToastUtils.show(context.getString(R.string.network_internet_un_valid));
            return;
        }
        loginViewModel.setCurrentAccount(fragmentEmailRegisterPageBinding.emailEdt.getText().toString());
        loginViewModel.setAgreeRemoPushTag(fragmentEmailRegisterPageBinding.pushServerTagChb.isChecked());
        getMvpPresenter().requestVerificationCode(((AppCompatActivity) requireActivity()), fragmentEmailRegisterPageBinding.emailEdt.getText().toString());
    }

    @Override
    public int contentLayoutId() {
        return com.pelbero.obsbot.start.R.layout.fragment_email_register_page;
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
    public void eventListener() {
        // These are the same strings initView joins into contractHeadTv, so each is found inside
        // that text and turned into a clickable span.
        String[] keywords = {getString(R.string.account_contract_content), getString(R.string.account_contract_privacy)};
        ClickableSpanUtils.setClickableSpans(fragmentEmailRegisterPageBinding.contractHeadTv, fragmentEmailRegisterPageBinding.contractHeadTv.getText().toString(

        ), keywords, view -> {
            // A tag equal to the terms string opens the terms URL (true). Any other non-null tag
            // opens the privacy URL (false). A null tag does nothing.
            Object tag = view.getTag();
            if (tag != null) {
                if (tag.equals(getString(R.string.account_contract_content))) {
                    showContractWebView(WebUrlHelper.getContractUrl(true, AppContext.getContext()));
                } else {
                    showContractWebView(WebUrlHelper.getContractUrl(false, AppContext.getContext()));
                }
            }
        });

        fragmentEmailRegisterPageBinding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires afterTextChanged, which resets emailCheck to false
                // before the fragment is popped.
                fragmentEmailRegisterPageBinding.emailEdt.setText(null);
                requireActivity().getSupportFragmentManager().popBackStack();
                Logger.d("-------haha---------");
            }
        });

        fragmentEmailRegisterPageBinding.phoneRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentEmailRegisterPageBinding.emailEdt.setText(null);
                requireActivity().getSupportFragmentManager().popBackStack();
                // After popping, this sets the shared step to 1 so the host can switch paths.
                loginViewModel.modifyStep(1);
            }
        });

        fragmentEmailRegisterPageBinding.clearEmailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentEmailRegisterPageBinding.emailEdt.setText(null);
            }
        });

        fragmentEmailRegisterPageBinding.emailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    emailCheck = InputValidator.isEmail(s.toString());
                    if (fragmentEmailRegisterPageBinding.emailEdt.hasFocus()) {
                        fragmentEmailRegisterPageBinding.clearEmailIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentEmailRegisterPageBinding.clearEmailIv.setVisibility(View.GONE);
                    }
                } else {
                    emailCheck = false;
                    fragmentEmailRegisterPageBinding.clearEmailIv.setVisibility(View.GONE);
                }
                // The button state is refreshed after every edit.
                modifyGoEmailPageViewState();
            }
        });

        fragmentEmailRegisterPageBinding.goEmailVerificationPageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before either branch runs.
                getMvpPresenter().hideInputMethodService(context, fragmentEmailRegisterPageBinding.emailEdt.getWindowToken());
                // If the agreement is already ticked, the code is requested at once. Otherwise a
                // pop-up asks first, and its confirm path ticks the box and then makes the
                // request.
                if (fragmentEmailRegisterPageBinding.contractRbt.isChecked()) {
                    requestEmailVerificationCode();
                } else {
                    showContractWindow();
                }
            }
        });
        // Covers text that was already in the field when the watcher was attached, which
        // afterTextChanged never saw.
        emailCheck = InputValidator.isEmail(fragmentEmailRegisterPageBinding.emailEdt.getText().toString());
        modifyGoEmailPageViewState();
    }

    /**
     * Clickable and selected both follow emailCheck, so an invalid address makes the button ignore
     * taps.
     */
    private void modifyGoEmailPageViewState() {
        if (emailCheck) {
            fragmentEmailRegisterPageBinding.goEmailVerificationPageTv.setClickable(true);
            fragmentEmailRegisterPageBinding.goEmailVerificationPageTv.setSelected(true);
        } else {
            fragmentEmailRegisterPageBinding.goEmailVerificationPageTv.setClickable(false);
            fragmentEmailRegisterPageBinding.goEmailVerificationPageTv.setSelected(false);
        }
    }

    @Override
    public void initData() {
        // Turning off the EditText's own saved state means restored text comes only from the view
        // model below.
        fragmentEmailRegisterPageBinding.emailEdt.setSaveEnabled(false);

        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        // The current account takes priority over the register account. Either one is placed in
        // the field only if it is a valid email, and otherwise the field is cleared. For example,
        // a current account of "12345" clears the field, and the register account is not checked.
        // If both are null, the field is left as it is.
        if (loginViewModel.getCurrentAccount() != null && fragmentEmailRegisterPageBinding != null) {
            if (InputValidator.isEmail(loginViewModel.getCurrentAccount())) {
                fragmentEmailRegisterPageBinding.emailEdt.setText(loginViewModel.getCurrentAccount());
            } else {
                fragmentEmailRegisterPageBinding.emailEdt.setText(null);
            }
        } else if (loginViewModel.getRegisterAccount() != null && fragmentEmailRegisterPageBinding != null) {
            if (InputValidator.isEmail(loginViewModel.getRegisterAccount())) {
                fragmentEmailRegisterPageBinding.emailEdt.setText(loginViewModel.getRegisterAccount());
            } else {
                fragmentEmailRegisterPageBinding.emailEdt.setText(null);
            }
        }
    }

    @Override
    public void showLoading() {
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        // Each call shows the same window centred over the fragment's root view.
        defaultLoadingPopupWindow.showCenter(fragmentEmailRegisterPageBinding.getRoot());
    }

    @Override
    public void hideLoading() {
        // Toggling only while it is showing means hiding never reopens the window.
        if (defaultLoadingPopupWindow != null) {
            if (defaultLoadingPopupWindow.isShowing()) {
                defaultLoadingPopupWindow.toggle();
            }
        }
    }

    @Override
    public void goEmailVerificationPage() {
        // Moves the shared flow to step 6.
        loginViewModel.modifyStep(6);
    }

    @Override
    public void initView(View view) {
        fragmentEmailRegisterPageBinding = FragmentEmailRegisterPageBinding.bind(view);
        TypefaceUtils.applyMediumFont(context, fragmentEmailRegisterPageBinding.registerTitleTv);
        // INVISIBLE keeps the phone option's layout space while hiding it on the generic channel.
        if (DeviceInfo.isGenericChannel(context)) {
            fragmentEmailRegisterPageBinding.phoneRegisterTv.setVisibility(View.INVISIBLE);
        }

        TypefaceUtils.applyRegularFont(context, fragmentEmailRegisterPageBinding.phoneRegisterTv, fragmentEmailRegisterPageBinding.emailEdt, fragmentEmailRegisterPageBinding.goEmailVerificationPageTv, fragmentEmailRegisterPageBinding.contractHeadTv, fragmentEmailRegisterPageBinding.pushServerContractTv);
        // emailCheck is still false here, so the button starts disabled.
        modifyGoEmailPageViewState();
        // Joins the four pieces with spaces. The terms and privacy pieces are the substrings that
        // eventListener makes clickable.
        String temps = getString(R.string.account_contract_head) + " " + getString(R.string.account_contract_content) + " " + getString(R.string.account_contract_and) + " " + getString(R.string.account_contract_privacy);
        fragmentEmailRegisterPageBinding.contractHeadTv.setText(temps);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Spans are cleared while the binding still exists, because the text view is reached
        // through it.
        ClickableSpanUtils.clearClickableSpans(fragmentEmailRegisterPageBinding.contractHeadTv);
        fragmentEmailRegisterPageBinding = null;
    }

    private void showContractWebView(String url) {
        Intent intent = new Intent(requireActivity(), DefaultWebViewActivity.class);
        // The web view activity receives the address under the "OpenUrl" extra.
        intent.putExtra("OpenUrl", url);
        startActivity(intent);
    }

    private void showContractWindow() {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                // Ticking the box here means later taps on continue skip this pop-up.
                fragmentEmailRegisterPageBinding.contractRbt.setChecked(true);
                requestEmailVerificationCode();
            }

            @Override
            public void cancel() {

            }
        });

        // Uses the contract agreement title and message with agree and cancel buttons, and passes
        // clearEmailIv as the anchor view.
        defaultPopWindow.showWithButtons(R.string.account_contract_agree_head, R.string.account_contract_agree_content, R.string.account_agree, R.string.common_cancel, fragmentEmailRegisterPageBinding.clearEmailIv);
    }
}
