/*
 * Runs the account-deletion check, in which the user proves ownership by entering a code sent to
 * the account's phone or email. initData reads the phone and email from the arguments and picks
 * the starting mode, and setByPhoneStatus fills the read-only account field and sets accountCheck.
 * The request button asks the presenter for a code, and the countDownTime and countDownTimeFinish
 * callbacks lock and unlock that button. The confirm button asks the presenter to check the code;
 * verificationCheckSuccess then opens a confirmation popup whose confirm step calls
 * queryUserResources. Later stages are reported through the activity-scoped LoginOffViewMode as
 * states 1 or 3.
 */
package com.pelbero.obsbot.start.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.config.PreferenceStore;
import app.login.ApiUrls;
import app.util2.EmptyUtils;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.contract.ILogOffVerifyContract;
import com.pelbero.obsbot.start.presenter.LoginoffPresenter;
import com.pelbero.obsbot.start.viewMode.LoginOffViewMode;
import com.pelbero.obsbot.start2.databinding.FragmentLogOffVerifyPageBinding;

import annotation.BindPresenter;

import validation.InputValidator;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@BindPresenter(LoginoffPresenter.class)
public class LoginOffVerifyFragment extends BaseAppXFragment<ILogOffVerifyContract.View, LoginoffPresenter> implements ILogOffVerifyContract.View {
    /**
     * Argument keys read in initData; the caller puts the account phone and email under them.
     */
    public static final String ACCOUNT_PHONE = "ACCOUNT_PHONE";
    public static final String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";
    private FragmentLogOffVerifyPageBinding fragmentLogOffVerifyPageBinding;
    private String accountPhone;
    private String accountEmail;
    /**
     * Set true on every countdown tick and false when the countdown finishes or initData runs.
     */
    private boolean isCounting;
    private DefaultPopWindow loginOffPw;
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    //账号校验标志
    private boolean verificationCodeCheck = false;
    /**
     * Whether the account for the current mode passes validation; setByPhoneStatus sets it and
     * checkLogOutState combines it with verificationCodeCheck.
     */
    private boolean accountCheck = false;
    /**
     * Current verification mode, where true means phone; it stays false unless initData finds
     * arguments.
     */
    private final AtomicBoolean byPhone = new AtomicBoolean();

    @Override
    public int contentLayoutId() {
        return com.pelbero.obsbot.start2.R.layout.fragment_log_off_verify_page;
    }

    @Override
    public void initView(View rootView) {
        // Assigned first because every later listener and callback dereferences this binding.
        fragmentLogOffVerifyPageBinding = FragmentLogOffVerifyPageBinding.bind(rootView);
        final Context context = rootView.getContext();
        TypefaceUtils.applyMediumFont(context, new View[]{
                fragmentLogOffVerifyPageBinding.titleTv,
                fragmentLogOffVerifyPageBinding.accountVerifyTv});
        TypefaceUtils.applyRegularFont(context, new View[]{
                fragmentLogOffVerifyPageBinding.bindAccountTv,
                fragmentLogOffVerifyPageBinding.accountEdt,
                fragmentLogOffVerifyPageBinding.verificationEdt,
                fragmentLogOffVerifyPageBinding.requestVerificationTv,
                fragmentLogOffVerifyPageBinding.confirmTv});
    }

    @Override
    public void eventListener() {
        // The close icon removes this fragment; commitAllowingStateLoss lets the removal go
        // through even after the activity saved its state, and the null check skips it when the
        // fragment is detached.
        fragmentLogOffVerifyPageBinding.quickIv.setOnClickListener(v -> {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            }
        });

