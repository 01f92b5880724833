/*
 * Drives a screen that binds or changes a phone number or email address, or shows the one already
 * bound, according to a mode integer set through setCurrentHandle. initView binds the layout, and
 * initData then uses that binding to set hints, input types, length limits and which of two
 * containers is visible for the mode. Text watchers wired in eventListener keep isAccountValid and
 * isVerificationValid current. Those two flags, plus the counting flag that the presenter's
 * countdown callbacks set, decide whether the request-code and confirm buttons can be clicked. The
 * presenter reports success through modifySuccess, which sets status so that later back navigation
 * clears the whole back stack and asks the shared view model to resync.
 */
package com.pelbero.obsbot.start.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IModifyAccountContract;
import com.pelbero.obsbot.start.presenter.ModifyAccountPresenter;
import com.pelbero.obsbot.start.viewMode.AccountManagerViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentModifyAccountPageBinding;

import annotation.BindPresenter;

import validation.InputValidator;

import java.util.Locale;

import app.util2.TypefaceUtils;

/**
 * 账号更改和绑定
 */
@BindPresenter(ModifyAccountPresenter.class)
public class ModifyAccountFragment extends BaseAppXFragment<IModifyAccountContract.View, ModifyAccountPresenter> implements IModifyAccountContract.View {

    /**
     * View binding created in initView; every other method dereferences it, so none of them may
     * run before initView.
     */
    private FragmentModifyAccountPageBinding fragmentModifyAccountPageBinding;

