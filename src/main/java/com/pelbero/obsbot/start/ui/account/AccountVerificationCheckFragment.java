/*
 * Drives a verification-code screen that confirms an account by phone or email before a follow-up
 * account action. The host sets the phone, email, phone-or-email choice and a handle number
 * through setters, and initData then picks the starting method and whether the switch link is
 * shown. Input listeners keep a flag saying whether the typed code is valid, and
 * checkNextStepState turns that flag into the next-step button state. Code requests and checks go
 * to the presenter, which calls back through countDownTime, countDownTimeFinish,
 * verificationCheckSuccess and the loading methods. On success the handle number is turned into a
 * code passed to the activity-scoped AccountManagerViewModel.
 */
package com.pelbero.obsbot.start.ui.account;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import annotation.BindPresenter;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.start.contract.IAccountVerificationCheckContract;
import com.pelbero.obsbot.start.presenter.AccountVerificationCheckPresenter;
import com.pelbero.obsbot.start.viewMode.AccountManagerViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentVerificationCheckPageBinding;

import app.config.PreferenceStore;

import handler.MainThreadHandler;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.login.ApiUrls;

import toast.ToastUtils;

import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import validation.InputValidator;

/**
 * Implements the contract's View side, so the presenter bound by the annotation drives the
 * countdown, loading popup and success callbacks.
 */