        fragmentLogOffVerifyPageBinding.verificationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the code flag and hides the delete icon; non-empty text is
                // validated, and the icon shows only while the field has focus.
                if (!TextUtils.isEmpty(s)) {
                    verificationCodeCheck = InputValidator.isVerificationCode(s.toString());
                    if (fragmentLogOffVerifyPageBinding.verificationEdt.hasFocus()) {
                        fragmentLogOffVerifyPageBinding.deleteVerificationCodeIv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentLogOffVerifyPageBinding.deleteVerificationCodeIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    verificationCodeCheck = false;
                    fragmentLogOffVerifyPageBinding.deleteVerificationCodeIv.setVisibility(View.INVISIBLE);
                }
                // Re-evaluated on every edit, so clearing or breaking the code disables confirm at
                // once.
                checkLogOutState();
            }
        });

        fragmentLogOffVerifyPageBinding.switchCheckTypeTv.setOnClickListener(v -> {
            // Flips the mode; setByPhoneStatus rewrites the account text and accountCheck, so
            // checkLogOutState must run after it.
            byPhone.getAndSet(!byPhone.get());
            setByPhoneStatus(byPhone.get());
            checkLogOutState();
        });

        // Mirrors the watcher's rule so the delete icon appears only when the field is focused and
        // not empty.
        fragmentLogOffVerifyPageBinding.verificationEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentLogOffVerifyPageBinding.verificationEdt.getText().toString())) {
                    fragmentLogOffVerifyPageBinding.deleteVerificationCodeIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentLogOffVerifyPageBinding.deleteVerificationCodeIv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentLogOffVerifyPageBinding.deleteVerificationCodeIv.setVisibility(View.INVISIBLE);
            }
        });

        //请求验证码
        fragmentLogOffVerifyPageBinding.requestVerificationTv.setOnClickListener(v -> {
            // The code goes to accountPhone in phone mode and to accountEmail otherwise.
            getMvpPresenter().requestVerificationCode(context, byPhone.get() ? accountPhone : accountEmail);
        });

        //注销确认
        fragmentLogOffVerifyPageBinding.confirmTv.setOnClickListener(v -> {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // The presenter receives the same mode-dependent account, the user_cancel
                // endpoint, the client type and the typed code.
                final AppCompatActivity compatActivity = ((AppCompatActivity) requireActivity());
                getMvpPresenter().
                        checkVerificationCodeValid(compatActivity, byPhone.get() ? accountPhone : accountEmail, ApiUrls.user_cancel,
                                ApiUrls.clientType, fragmentLogOffVerifyPageBinding.verificationEdt.getText().toString());
            }
        });

        fragmentLogOffVerifyPageBinding.deleteVerificationCodeIv.setOnClickListener(v -> {
            // Clearing the text fires the watcher, which resets verificationCodeCheck, hides this
            // icon and disables confirm.
            fragmentLogOffVerifyPageBinding.verificationEdt.setText(null);
        });
    }

    @Override
    public void initData() {
        // The starting mode comes from the stored saveLoginInCN flag but is forced to email when
        // no phone number was passed.
        boolean byPhoneStart = PreferenceStore.getInstance().getBoolean("saveLoginInCN");
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // The account field becomes read-only: save is disabled so a state restore cannot
            // replace the text set here, and a null key listener blocks typing.
            fragmentLogOffVerifyPageBinding.accountEdt.setSaveEnabled(false);
            fragmentLogOffVerifyPageBinding.accountEdt.setKeyListener(null);
            accountPhone = arguments.getString(ACCOUNT_PHONE);
            accountEmail = arguments.getString(ACCOUNT_EMAIL);
            UnitTest.logTemp(UnitTest.MULTI_TAG,"accountPhone="+accountPhone +"  ,accountEmail="+accountEmail);
            if (EmptyUtils.isEmptyText(accountPhone)) {
                byPhoneStart = false;
            }
            // checkLogOutState is not called here, so the confirm button keeps its layout state
            // until the code field changes.
            setByPhoneStatus(byPhoneStart);
            // Switching is offered only when starting in phone mode with a valid email; for
            // example, an empty phone forces byPhoneStart to false, so the switch stays hidden
            // even if the email is valid.
            if (byPhoneStart && InputValidator.isEmail(accountEmail)) {
                fragmentLogOffVerifyPageBinding.switchCheckTypeTv.setVisibility(View.VISIBLE);
            } else {
                fragmentLogOffVerifyPageBinding.switchCheckTypeTv.setVisibility(View.INVISIBLE);
            }

            // Without arguments this line is never reached, leaving byPhone false and both
            // accounts null.
            byPhone.getAndSet(byPhoneStart);

        }
        isCounting = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back press removes this fragment instead of the default handling; the callback is bound
        // to the view lifecycle, so it goes away with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requireActivity().getSupportFragmentManager().beginTransaction().remove(LoginOffVerifyFragment.this).commitAllowingStateLoss();
            }
        });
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
    public void onDestroy() {
        // Stops the presenter's countdown before the fragment is destroyed.
        getMvpPresenter().stopCountDownTimer();
        super.onDestroy();
    }

    /**
     * 倒计时
     */
    @Override
    public void countDownTime(int second) {
        isCounting = true;
        // The button stays unclickable for the whole countdown, which blocks repeated requests
        // until countDownTimeFinish restores it.
        if (fragmentLogOffVerifyPageBinding.requestVerificationTv.isClickable()) {
            fragmentLogOffVerifyPageBinding.requestVerificationTv.setClickable(false);
        }

        fragmentLogOffVerifyPageBinding.requestVerificationTv.setTextColor(ContextCompat
                .getColor(context, com.pelbero.obsbot.start2.R.color.fragment_device_device_connect_state));
        // Shows the remaining seconds with an s suffix, for example 42 becomes "42s".
        fragmentLogOffVerifyPageBinding.requestVerificationTv
                .setText(String.format(Locale.getDefault(),
                                "%d%s",
                                second,
                                "s"));
    }

    /**
     * 倒计时完毕
     */
    @Override
    public void countDownTimeFinish() {
        isCounting = false;
        fragmentLogOffVerifyPageBinding.requestVerificationTv.setClickable(true);
        fragmentLogOffVerifyPageBinding.requestVerificationTv
                .setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start2.R.color.login_contract_clause));
        // Once the countdown ends, the button offers a resend using the resend label.
        fragmentLogOffVerifyPageBinding.requestVerificationTv.setText(R.string.account_unregister_resend);
    }

    @Override
    public void verificationCheckSuccess() {
        // A passed code check only opens the confirmation popup; the deletion flow continues from
        // its confirm button.
        showLogOffConfirm();
    }

    @Override
    public void sendLoginOffVerify() {
        // Forwards the code currently in the field to the presenter.
        getMvpPresenter().sendLoginOffVerify(context, fragmentLogOffVerifyPageBinding.verificationEdt.getText().toString());
    }

    /**
     * 启动另开页面进行最后的操作
     */
    @Override
    public void goCompleteLoginOffPage() {
        // The ViewModel is scoped to the activity, so whoever observes it there gets state 1 from
        // this fragment.
        final LoginOffViewMode loginOffViewMode = new ViewModelProvider(requireActivity()).get(LoginOffViewMode.class);
        loginOffViewMode.notifyNewLoginOffState(1);
    }

    /**
     * 发送验证成功之后所带的数据
     * 因为在那个页面要提交验证码给后台所以这里需要新设置验证数据
     */
    @Override
    public void loginOffResources() {
        final LoginOffViewMode loginOffViewMode = new ViewModelProvider(requireActivity()).get(LoginOffViewMode.class);
        // The code is stored before state 3 is posted, so an observer reacting to that state can
        // already read it.
        loginOffViewMode.verification = fragmentLogOffVerifyPageBinding.verificationEdt.getText().toString();
        loginOffViewMode.notifyNewLoginOffState(3);
    }

    @Override
    public void showLoading() {
        // Created on first use and reused on later calls.
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        defaultLoadingPopupWindow.showCenter(fragmentLogOffVerifyPageBinding.getRoot());
    }

    @Override
    public void hideLoading() {
        // toggle is called only while the popup is showing.
        if (defaultLoadingPopupWindow != null && defaultLoadingPopupWindow.isShowing()) {
            defaultLoadingPopupWindow.toggle();
        }
    }

    private void setByPhoneStatus(boolean isByPhone) {

        if (isByPhone) {
            fragmentLogOffVerifyPageBinding.phoneLine.setVisibility(View.VISIBLE);
            fragmentLogOffVerifyPageBinding.phoneNumberText.setVisibility(View.VISIBLE);
            // accountCheck validates the raw accountPhone, not the formatted text placed in the
            // field.
            fragmentLogOffVerifyPageBinding.accountEdt.setText(UserHelper.INSTANCE.phoneFormat(accountPhone));
            fragmentLogOffVerifyPageBinding.switchCheckTypeTv.setText(R.string.account_verification_check_by_email);
            accountCheck = InputValidator.isPhoneNumber(accountPhone);
        } else {
            fragmentLogOffVerifyPageBinding.phoneLine.setVisibility(View.GONE);
            fragmentLogOffVerifyPageBinding.phoneNumberText.setVisibility(View.GONE);
            fragmentLogOffVerifyPageBinding.accountEdt.setText(UserHelper.INSTANCE.emailFormat(accountEmail));
            fragmentLogOffVerifyPageBinding.switchCheckTypeTv.setText(R.string.account_verification_check_by_phone);
            accountCheck = InputValidator.isEmail(accountEmail);
        }
    }


    /**
     * This is called from the code watcher and after switching modes, so the button follows both
     * the code check and accountCheck.
     */
    private void checkLogOutState() {
        // Both flags must hold; selected and enabled are always set together so the look matches
        // clickability.
        if (verificationCodeCheck && accountCheck) {
            fragmentLogOffVerifyPageBinding.confirmTv.setSelected(true);
            fragmentLogOffVerifyPageBinding.confirmTv.setEnabled(true);
        } else {
            fragmentLogOffVerifyPageBinding.confirmTv.setSelected(false);
            fragmentLogOffVerifyPageBinding.confirmTv.setEnabled(false);
        }
    }

    private void showLogOffConfirm() {
        // The popup and its listener are built once; cancel does nothing in this listener.
        if (loginOffPw == null) {
            loginOffPw = new DefaultPopWindow(requireActivity());
            loginOffPw.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    // The keyboard is hidden before the presenter is asked for the user's
                    // resources.
                    hideInputKeyBoard();
                    final AppCompatActivity activity = (AppCompatActivity) requireActivity();
                    getMvpPresenter().queryUserResources(activity);
                }
            });
        }
        loginOffPw.showWithButtons(R.string.Account_unregister_alert, R.string.Account_unregister_alert_message
                , R.string.common_confirm, R.string.common_cancel, fragmentLogOffVerifyPageBinding.getRoot());

    }

    private void hideInputKeyBoard() {
        final Context context = fragmentLogOffVerifyPageBinding.getRoot().getContext();
        // Hides the soft keyboard using the window token of the verification field.
        final InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragmentLogOffVerifyPageBinding.verificationEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