    /**
     * Raw account value shown in modes 13 and 14, formatted through UserHelper; it must be set
     * with setAccount before initData runs.
     */
    private String account;
    /**
     * Mode read by initData, the validators, modifySuccess, backUpdate and the confirm click. The
     * default 0 matches no switch case and takes the email branches wherever phone is tested for 1
     * or 3.
     */
    private int currentHandle;
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;
    private AccountManagerViewModel accountManagerViewModel;
    /**
     * True when the account text passes the phone check in modes 1 and 3, or the email check in
     * every other mode.
     */
    private boolean isAccountValid = false;
    private boolean isVerificationValid = false;
    /**
     * True from countDownTime until countDownTimeFinish or the next resume; while set,
     * syncVerificationCodeViewState leaves the request button alone so typing cannot re-enable it
     * mid-countdown.
     */
    private boolean counting;
    /**
     * Set once modifySuccess runs; it switches the close button and system back from a single pop
     * to clearing the whole back stack plus backUpdate.
     */
    private boolean status = false;

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_modify_account_page;
    }

    @Override
    public void hideLoading() {
        // Toggle is reached only when a popup exists and is showing, so a call before showLoading
        // does nothing.
        if (defaultLoadingPopupWindow != null && defaultLoadingPopupWindow.isShowing()) {
            defaultLoadingPopupWindow.toggle();
        }
    }

    @Override
    public void initData() {
        // Scoped to the activity, so the same instance is shared with other fragments of that
        // activity and survives this fragment being replaced.
        accountManagerViewModel = new ViewModelProvider(requireActivity()).get(AccountManagerViewModel.class);
        // Modes 1 to 4 show the input form and differ only in texts, keyboard and length limit; 13
        // and 14 show the read-only summary. Any other value leaves the inflated layout as is but
        // still runs the three lines after the switch.
        switch (currentHandle) {
            case 2:
                // 绑定邮箱
                fragmentModifyAccountPageBinding.modifyAccountTitleTv.setVisibility(View.GONE);
                fragmentModifyAccountPageBinding.verificationHintTv.setText(R.string.third_login_bind_account);
                fragmentModifyAccountPageBinding.accountEdt.setHint(R.string.account_input_email_address);
                fragmentModifyAccountPageBinding.accountEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // Email modes accept up to 100 characters.
                fragmentModifyAccountPageBinding.accountEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                fragmentModifyAccountPageBinding.modifyConfirmTv.setText(com.pelbero.obsbot.res.R.string.third_login_account_bind);
                // Email modes hide the phone prefix text and its divider line.
                setPhoneStatus(false);
                setShowCons(false);
                break;
            case 1:
                fragmentModifyAccountPageBinding.modifyAccountTitleTv.setVisibility(View.GONE);
                fragmentModifyAccountPageBinding.verificationHintTv.setText(com.pelbero.obsbot.res.R.string.third_login_bind_phone);
                fragmentModifyAccountPageBinding.accountEdt.setHint(R.string.account_input_phone_number);
                fragmentModifyAccountPageBinding.accountEdt.setInputType(InputType.TYPE_CLASS_PHONE);
                // Phone modes cap input at 11 characters, so longer pasted text is cut before the
                // validator sees it.
                fragmentModifyAccountPageBinding.accountEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                fragmentModifyAccountPageBinding.modifyConfirmTv.setText(com.pelbero.obsbot.res.R.string.third_login_account_bind);
                setPhoneStatus(true);
                setShowCons(false);
                break;
            case 3:
                fragmentModifyAccountPageBinding.modifyAccountTitleTv.setVisibility(View.GONE);
                fragmentModifyAccountPageBinding.verificationHintTv.setText(com.pelbero.obsbot.res.R.string.account_bind_new_phone);
                fragmentModifyAccountPageBinding.accountEdt.setHint(com.pelbero.obsbot.res.R.string.account_input_new_phone_number);
                fragmentModifyAccountPageBinding.accountEdt.setInputType(InputType.TYPE_CLASS_PHONE);
                fragmentModifyAccountPageBinding.accountEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                fragmentModifyAccountPageBinding.modifyConfirmTv.setText(com.pelbero.obsbot.res.R.string.third_login_account_modify);
                setPhoneStatus(true);
                setShowCons(false);
                break;
            case 4:
                // 绑定新邮箱
                fragmentModifyAccountPageBinding.modifyAccountTitleTv.setVisibility(View.GONE);
                fragmentModifyAccountPageBinding.modifyAccountTitleTv.setText(com.pelbero.obsbot.res.R.string.account_modify_email);
                fragmentModifyAccountPageBinding.accountEdt.setHint(com.pelbero.obsbot.res.R.string.account_input_new_email_address);
                fragmentModifyAccountPageBinding.accountEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                fragmentModifyAccountPageBinding.accountEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                fragmentModifyAccountPageBinding.modifyConfirmTv.setText(com.pelbero.obsbot.res.R.string.third_login_account_modify);
                setPhoneStatus(false);
                setShowCons(false);
                break;
            case 13:
                //我的-账号管理-手机
                //账号管理
                setShowCons(true);
                fragmentModifyAccountPageBinding.modifyAccountTitleTv.setText(com.pelbero.obsbot.res.R.string.account_login_phone);
                fragmentModifyAccountPageBinding.contentIv.setImageResource(com.pelbero.obsbot.start.R.drawable.img_phone_bind_success_n);
                // account may still be null here if setAccount was never called; whatever
                // phoneFormat returns for it is shown.
                fragmentModifyAccountPageBinding.contentTv.setText(UserHelper.INSTANCE.phoneFormat(account));
                fragmentModifyAccountPageBinding.confirmTv.setText(getString(com.pelbero.obsbot.res.R.string.account_modify_phone));
                break;
            case 14:
                //我的-账号管理-邮箱
                //账号管理
                setShowCons(true);
                fragmentModifyAccountPageBinding.modifyAccountTitleTv.setText(com.pelbero.obsbot.res.R.string.account_login_mail);
                fragmentModifyAccountPageBinding.contentIv.setImageResource(com.pelbero.obsbot.start.R.drawable.img_email_bind_success_n);
                fragmentModifyAccountPageBinding.contentTv.setText(UserHelper.INSTANCE.emailFormat(account));
                fragmentModifyAccountPageBinding.confirmTv.setText(getString(com.pelbero.obsbot.res.R.string.account_modify_email));
                break;
        }
        // confirmTv lives in the summary container, so it is enabled in every mode, though it is
        // only visible in 13 and 14.
        fragmentModifyAccountPageBinding.confirmTv.setSelected(true);
        fragmentModifyAccountPageBinding.confirmTv.setClickable(true);
        // Each initData call starts the screen in the not-yet-succeeded state, so back navigation
        // pops one entry until a new success.
        status = false;
    }

    @Override
    public void initView(View root) {
        fragmentModifyAccountPageBinding = FragmentModifyAccountPageBinding.bind(root);
        TypefaceUtils.applyMediumFont(context, fragmentModifyAccountPageBinding.modifyAccountTitleTv);
        TypefaceUtils.applyRegularFont(context, fragmentModifyAccountPageBinding.accountEdt, fragmentModifyAccountPageBinding.verificationEdt,
                fragmentModifyAccountPageBinding.requestVerificationTv, fragmentModifyAccountPageBinding.modifyConfirmTv);
        // The request-code button starts disabled with the grey color; it is enabled only once the
        // account text validates.
        fragmentModifyAccountPageBinding.requestVerificationTv.setClickable(false);
        fragmentModifyAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
    }

    /**
     * 修改成功
     */
    @Override
    public void modifySuccess() {
        // status is set before anything else so a back press during the rest of this method
        // already uses the full-stack path.
        status = true;
        // The new account is read and sent to the view model before the next line clears the
        // field; reversing the order would send an empty string.
        accountManagerViewModel.modifyAccount(fragmentModifyAccountPageBinding.accountEdt.getText().toString());
        // Clearing both fields fires the text watchers, which reset both validity flags to false
        // and disable the request and confirm buttons.
        fragmentModifyAccountPageBinding.accountEdt.setText(null);
        fragmentModifyAccountPageBinding.verificationEdt.setText(null);
        if (currentHandle == 2) {
            //邮箱绑定
            fragmentModifyAccountPageBinding.contentTv.setText(getString(com.pelbero.obsbot.res.R.string.account_bind_phone_or_email_success));
            fragmentModifyAccountPageBinding.contentIv.setImageResource(com.pelbero.obsbot.start.R.drawable.img_email_bind_success_n);
        } else if (currentHandle == 1) {
            //手机绑定
            fragmentModifyAccountPageBinding.contentTv.setText(getString(com.pelbero.obsbot.res.R.string.account_bind_phone_or_email_success));
            fragmentModifyAccountPageBinding.contentIv.setImageResource(com.pelbero.obsbot.start.R.drawable.img_phone_bind_success_n);
        } else if (currentHandle == 3 || currentHandle == 4) {
            //修改手机或邮箱成功
            fragmentModifyAccountPageBinding.contentTv.setText(getString(com.pelbero.obsbot.res.R.string.account_modify_phone_or_email_success));
            fragmentModifyAccountPageBinding.contentIv.setImageResource(R.drawable.img_success_n);
        } else {
            // Modes other than 1 to 4, such as 13 and 14, close the whole back stack at once
            // instead of showing a success message.
            requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The input container is replaced by the summary container, now holding the success text
        // and image, and its confirm button is hidden so it cannot open verification again.
        fragmentModifyAccountPageBinding.modifyAccountTitleTv.setVisibility(View.GONE);
        fragmentModifyAccountPageBinding.confirmTv.setVisibility(View.GONE);
        setShowCons(true);
    }

    @Override
    public void countDownTime(int second) {
        // Marked before touching the button so any watcher callback in between skips
        // syncVerificationCodeViewState.
        counting = true;
        if (fragmentModifyAccountPageBinding.requestVerificationTv.isClickable()) {
            fragmentModifyAccountPageBinding.requestVerificationTv.setClickable(false);
        }
        fragmentModifyAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        // Called with, for example, second = 42 the label reads "42s"; the default locale decides
        // the digit characters.
        fragmentModifyAccountPageBinding.requestVerificationTv.setText(String.format(Locale.getDefault(), "%d%s", second, "s"));
    }

    @Override
    public void countDownTimeFinish() {
        counting = false;
        // When the countdown ends, the button is re-enabled only if the account text parses as a
        // phone in modes 1 and 3, or as an email otherwise. Otherwise it stays disabled, and the
        // label is reset either way.
        Editable editable = fragmentModifyAccountPageBinding.accountEdt.getText();
        if (editable == null) {
            fragmentModifyAccountPageBinding.requestVerificationTv.setClickable(false);
            fragmentModifyAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        } else {
            // The mode test below is the same one afterTextChanged uses, so the button ends up
            // where a fresh keystroke would have left it.
            boolean isPhone = InputValidator.isPhoneNumber(editable.toString());
            boolean isEmail = InputValidator.isEmail(editable.toString());
            if ((currentHandle == 1 || currentHandle == 3) ? isPhone : isEmail) {
                fragmentModifyAccountPageBinding.requestVerificationTv.setClickable(true);
                fragmentModifyAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));
            } else {
                fragmentModifyAccountPageBinding.requestVerificationTv.setClickable(false);
                fragmentModifyAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
            }
        }
        fragmentModifyAccountPageBinding.requestVerificationTv.setText(R.string.camera_repeat_code);
    }

    @Override
    public void eventListener() {
        // Clears both fields before leaving, which also resets the validity flags through the
        // watchers.
        fragmentModifyAccountPageBinding.quickIv.setOnClickListener(v -> {
            fragmentModifyAccountPageBinding.verificationEdt.setText(null);
            fragmentModifyAccountPageBinding.accountEdt.setText(null);
            if (status) {
                // After a success the stack is popped inclusively from the bottom, removing every
                // entry, and backUpdate asks the view model to resync.
                requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                backUpdate();
            } else {
                // Without a success only the top entry is popped, returning to the previous
                // screen.
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });
        fragmentModifyAccountPageBinding.deleteAccountIv.setOnClickListener(v -> fragmentModifyAccountPageBinding.accountEdt.setText(null));
        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it.
        fragmentModifyAccountPageBinding.accountEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentModifyAccountPageBinding.accountEdt.getText())) {
                    fragmentModifyAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentModifyAccountPageBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentModifyAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
            }
        });
        fragmentModifyAccountPageBinding.accountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is marked invalid without calling either validator.
                if (s.length() > 0) {
                    boolean isPhone = InputValidator.isPhoneNumber(s.toString());
                    boolean isEmail = InputValidator.isEmail(s.toString());
                    // Modes 1 and 3 expect a phone number; all others expect an email, so typing a
                    // valid email in mode 3 still leaves isAccountValid false.
                    if (currentHandle == 1 || currentHandle == 3) {
                        isAccountValid = isPhone;
                    } else {
                        isAccountValid = isEmail;
                    }
                    if (fragmentModifyAccountPageBinding.accountEdt.hasFocus()) {
                        fragmentModifyAccountPageBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentModifyAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isAccountValid = false;
                    fragmentModifyAccountPageBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                }
                // Both buttons are resynced after every edit; the request button is skipped while
                // a countdown runs.
                syncVerificationCodeViewState();
                syncConfirmComplete();
            }
        });
        fragmentModifyAccountPageBinding.deleteVerificationIv.setOnClickListener(v -> fragmentModifyAccountPageBinding.verificationEdt.setText(null));
        fragmentModifyAccountPageBinding.verificationEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentModifyAccountPageBinding.verificationEdt.getText())) {
                    fragmentModifyAccountPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentModifyAccountPageBinding.deleteVerificationIv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentModifyAccountPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
            }
        });
        fragmentModifyAccountPageBinding.verificationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // The verification code is validity-checked on every change; confirm needs
                    // this flag and isAccountValid together.
                    isVerificationValid = InputValidator.isVerificationCode(s.toString());
                    if (fragmentModifyAccountPageBinding.verificationEdt.hasFocus()) {
                        fragmentModifyAccountPageBinding.deleteVerificationIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentModifyAccountPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isVerificationValid = false;
                    fragmentModifyAccountPageBinding.deleteVerificationIv.setVisibility(View.INVISIBLE);
                }
                syncVerificationCodeViewState();
                syncConfirmComplete();
            }
        });
        fragmentModifyAccountPageBinding.requestVerificationTv.setOnClickListener(v -> {
            // Focus is cleared and the keyboard hidden before the request so the countdown label
            // is not covered.
            fragmentModifyAccountPageBinding.accountEdt.clearFocus();
            getMvpPresenter().hideInputMethodService(context, fragmentModifyAccountPageBinding.accountEdt.getWindowToken());
            // The presenter is told whether to send the code by phone, from the same mode test the
            // validators use.
            boolean isPhone = currentHandle == 1 || currentHandle == 3;
            getMvpPresenter().requestVerificationCode((AppCompatActivity) requireActivity(), fragmentModifyAccountPageBinding.accountEdt.getText().toString(),
                    isPhone);
        });
        fragmentModifyAccountPageBinding.modifyConfirmTv.setOnClickListener(v -> {
            fragmentModifyAccountPageBinding.accountEdt.clearFocus();
            fragmentModifyAccountPageBinding.verificationEdt.clearFocus();
            getMvpPresenter().hideInputMethodService(context, fragmentModifyAccountPageBinding.accountEdt.getWindowToken());
            getMvpPresenter().hideInputMethodService(context, fragmentModifyAccountPageBinding.verificationEdt.getWindowToken());
            // Without a stored login token the click does nothing beyond hiding the keyboard; no
            // request is sent and no message appears.
            UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
            if (loginTokenBean != null) {
                String accountTxt = fragmentModifyAccountPageBinding.accountEdt.getText().toString();
                String verificationCode = fragmentModifyAccountPageBinding.verificationEdt.getText().toString();
                // The account text and code are read at click time, so they match what the enabled
                // button was validated against only if nothing changed since.
                getMvpPresenter().modifyAccount((AppCompatActivity) requireActivity(), accountTxt, verificationCode, loginTokenBean.getToken());
            }
        });
        fragmentModifyAccountPageBinding.confirmTv.setOnClickListener(v -> {
            // Only an AccountManagerActivity host can open the next step; any other host makes the
            // click a no-op.
            if (getActivity() instanceof AccountManagerActivity) {
                // Mode 13 passes 8 and every other mode, 14 included, passes 9 to
                // showVerificationCheckFragment.
                if (currentHandle == 13) {
                    //手机号
                    ((AccountManagerActivity) getActivity()).showVerificationCheckFragment(8);
                } else {
                    //邮箱账号
                    ((AccountManagerActivity) getActivity()).showVerificationCheckFragment(9);
                }
            }
        });
    }

    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {
        // The syncs run before counting is cleared, so a countdown still marked as running leaves
        // the request button unchanged on this resume. The flag is reset only after that, and the
        // next edit resyncs the button.
        syncVerificationCodeViewState();
        syncConfirmComplete();
        counting = false;
    }

    @Override
    public void onFragmentPaused() {

    }

    @Override
    public void showLoading() {
        // The popup is created once, on first use, and reused afterwards; it is centered over this
        // fragment's root view.
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        defaultLoadingPopupWindow.showCenter(fragmentModifyAccountPageBinding.getRoot());
    }

    /**
     * 绑定或修改手机、邮箱成功返回去 更新页面数据
     */
    private void backUpdate() {
        // Only the bind and modify modes 1 to 4 send 10 to notifySyncUserInfo; the summary modes
        // 13 and 14 send nothing.
        if (currentHandle == 2 || currentHandle == 1 || currentHandle == 3 || currentHandle == 4) {
            accountManagerViewModel.notifySyncUserInfo(10);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered against the view lifecycle owner, so the callback is removed when the view is
        // destroyed. Created enabled, it takes over every back press while the view exists.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            // track whether we're already handling the back press
            private boolean handlingBackPressed = false;

            @Override
            public void handleOnBackPressed() {
                // The flag blocks a nested call while one is still running and is reset at the
                // end, so each later press is handled again.
                if (!handlingBackPressed) {
                    handlingBackPressed = true;
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "handleOnBackPressed status=" + status);
                    // Same branching as the close button, but the input fields are not cleared
                    // here.
                    if (status) {
                        requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        backUpdate();
                    } else {
                        requireActivity().getSupportFragmentManager().popBackStack();
                    }
                    handlingBackPressed = false;
                }
            }
        });
    }

    /**
     * 校验状态 按钮及验证码是否可点击
     */
    private void syncVerificationCodeViewState() {
        // During a countdown the button keeps its disabled state and seconds label.
        if (counting) return;
        if (isAccountValid) {
            fragmentModifyAccountPageBinding.requestVerificationTv.setClickable(true);
            fragmentModifyAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));
        } else {
            fragmentModifyAccountPageBinding.requestVerificationTv.setClickable(false);
            fragmentModifyAccountPageBinding.requestVerificationTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        }
    }

    /**
     * 同步 下一步按钮状态,是否可点击
     */
    private void syncConfirmComplete() {
        // Both flags must be true. Selected mirrors clickable so the button's look follows whether
        // it can be pressed, and either field becoming invalid turns it off again.
        if (isVerificationValid && isAccountValid) {
            fragmentModifyAccountPageBinding.modifyConfirmTv.setClickable(true);
            fragmentModifyAccountPageBinding.modifyConfirmTv.setSelected(true);
        } else {
            fragmentModifyAccountPageBinding.modifyConfirmTv.setClickable(false);
            fragmentModifyAccountPageBinding.modifyConfirmTv.setSelected(false);
        }
    }

    /**
     * Must be called before initData for modes 13 and 14, since the summary text is set only
     * there.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Must be called before initData and before any text is typed, since the watchers read the
     * mode on every change.
     */
    public void setCurrentHandle(int currentHandle) {
        this.currentHandle = currentHandle;
    }

    private void setShowCons(boolean isShow) {
        // Exactly one of the two containers is visible after each call: the summary when true, the
        // bind or modify form when false.
        if (isShow) {
            fragmentModifyAccountPageBinding.boundOrModifyCons.setVisibility(View.GONE);
            fragmentModifyAccountPageBinding.showCons.setVisibility(View.VISIBLE);
        } else {
            fragmentModifyAccountPageBinding.boundOrModifyCons.setVisibility(View.VISIBLE);
            fragmentModifyAccountPageBinding.showCons.setVisibility(View.GONE);
        }
    }

    private void setPhoneStatus(boolean isShow) {
        // Shows or hides the phone prefix text and its divider together, so they never get out of
        // step.
        if (isShow) {
            fragmentModifyAccountPageBinding.phoneNumberText.setVisibility(View.VISIBLE);
            fragmentModifyAccountPageBinding.phoneLine.setVisibility(View.VISIBLE);
        } else {
            fragmentModifyAccountPageBinding.phoneNumberText.setVisibility(View.GONE);
            fragmentModifyAccountPageBinding.phoneLine.setVisibility(View.GONE);
        }
    }
}