@BindPresenter(AccountVerificationCheckPresenter.class)
public class AccountVerificationCheckFragment extends BaseAppXFragment<IAccountVerificationCheckContract.View,
        AccountVerificationCheckPresenter> implements IAccountVerificationCheckContract.View {
    private FragmentVerificationCheckPageBinding fragmentVerificationCheckPageBinding;
    /**
     * True means the phone number is the active account, false means the email address; it is read
     * by the request, next-step, layout and text-sync paths.
     */
    private final AtomicBoolean isUseByPhone = new AtomicBoolean(false);
    private String accountPhoneNumber;
    private String accountEmailAddress;
    /**
     * Chooses the request type and account: 7 uses forget_pwd with the currently selected phone or
     * email, 8 uses safe_check with the phone, and any other value uses safe_check with the email.
     */
    private int currentHandle;
    private AccountManagerViewModel accountManagerViewModel;
    /**
     * Holds the last validation result for the typed code and is the only input checkNextStepState
     * reads.
     */
    private boolean verificationCodeCheck = false;
    /**
     * Created on first showLoading and reused afterwards.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    /**
     * initData reads this together with the phone and email, so values set after it has run are
     * not applied to the starting layout.
     */
    public void setIsUseByPhone(boolean isPhone) {
        isUseByPhone.getAndSet(isPhone);
    }

    public void setAccountPhoneNumber(String accountPhoneNumber) {
        this.accountPhoneNumber = accountPhoneNumber;
    }

    public void setAccountEmailAddress(String accountEmailAddress) {
        this.accountEmailAddress = accountEmailAddress;
    }

    public void setCurrentHandle(int currentHandle) {
        this.currentHandle = currentHandle;
    }

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_verification_check_page;
    }

    @Override
    public void eventListener() {
        // Clears the typed code and stops the presenter's countdown before leaving, so a running
        // timer does not keep calling back into this closed screen.
        fragmentVerificationCheckPageBinding.quickIv.setOnClickListener(view -> {
            fragmentVerificationCheckPageBinding.verificationEdt.setText(null);
            getMvpPresenter().stopCountDownTimer();
            requireActivity().getSupportFragmentManager().popBackStack();

        });
        // Flips between phone and email, then rebuilds the label and constraints before redrawing
        // the account text in the new format.
        fragmentVerificationCheckPageBinding.switchCheckTypeTv.setOnClickListener(view -> {
            isUseByPhone.getAndSet(!isUseByPhone.get());
            syncVerificationTypeState();
            syncAccountContent();
        });
        fragmentVerificationCheckPageBinding.deleteVerificationCodeIv.setOnClickListener(view -> {
            fragmentVerificationCheckPageBinding.verificationEdt.setText(null);
        });
        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it.
        fragmentVerificationCheckPageBinding.verificationEdt.setOnFocusChangeListener((view, b) -> {
            if (b) {
                if (TextUtils.isEmpty(fragmentVerificationCheckPageBinding.verificationEdt.getText())) {
                    fragmentVerificationCheckPageBinding.deleteVerificationCodeIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentVerificationCheckPageBinding.deleteVerificationCodeIv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentVerificationCheckPageBinding.deleteVerificationCodeIv.setVisibility(View.INVISIBLE);
            }
        });
        fragmentVerificationCheckPageBinding.verificationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as invalid without calling the validator, and every edit
                // ends by refreshing the next-step button.
                if (!TextUtils.isEmpty(editable)) {
                    verificationCodeCheck = InputValidator.isVerificationCode(editable.toString());
                    if (fragmentVerificationCheckPageBinding.verificationEdt.hasFocus()) {
                        fragmentVerificationCheckPageBinding.deleteVerificationCodeIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentVerificationCheckPageBinding.deleteVerificationCodeIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    verificationCodeCheck = false;
                    fragmentVerificationCheckPageBinding.deleteVerificationCodeIv.setVisibility(View.INVISIBLE);
                }
                checkNextStepState();
            }
        });
        // Example: with handle 7 and phone selected, the phone number is sent with forget_pwd; the
        // last argument tells the presenter whether the chosen account parses as a phone number.
        fragmentVerificationCheckPageBinding.requestVerificationTv.setOnClickListener(view -> {
            String account;
            String getVerificationType;
            if (currentHandle == 7) {
                account = isUseByPhone.get() ? accountPhoneNumber : accountEmailAddress;
                getVerificationType = ApiUrls.forget_pwd;
            } else if (currentHandle == 8) {
                account = accountPhoneNumber;
                getVerificationType = ApiUrls.safe_check;
            } else {
                account = accountEmailAddress;
                getVerificationType = ApiUrls.safe_check;
            }
            UnitTest.logTemp(UnitTest.MULTI_TAG, "currentHandle=" + currentHandle + "  , " + (currentHandle == 8));
            getMvpPresenter().requestVerificationCode((AppCompatActivity) requireActivity(),
                    account, getVerificationType, InputValidator.isPhoneNumber(account));
        });
        fragmentVerificationCheckPageBinding.nextStepTv.setOnClickListener(view -> {
            // Drops focus and hides the keyboard first so the focus listener hides the clear icon
            // and the keyboard does not cover the result.
            fragmentVerificationCheckPageBinding.verificationEdt.clearFocus();
            getMvpPresenter().hideInputMethodService(context, fragmentVerificationCheckPageBinding.verificationEdt.getWindowToken());
            String account;
            String getVerificationType;
            if (currentHandle == 7) {
                account = (isUseByPhone.get() ? accountPhoneNumber : accountEmailAddress);
                getVerificationType = ApiUrls.forget_pwd;
            } else if (currentHandle == 8) {
                account = accountPhoneNumber;
                getVerificationType = ApiUrls.safe_check;
            } else {
                account = accountEmailAddress;
                getVerificationType = ApiUrls.safe_check;
            }
            // Stores the account and code in the shared ViewModel before the check is sent, so
            // screens that read them after success get the values that were checked.
            accountManagerViewModel.setHandleAccount(account);
            accountManagerViewModel.setHandleVerificationCode(fragmentVerificationCheckPageBinding.verificationEdt.getText().toString());
            getMvpPresenter().checkVerificationCodeValid((AppCompatActivity) requireActivity(),
                    account, getVerificationType, ApiUrls.clientType, fragmentVerificationCheckPageBinding.verificationEdt.getText().toString());
        });
    }

    @Override
    public void initData() {
        // Example: with both phone and email set and the saved flag true, the phone is preferred
        // only if it passes isPhoneNumber, and the switch is shown; with the flag false, email is
        // forced and the switch is hidden.
        boolean isSaveLoginInCN = PreferenceStore.getInstance().getBoolean("saveLoginInCN");
        // Scoped to the activity so this fragment and the screens after it share one instance.
        accountManagerViewModel = new ViewModelProvider(requireActivity()).get(AccountManagerViewModel.class);
        if (!TextUtils.isEmpty(accountPhoneNumber) && !TextUtils.isEmpty(accountEmailAddress)) {
            if (!isSaveLoginInCN) {
                isUseByPhone.getAndSet(false);
                fragmentVerificationCheckPageBinding.switchCheckTypeTv.setVisibility(View.INVISIBLE);
            } else {
                boolean byPhone = InputValidator.isPhoneNumber(accountPhoneNumber);
                isUseByPhone.getAndSet(byPhone);
                fragmentVerificationCheckPageBinding.switchCheckTypeTv.setVisibility(View.VISIBLE);
            }
        } else {
            // With only one contact present, switching is never offered; phone is used only when
            // the flag is true and a phone number exists.
            if (!isSaveLoginInCN) {
                isUseByPhone.getAndSet(false);
            } else {
                isUseByPhone.getAndSet(!TextUtils.isEmpty(accountPhoneNumber));
            }
            fragmentVerificationCheckPageBinding.switchCheckTypeTv.setVisibility(View.INVISIBLE);
        }
        // The type state must be set before the button refresh so the layout matches the method
        // chosen above; verificationCodeCheck is still false here, so the button starts disabled.
        syncVerificationTypeState();
        checkNextStepState();
    }

    @Override
    public void initView(View view) {
        fragmentVerificationCheckPageBinding = FragmentVerificationCheckPageBinding.bind(view);
        TypefaceUtils.applyMediumFont(context, fragmentVerificationCheckPageBinding.modifyAccountTitleTv,
                fragmentVerificationCheckPageBinding.verificationHintTv);
        TypefaceUtils.applyRegularFont(context,
                fragmentVerificationCheckPageBinding.accountTipTv, fragmentVerificationCheckPageBinding.areaCodeTv,
                fragmentVerificationCheckPageBinding.accountTv, fragmentVerificationCheckPageBinding.verificationEdt,
                fragmentVerificationCheckPageBinding.requestVerificationTv, fragmentVerificationCheckPageBinding.switchCheckTypeTv
                , fragmentVerificationCheckPageBinding.nextStepTv);
        // Stops any countdown left running, which also avoids callbacks arriving before the
        // request label is set up.
        getMvpPresenter().stopCountDownTimer();
    }

    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {
        // Runs 200 ms after resume on the main thread to fill in the formatted account text.
        MainThreadHandler.getInstance().postDelayed(() -> {
            syncAccountContent();
        }, 200L);
    }

    @Override
    public void onFragmentPaused() {

    }

    @Override
    public void countDownTime(int left) {
        // Locks the request link while the countdown runs; countDownTimeFinish unlocks it.
        if (fragmentVerificationCheckPageBinding.requestVerificationTv.isClickable()) {
            fragmentVerificationCheckPageBinding.requestVerificationTv.setClickable(false);
        }
        fragmentVerificationCheckPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        // Example: left = 42 shows "42s".
        fragmentVerificationCheckPageBinding.requestVerificationTv.setText(String.format(Locale.getDefault(),
                "%d%s", left, "s"));
    }

    @Override
    public void countDownTimeFinish() {
        // Restores the link's colour, clickability and original label after the countdown.
        fragmentVerificationCheckPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));
        fragmentVerificationCheckPageBinding.requestVerificationTv.setClickable(true);
        fragmentVerificationCheckPageBinding.requestVerificationTv.setText(com.pelbero.obsbot.res.R.string.account_get_validcode);
    }

    private void syncAccountContent() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "syncAccountContent() " + isUseByPhone.get() +
                "  ,phone=" + accountPhoneNumber + "  ,email=" + accountEmailAddress);
        // A formatting failure, such as a missing phone or email, is caught and shown as a
        // server-error toast instead of crashing; the button refresh below still runs.
        try {
            if (isUseByPhone.get()) {
                String phoneNumber = UserHelper.INSTANCE.phoneFormat(accountPhoneNumber);
                fragmentVerificationCheckPageBinding.accountTv.setText(phoneNumber);
            } else {
                String email = UserHelper.INSTANCE.emailFormat(accountEmailAddress);
                fragmentVerificationCheckPageBinding.accountTv.setText(email);
            }
        } catch (Exception e) {
            ToastUtils.show(com.pelbero.obsbot.res.R.string.account_server_error);
        }

        checkNextStepState();
    }

    /**
     * 根据验证码校验结果更新下一步按钮状态
     */
    private void checkNextStepState() {
        // Selected state is kept equal to clickability so the button's look follows whether it can
        // be pressed.
        if (verificationCodeCheck) {
            fragmentVerificationCheckPageBinding.nextStepTv.setClickable(true);
            fragmentVerificationCheckPageBinding.nextStepTv.setSelected(true);
        } else {
            fragmentVerificationCheckPageBinding.nextStepTv.setClickable(false);
            fragmentVerificationCheckPageBinding.nextStepTv.setSelected(false);
        }

    }

    /**
     * 同步不同的验证方式需要输入的文件
     * 且同步不同的布局
     */
    private void syncVerificationTypeState() {
        // The switch label names the other method, the one a tap would change to.
        if (isUseByPhone.get()) {
            fragmentVerificationCheckPageBinding.switchCheckTypeTv.setText(com.pelbero.obsbot.res.R.string.account_verification_check_by_email);
            fragmentVerificationCheckPageBinding.areaCodeTv.setVisibility(View.VISIBLE);
            fragmentVerificationCheckPageBinding.phoneLine.setVisibility(View.VISIBLE);
            fragmentVerificationCheckPageBinding.phoneLine.setVisibility(View.VISIBLE);
        } else {
            fragmentVerificationCheckPageBinding.switchCheckTypeTv.setText(com.pelbero.obsbot.res.R.string.account_verification_check_by_phone);
            fragmentVerificationCheckPageBinding.areaCodeTv.setVisibility(View.INVISIBLE);
            fragmentVerificationCheckPageBinding.phoneLine.setVisibility(View.INVISIBLE);
            fragmentVerificationCheckPageBinding.phoneLine.setVisibility(View.GONE);
        }
        changeAccountLayoutParams();
    }

    /**
     * 根据验证方式调整账号文本的布局约束
     */
    private void changeAccountLayoutParams() {
        // Builds fresh parameters each time, replacing all earlier constraints on the account text
        // instead of editing them.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isUseByPhone.get()) {
            // In phone mode the text is centred vertically on the area code and placed after the
            // phone divider, with a 17.5 dp margin converted to pixels.
            layoutParams.bottomToBottom = R.id.area_code_tv;
            layoutParams.topToTop = R.id.area_code_tv;
            layoutParams.startToEnd = R.id.phone_line;
            layoutParams.leftMargin = ScreenAdapter.dpToPx(17.5f, context);
        } else {
            // In email mode the text starts where the area code starts; the invisible area code
            // still keeps its place in the layout for these constraints.
            layoutParams.bottomToBottom = R.id.area_code_tv;
            layoutParams.topToTop = R.id.area_code_tv;
            layoutParams.startToStart = R.id.area_code_tv;
            layoutParams.startToEnd = 0;
            layoutParams.leftMargin = 0;
        }
        fragmentVerificationCheckPageBinding.accountTv.setLayoutParams(layoutParams);
    }

    @Override
    public void verificationCheckSuccess() {
        // Clears the code, then reports a code based on the handle: 7 gives 5, 8 gives 3, and any
        // other value gives 4.
        fragmentVerificationCheckPageBinding.verificationEdt.setText(null);
        if (currentHandle == 7) {
            accountManagerViewModel.notifySyncUserInfo(5);
        } else if (currentHandle == 8) {
            accountManagerViewModel.notifySyncUserInfo(3);
        } else {
            accountManagerViewModel.notifySyncUserInfo(4);
        }
    }

    @Override
    public void showLoading() {

        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        // Shown centred on this fragment's root view.
        defaultLoadingPopupWindow.showCenter(fragmentVerificationCheckPageBinding.getRoot());
    }

    @Override
    public void hideLoading() {
        if (defaultLoadingPopupWindow != null) {
            // toggle is called only while the popup is showing, so a call when nothing is shown
            // does nothing.
            if (defaultLoadingPopupWindow.isShowing()) {
                defaultLoadingPopupWindow.toggle();
            }
        }
    }
}
