/*
 * Login screen fragment that signs a user in with a phone number or email address plus either a
 * password or a one-time verification code, or through Facebook, Google or WeChat. Text watchers
 * on the account and secret fields recompute validity flags. checkLoginState and
 * setRequestVerificationOrForgetPasswordTvStatus turn those flags, the two mode flags and
 * countingStatus into the enabled state of the login button and the side button. The presenter
 * drives the code countdowns through the countDown callbacks and reports login results through the
 * ILoginContract.View methods. Step changes, the forgot-password account and third-party login
 * data go through a LoginViewModel scoped to the host activity.
 */
package com.pelbero.obsbot.start.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.CallbackManager;
import com.google.firebase.auth.FirebaseAuth;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.DefaultWebViewActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation;
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.command.LoginConstant;
import com.pelbero.obsbot.start.contract.ILoginContract;
import com.pelbero.obsbot.start.contract.PlatformLoginXFragment;
import com.pelbero.obsbot.start.databinding.FragmentLoginMainBinding;
import com.pelbero.obsbot.start.presenter.FacebookLoginPresenter;
import com.pelbero.obsbot.start.presenter.GoogleLoginPresenter;
import com.pelbero.obsbot.start.presenter.LoginPresenter;
import com.pelbero.obsbot.start.presenter.WechatLoginPresenter;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import app.login.ApiUrls;

import input.ClickableSpanUtils;
import validation.InputValidator;
import input.PasswordFilters;

import annotation.BindPresenter;

import app.config.PreferenceStore;

import toast.ToastUtils;

import app.util2.AppContext;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import web.WebUrlHelper;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 登录
 */
@BindPresenter(LoginPresenter.class)
public class LoginFragment extends PlatformLoginXFragment<ILoginContract.View, LoginPresenter> implements ILoginContract.View {
    /**
     * Used only as the log tag in onActivityResult.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Obtained in initData from the host activity's ViewModelProvider, so other screens of the
     * same activity see the step numbers, forgot-password account and third-party bean written
     * here.
     */
    private LoginViewModel loginViewModel;
    /**
     * Set in initView and set to null in onDestroyView; the listeners and presenter callbacks
     * below use it directly.
     */
    private FragmentLoginMainBinding fragmentLoginMainBinding;
    /**
     * 登录方式是否是密码
     */
    private final AtomicBoolean loginByPassword = new AtomicBoolean(false);
    /**
     * 登录方式是否是手机
     * 默认手机登录
     */
    private final AtomicBoolean loginByPhone = new AtomicBoolean(true);

    //0 未获取到任何验证码
    //1 手机验证码倒计时中
    //2 邮箱验证码倒计时中
    //3 手机和邮箱验证码都在倒计时
    private int countingStatus;
    //手机验证码的倒计时 邮箱验证码的倒计时
    private int phoneCount, emailCount;
    /**
     * 账号是否是合规的手机号
     */
    private boolean phoneOrEmailCheck = false;

    /**
     * 账号是否是合规的邮箱格式
     */
    private boolean emailCheck = false;

    /**
     * 验证码是否合规
     */
    private boolean verificationCodeCheck = false;

    /**
     * 密码是否合规
     */
    private boolean passwordCheck = false;

    /**
     * 加载框窗口
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    /**
     * 用户输入的手机号，切换到邮箱登录时保存，切换回手机登录时填入。
     */
    private String userPhone;
    /**
     * 用户输入的邮箱，切换到手机登录时保存，切换回邮箱登录时填入。
     */
    private String userEmail;
    /**
     * 用户输入的密码。
     */
    private String userPassword;


    /**
     * All three third-party presenters are built with this fragment when the fields are
     * initialised. They only receive a context and activity later, in initLoginData called from
     * initData, where WeChat gets null instead of the activity.
     */
    private final FacebookLoginPresenter<LoginFragment> facebookLoginPresenter = new FacebookLoginPresenter<>(this);
    private final WechatLoginPresenter<LoginFragment> wechatLoginPresenter = new WechatLoginPresenter<>(this);

    private final GoogleLoginPresenter<LoginFragment> googleLoginPresenter = new GoogleLoginPresenter<>(this);

    @Override
    public int contentLayoutId() {
        // Layout that initView wraps with FragmentLoginMainBinding.
        return com.pelbero.obsbot.start.R.layout.fragment_login_main;
    }

    /**
     * Phone countdown tick. countingStatus works as two flags, phone = 1 and email = 2, so 0 or 1
     * becomes 1 and 2 or 3 becomes 3. The field phoneCount keeps the remaining seconds so the label can
     * be restored after switching modes.
     */
    @Override
    public void countDownTime(int count) {
        // Stored even while the phone channel is not on screen, so togglePhoneIcon and the
        // mode-switch handler can show the remaining seconds later.
        this.phoneCount = count;

        if (countingStatus <= 1) {
            countingStatus = 1;
        } else {
            countingStatus = 3;
        }

        //如果是密码登录或者邮箱登录无需处理
        if (loginByPassword.get() || !loginByPhone.get()) {
            // countingStatus is updated before this return so ticks that arrive while another mode
            // is shown still keep the two flags right.
            return;
        }

        //手机验证码倒计时 或者两者都在倒计时
        if (countingStatus == 1 || countingStatus == 3) {
            // After the branch above countingStatus is 1 or 3, so the side button is disabled and
            // shows the seconds, e.g. count 42 gives "42s".
            setRequestVerificationOrForgetPasswordTvStatus(false);
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(String.format(Locale.getDefault(), "%d%s", count, "s"));
        }
    }

    @Override
    public void emailCountDownTime(int count) {
        this.emailCount = count;

        if (countingStatus == 0 || countingStatus == 2) {
            countingStatus = 2;
        } else {
            countingStatus = 3;
        }

        // The seconds are only drawn while code login by email is on screen; in password mode or
        // phone mode only the state is recorded.
        if (loginByPassword.get() || loginByPhone.get()) {
            return;
        }

        //邮箱验证码倒计时 或者两者都在倒计时
        if (countingStatus == 2 || countingStatus == 3) {
            setRequestVerificationOrForgetPasswordTvStatus(false);
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(String.format(Locale.getDefault(), "%d%s", count, "s"));
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void countDownTimeFinish() {
        // Clears the phone flag: 1 becomes 0 and 3 becomes 2, so a running email countdown stays
        // recorded.
        countingStatus = countingStatus - 1;

        // Zeroed so a later switch to phone mode does not show an old second count.
        phoneCount = 0;
        //未输入任何数据 直接设置为不可点击
        if (fragmentLoginMainBinding.phoneOrEmailEdt.getText() == null) {
            // No account text means there is nothing to send a code to.
            setRequestVerificationOrForgetPasswordTvStatus(false);
        } else {
            // The button is enabled again only if the typed account is valid for the current mode
            // and that mode's countdown is not running.
            setRequestVerificationOrForgetPasswordTvStatus((loginByPhone.get() && phoneOrEmailCheck && (countingStatus == 0 || countingStatus == 2)) ||
                    (!loginByPhone.get() && emailCheck && (countingStatus == 0 || countingStatus == 1)));
        }

        // In password mode the button is the forgot-password link, so its text is restored. In
        // email code mode the label is left as it is because it may be showing the email
        // countdown.
        if (loginByPassword.get()) {
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(R.string.Account_login_forgetpwd_short);
        } else if (loginByPhone.get()) {
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(R.string.account_get_validcode);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void emailCountDownTimeFinish() {
        // Clears the email flag: 2 becomes 0 and 3 becomes 1, so a running phone countdown stays
        // recorded.
        countingStatus = countingStatus - 2;

        emailCount = 0;
        if (fragmentLoginMainBinding.phoneOrEmailEdt.getText() == null) {
            setRequestVerificationOrForgetPasswordTvStatus(false);
        } else {
            setRequestVerificationOrForgetPasswordTvStatus((loginByPhone.get() && phoneOrEmailCheck && (countingStatus == 0 || countingStatus == 2)) ||
                    (!loginByPhone.get() && emailCheck && (countingStatus == 0 || countingStatus == 1)));
        }
        // Mirror of countDownTimeFinish: only email code mode gets the get-code label back, since
        // phone mode may still show the phone countdown.
        if (loginByPassword.get()) {
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(R.string.Account_login_forgetpwd_short);
        } else if (!loginByPhone.get()) {
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(R.string.account_get_validcode);
        }
    }


    @Override
    public void initData() {
        // This is the same activity-scoped instance that loginSuccess looks up again.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        // Starts with no countdown running on either channel and no stored seconds.
        countingStatus = 0;
        phoneCount = 0;
        emailCount = 0;

        initLoginData();
    }

    @Override
    public void initView(View view) {
        // Every other method here uses this binding, so this must run before the listeners are
        // attached.
        fragmentLoginMainBinding = FragmentLoginMainBinding.bind(view);
        TypefaceUtils.applyMediumFont(context, fragmentLoginMainBinding.loginTitleTv);
        TypefaceUtils.applyRegularFont(context, new View[]{
                fragmentLoginMainBinding.phoneOrEmailEdt,
                fragmentLoginMainBinding.contractHeadTv,
                fragmentLoginMainBinding.loginInTv,
                fragmentLoginMainBinding.loginInTv,
                fragmentLoginMainBinding.passwordOrVerificationEdt,
                fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv,
                fragmentLoginMainBinding.switchPasswordTv});

        // The four strings are joined with single spaces. eventListener later finds the second and
        // fourth in this text to make them clickable, so they must appear here unchanged.
        String first = getString(R.string.account_contract_head);
        String second = getString(R.string.account_contract_content);
        String third = getString(R.string.account_contract_and);
        String four = getString(R.string.account_contract_privacy);
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append(first).append(" ")
                .append(second).append(" ").append(third).append(" ").append(four);
        fragmentLoginMainBinding.contractHeadTv.setText(stringBuilder1.toString());

    }

    /**
     * Readies the three third-party flows and hands the FirebaseAuth singleton to the base class
     * through setMAuth.
     */
    private void initLoginData() {
        facebookLoginPresenter.init(requireContext(), requireActivity());
        wechatLoginPresenter.init(requireContext(), null);
        googleLoginPresenter.init(requireContext(), requireActivity());
        setMAuth(FirebaseAuth.getInstance());
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void eventListener() {
        // These two strings are looked up in the agreement text. Each matching span gets the
        // handler below, which tells them apart by the clicked view's tag.
        String[] keyWords = new String[]{
                getString(R.string.account_contract_content),
                getString(R.string.account_contract_privacy),
        };
        // Reads the text that initView placed in contractHeadTv.
        ClickableSpanUtils.setClickableSpans(fragmentLoginMainBinding.contractHeadTv, fragmentLoginMainBinding.contractHeadTv.getText().toString(),
                keyWords, view -> {
                    Object tag = view.getTag();
                    if (tag != null) {
                        // A tag equal to the terms string opens getContractUrl(true, ...). Any
                        // other non-null tag opens getContractUrl(false, ...). A null tag does
                        // nothing.
                        if (tag.equals(getString(R.string.account_contract_content))) {
                            showContractWebView(WebUrlHelper.getContractUrl(true, AppContext.getContext()));
                        } else {
                            showContractWebView(WebUrlHelper.getContractUrl(false, AppContext.getContext()));
                        }
                    }
                });

        //登录
        fragmentLoginMainBinding.loginInTv.setOnClickListener(v -> {
            // The keyboard is hidden for both fields before the request is made.
            getMvpPresenter().hideInputMethodService(context, fragmentLoginMainBinding.phoneOrEmailEdt.getWindowToken());
            getMvpPresenter().hideInputMethodService(context, fragmentLoginMainBinding.passwordOrVerificationEdt.getWindowToken());

            // Without a ticked agreement box, showContractWindow asks first. Its confirm ticks the
            // box and sends the same login.
            if (fragmentLoginMainBinding.contractRbt.isChecked()) {
                // Status 0 marks a normal attempt; showCancelRetentionPeriodWindow resends with 2.
                sendUserLogin(0);
            } else {
                showContractWindow();
            }
        });
        //显示或者隐藏密码
        fragmentLoginMainBinding.hideOrShowPasswordIv.setOnClickListener(v -> {
            // The text counts as masked when a transformation is set and it is neither SingleLine
            // nor HideReturns, as with the PasswordTransformationMethod that togglePasswordText
            // sets. Masked text is revealed and the open-eye icon shown; anything else is masked
            // again.
            if (!NullUtils.isNull(fragmentLoginMainBinding.passwordOrVerificationEdt.getTransformationMethod()) &&
                    !(fragmentLoginMainBinding.passwordOrVerificationEdt.getTransformationMethod() instanceof SingleLineTransformationMethod) &&
                    !(fragmentLoginMainBinding.passwordOrVerificationEdt.getTransformationMethod() instanceof HideReturnsTransformationMethod)) {
                fragmentLoginMainBinding.passwordOrVerificationEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                fragmentLoginMainBinding.hideOrShowPasswordIv.setImageResource(com.pelbero.obsbot.start.R.mipmap.btn_password_on_n);
                fragmentLoginMainBinding.passwordOrVerificationEdt.setTransformationMethod(new HideReturnsTransformationMethod());
            } else {
                fragmentLoginMainBinding.passwordOrVerificationEdt.setTransformationMethod(new PasswordTransformationMethod());
                fragmentLoginMainBinding.hideOrShowPasswordIv.setImageResource(com.pelbero.obsbot.start.R.mipmap.btn_password_off_n);
            }
            // Moves the cursor back to the end after the transformation has been swapped.
            fragmentLoginMainBinding.passwordOrVerificationEdt.setSelection(fragmentLoginMainBinding.passwordOrVerificationEdt.length());
        });

        fragmentLoginMainBinding.deletePasswordIv.setOnClickListener(v -> {
            // Clearing the text runs the watcher below, which resets both secret checks, hides the
            // icons and disables login.
            fragmentLoginMainBinding.passwordOrVerificationEdt.setText(null);
        });

        // These filters last only until togglePasswordText, which replaces the whole filter array
        // with a single length filter.
        fragmentLoginMainBinding.passwordOrVerificationEdt.setFilters(PasswordFilters.getFilters());

        // The delete icon shows only while the field has focus and holds text. The eye icon also
        // needs password mode, since a code is never masked.
        fragmentLoginMainBinding.passwordOrVerificationEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentLoginMainBinding.passwordOrVerificationEdt.getText().toString())) {
                    fragmentLoginMainBinding.deletePasswordIv.setVisibility(View.INVISIBLE);
                    fragmentLoginMainBinding.hideOrShowPasswordIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentLoginMainBinding.deletePasswordIv.setVisibility(View.VISIBLE);
                    if (loginByPassword.get()) {
                        fragmentLoginMainBinding.hideOrShowPasswordIv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                fragmentLoginMainBinding.deletePasswordIv.setVisibility(View.INVISIBLE);
                fragmentLoginMainBinding.hideOrShowPasswordIv.setVisibility(View.INVISIBLE);
            }
        });
        fragmentLoginMainBinding.passwordOrVerificationEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Handles typing while focused; when the field empties both icons are set to GONE.
                if (s.length() > 0) {
                    fragmentLoginMainBinding.deletePasswordIv.setVisibility(View.VISIBLE);
                    if (loginByPassword.get()) {
                        fragmentLoginMainBinding.hideOrShowPasswordIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragmentLoginMainBinding.deletePasswordIv.setVisibility(View.GONE);
                    fragmentLoginMainBinding.hideOrShowPasswordIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both checks are computed on every change whatever the mode, and checkLoginState
                // reads only the one that matches loginByPassword.
                if (!TextUtils.isEmpty(s)) {
                    passwordCheck = InputValidator.isValidPassword(s.toString());
                    verificationCodeCheck = InputValidator.isVerificationCode(s.toString());

                    // Focus is checked again here so that text set from code into an unfocused
                    // field leaves the icons hidden.
                    if (fragmentLoginMainBinding.passwordOrVerificationEdt.hasFocus()) {
                        fragmentLoginMainBinding.deletePasswordIv.setVisibility(View.VISIBLE);
                        if (loginByPassword.get()) {
                            fragmentLoginMainBinding.hideOrShowPasswordIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fragmentLoginMainBinding.deletePasswordIv.setVisibility(View.GONE);
                        fragmentLoginMainBinding.hideOrShowPasswordIv.setVisibility(View.GONE);
                    }
                } else {
                    passwordCheck = false;
                    verificationCodeCheck = false;
                    fragmentLoginMainBinding.deletePasswordIv.setVisibility(View.GONE);
                    fragmentLoginMainBinding.hideOrShowPasswordIv.setVisibility(View.GONE);
                }
                // Runs after every edit, including one that empties the field, so the login button
                // follows the current text.
                checkLoginState();
            }
        });

        fragmentLoginMainBinding.phoneOrEmailEdt.setOnFocusChangeListener((v, hasFocus) -> {
            // Debug log of focus and text length.
            UnitTest.logTemp(UnitTest.MULTI_TAG, "hasFocus=" + hasFocus + " ,length=" + fragmentLoginMainBinding.phoneOrEmailEdt.getText().length());
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentLoginMainBinding.phoneOrEmailEdt.getText().toString())) {
                    fragmentLoginMainBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentLoginMainBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                }
                // Moves the cursor to the end of the account when the field gains focus.
                fragmentLoginMainBinding.phoneOrEmailEdt.setSelection(fragmentLoginMainBinding.phoneOrEmailEdt.getText().length());
            } else {
                fragmentLoginMainBinding.deleteAccountIv.setVisibility(View.INVISIBLE);
            }
        });

        fragmentLoginMainBinding.phoneOrEmailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The two flags are only recomputed for non-empty text. When the field empties
                // they keep their last values, which is why the delete handler and togglePhoneIcon
                // clear them explicitly.
                if (!TextUtils.isEmpty(s)) {
                    phoneOrEmailCheck = InputValidator.isPhoneNumber(s.toString());
                    emailCheck = InputValidator.isEmail(s.toString());
                    // Example: phone mode, a valid phone number and countingStatus 2 (only the
                    // email countdown running) enables the button. With countingStatus 1 or 3 it
                    // stays disabled because the phone countdown is running.
                    setRequestVerificationOrForgetPasswordTvStatus((loginByPhone.get() && phoneOrEmailCheck && (countingStatus == 0 || countingStatus == 2)) ||
                            (!loginByPhone.get() && emailCheck && (countingStatus == 0 || countingStatus == 1)));
                }
                if (s.length() > 0 && fragmentLoginMainBinding.phoneOrEmailEdt.hasFocus()) {
                    fragmentLoginMainBinding.deleteAccountIv.setVisibility(View.VISIBLE);
                } else {
                    fragmentLoginMainBinding.deleteAccountIv.setVisibility(View.GONE);
                }
                // Login state is rechecked after each account edit.
                checkLoginState();
            }
        });

        fragmentLoginMainBinding.deleteAccountIv.setOnClickListener(v -> {
            // setText(null) runs the account watcher first while the old flags are still set, so
            // the button and both flags are cleared after it here.
            fragmentLoginMainBinding.phoneOrEmailEdt.setText(null);
            setRequestVerificationOrForgetPasswordTvStatus(false);
            phoneOrEmailCheck = false;
            emailCheck = false;
        });

        fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setOnClickListener(v -> {
            // In password mode the button opens the forgot-password step. The typed account and
            // its channel (1 for phone, 2 for email) are stored in the view model before step 4 is
            // requested.
            if (loginByPassword.get()) {
                loginViewModel.setForgetPasswordAccount(fragmentLoginMainBinding.phoneOrEmailEdt.getText().toString());
                loginViewModel.setForgetPasswordByPhone(loginByPhone.get() ? 1 : 2);
                loginViewModel.modifyStep(4);
            } else {
                getMvpPresenter().hideInputMethodService(context, fragmentLoginMainBinding.phoneOrEmailEdt.getWindowToken());
                // The presenter gets the raw account text. It reports the countdown back through
                // countDownTime or emailCountDownTime.
                getMvpPresenter().requestVerificationCode(context, Objects.requireNonNull(fragmentLoginMainBinding.phoneOrEmailEdt.getText()).toString());
                checkLoginState();
            }
        });

        fragmentLoginMainBinding.switchPasswordTv.setOnClickListener(v -> {
            // The mode is flipped first, so every check below reads the new mode.
            loginByPassword.getAndSet(!loginByPassword.get());
            if (loginByPassword.get()) {
                fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(R.string.Account_login_forgetpwd_short);
                setRequestVerificationOrForgetPasswordTvStatus(true);
            } else {
                // Same countdown test as in togglePhoneIcon: phone mode needs the phone flag
                // (status 1 or 3), email mode needs the email flag (status 2 or 3). Example:
                // status 3 and phone mode with phoneCount 42 shows "42s" with the button disabled.
                if ((loginByPhone.get() && countingStatus != 0 && countingStatus != 2) || (!loginByPhone.get() && countingStatus >= 2)) {
                    setRequestVerificationOrForgetPasswordTvStatus(false);
                    if (loginByPhone.get()) {
                        fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(phoneCount + "s");
                        // The early returns repeat the two view updates done at the end of the
                        // handler.
                        showOrHidePasswordView(loginByPassword.get());
                        togglePasswordText(loginByPassword.get());
                        return;
                    }
                    fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(emailCount + "s");
                    showOrHidePasswordView(loginByPassword.get());
                    togglePasswordText(loginByPassword.get());
                    return;
                } else {
                    fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(R.string.account_get_validcode);
                    // No countdown is running for this channel, so only the account's validity
                    // decides whether the button is enabled.
                    setRequestVerificationOrForgetPasswordTvStatus((loginByPhone.get() && phoneOrEmailCheck) ||
                            (!loginByPhone.get() && emailCheck));
                }
            }

            showOrHidePasswordView(loginByPassword.get());
            togglePasswordText(loginByPassword.get());
        });

        fragmentLoginMainBinding.ivPhone.setOnClickListener(v -> {
            // Saved before togglePhoneIcon, which clears emailCheck. Only an account that passed
            // the email check is kept for switching back.
            if (emailCheck) {
                userEmail = fragmentLoginMainBinding.phoneOrEmailEdt.getText().toString();
            }
            togglePhoneIcon(true);
            // Setting the saved phone (null on the first switch, which empties the field) runs the
            // account watcher, which rechecks the text under the new mode.
            fragmentLoginMainBinding.phoneOrEmailEdt.setText(userPhone);
        });

        fragmentLoginMainBinding.ivEmail.setOnClickListener(v -> {
            if (phoneOrEmailCheck) {
                // Mirror of the phone switch: a valid phone number is saved before the flags are
                // cleared, then the saved email is restored.
                userPhone = fragmentLoginMainBinding.phoneOrEmailEdt.getText().toString();
            }
            togglePhoneIcon(false);
            fragmentLoginMainBinding.phoneOrEmailEdt.setText(userEmail);
        });


        fragmentLoginMainBinding.ivFacebook.setOnClickListener(v -> {
            // Facebook passes element 0 of LoginConstant's platform list and Google element 1,
            // while WeChat passes a literal name string.
            facebookLoginPresenter.showOpenAppPopWindow(facebookLoginPresenter, requireActivity(),
                    LoginConstant.Companion.getTHIRD_LOGIN_PLATFORMS().get(0));
        });

        fragmentLoginMainBinding.ivGoogle.setOnClickListener(v -> {
            googleLoginPresenter.showOpenAppPopWindow(googleLoginPresenter, requireActivity(), LoginConstant.
                    Companion.getTHIRD_LOGIN_PLATFORMS().get(1));
        });

        fragmentLoginMainBinding.ivWechat.setOnClickListener(v -> {
            wechatLoginPresenter.showOpenAppPopWindow(wechatLoginPresenter, requireActivity(), "微信");
        });

    }

    /**
     * 切换邮箱、手机号码登录
     */
    @SuppressLint("SetTextI18n")
    private void togglePhoneIcon(boolean isPhone) {
        // The flags are cleared because the account text is about to be replaced and must be
        // revalidated under the new channel's rules.
        loginByPhone.getAndSet(isPhone);
        phoneOrEmailCheck = false;
        emailCheck = false;
        if (!isPhone) {
            fragmentLoginMainBinding.phoneOrEmailEdt.setHint(R.string.account_input_email_address);
            fragmentLoginMainBinding.phoneOrEmailEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Email input is capped at 100 characters. Phone input gets a phone keyboard and an
            // 11-character cap.
            fragmentLoginMainBinding.phoneOrEmailEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            // Only the icon for the other channel stays visible, as the switch target.
            fragmentLoginMainBinding.ivPhone.setVisibility(View.VISIBLE);
            fragmentLoginMainBinding.ivEmail.setVisibility(View.GONE);
            fragmentLoginMainBinding.loginTipTv.setText(R.string.account_authregister_mail);
            fragmentLoginMainBinding.phoneText.setVisibility(View.GONE);
            fragmentLoginMainBinding.phoneLine.setVisibility(View.GONE);
        } else {
            fragmentLoginMainBinding.phoneOrEmailEdt.setHint(R.string.account_input_phone);
            fragmentLoginMainBinding.phoneOrEmailEdt.setInputType(InputType.TYPE_CLASS_PHONE);
            fragmentLoginMainBinding.phoneOrEmailEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            fragmentLoginMainBinding.ivPhone.setVisibility(View.GONE);
            fragmentLoginMainBinding.ivEmail.setVisibility(View.VISIBLE);
            fragmentLoginMainBinding.loginTipTv.setText(R.string.account_authregister_phone);
            fragmentLoginMainBinding.phoneText.setVisibility(View.VISIBLE);
            fragmentLoginMainBinding.phoneLine.setVisibility(View.VISIBLE);
        }
        // Login stays disabled until the watchers revalidate the new account.
        setLoginInTvStatus(false);
        if (loginByPassword.get()) {
            // In password mode the side button keeps its forgot-password text and is not disabled
            // here.
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(R.string.Account_login_forgetpwd_short);
        } else {
            setRequestVerificationOrForgetPasswordTvStatus(false);

            // If this channel's countdown is running, its remaining seconds are shown (phoneCount for
            // phone, emailCount for email). The button stays disabled.
            if ((isPhone && (countingStatus != 0 && countingStatus != 2)) || (!isPhone && countingStatus >= 2)) {
                if (isPhone) {
                    fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(phoneCount + "s");
                } else {
                    fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(emailCount + "s");
                }
            } else {
                fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setText(R.string.account_get_validcode);
            }
        }
    }

    /**
     * 验证码和密码切换
     */
    private void showOrHidePasswordView(boolean showPassword) {
        // true makes the delete and eye icons VISIBLE, false makes them INVISIBLE.
        int status = showPassword ? View.VISIBLE : View.INVISIBLE;
        fragmentLoginMainBinding.deletePasswordIv.setVisibility(status);
        fragmentLoginMainBinding.hideOrShowPasswordIv.setVisibility(status);
        fragmentLoginMainBinding.passwordOrVerificationEdt.setHint(status == View.VISIBLE ?
                getString(R.string.account_input_pwd) : getString(R.string.account_input_validcode));
        // Clearing the field runs its text watcher. This resets passwordCheck and
        // verificationCodeCheck, so a value typed for one mode cannot count for the other, and it
        // also hides both icons again because the text is now empty.
        fragmentLoginMainBinding.passwordOrVerificationEdt.setText(null);
    }

    /**
     * 切换输入框显示的text文本
     */
    private void togglePasswordText(boolean showPassword) {
        if (showPassword) {
            fragmentLoginMainBinding.passwordOrVerificationEdt.setHint(R.string.account_input_pwd);
            // A password is limited to 20 characters and a code to 6. Replacing the array drops
            // the filters set from PasswordFilters.
            fragmentLoginMainBinding.passwordOrVerificationEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            fragmentLoginMainBinding.passwordOrVerificationEdt.setHint(R.string.account_input_validcode);
            fragmentLoginMainBinding.passwordOrVerificationEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }

        if (showPassword) {
            //密码登录
            fragmentLoginMainBinding.passwordOrVerificationEdt.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The masking transformation is set after the input type, so the field starts masked.
            // The eye button's handler then sees a PasswordTransformationMethod and reveals the
            // text on the first tap.
            fragmentLoginMainBinding.passwordOrVerificationEdt.setTransformationMethod(new PasswordTransformationMethod());

            // The switch link names the mode the user can change to.
            fragmentLoginMainBinding.switchPasswordTv.setText(R.string.account_validcode_login);
        } else {
            //验证码登录
            fragmentLoginMainBinding.passwordOrVerificationEdt.setTransformationMethod(new HideReturnsTransformationMethod());
            // Codes are typed on a number keyboard and shown in plain text.
            fragmentLoginMainBinding.passwordOrVerificationEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
            fragmentLoginMainBinding.switchPasswordTv.setText(R.string.account_pwd_login);
        }
        // Login stays disabled until the secret is typed again.
        setLoginInTvStatus(false);
    }

    /**
     * status is passed to the presenter unchanged: 0 from the login button and the agreement
     * dialog, 2 after the user confirms the retention-period dialog.
     */
    private void sendUserLogin(int status) {
        String trim = fragmentLoginMainBinding.phoneOrEmailEdt.getText().toString();
        String loginType;

        String password = "";
        String validCode = "";
        // Only the value that matches the mode is filled from the secret field; the other is sent
        // as an empty string.
        loginType = loginByPassword.get() ? ApiUrls.loginTypePassword : ApiUrls.loginTypeVerificationCode;

        //密码登录和输入密码一致
        if (loginByPassword.get()) {
            password = fragmentLoginMainBinding.passwordOrVerificationEdt.getText().toString();
        }

        //验证码登录和输入验证码一致
        if (!loginByPassword.get()) {
            validCode = fragmentLoginMainBinding.passwordOrVerificationEdt.getText().toString();
        }
        getMvpPresenter().userLogin(context, trim, password, validCode, loginType, status);
    }

    /**
     * 检测登录按钮点击还是不点击
     */
    private void checkLoginState() {
        // Login is enabled only when the account is valid for the channel and the secret is valid
        // for the mode. For example, email with a code needs emailCheck and verificationCodeCheck;
        // the other two flags are ignored.
        if (loginByPassword.get()) {
            //密码登录

            if (loginByPhone.get()) {
                setLoginInTvStatus(phoneOrEmailCheck && passwordCheck);
            } else {
                setLoginInTvStatus(emailCheck && passwordCheck);
            }
        } else {
            //验证码登录

            if (loginByPhone.get()) {
                setLoginInTvStatus(phoneOrEmailCheck && verificationCodeCheck);
            } else {
                setLoginInTvStatus(emailCheck && verificationCodeCheck);
            }
        }
    }

    private void setLoginInTvStatus(boolean status) {
        // Clickable and selected always follow the same value.
        fragmentLoginMainBinding.loginInTv.setClickable(status);
        fragmentLoginMainBinding.loginInTv.setSelected(status);
    }

    private void setRequestVerificationOrForgetPasswordTvStatus(boolean status) {
        // In password mode this enables the button whatever status is, so the forgot-password link
        // stays usable. Only in code mode can the button be disabled and greyed.
        if (!loginByPassword.get() && !status) {
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setClickable(false);
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_device_connect_state));
        } else {
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setClickable(true);
            fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv.setTextColor(ContextCompat.getColor(context, R.color.login_contract_clause));
        }
    }


    private void showContractWebView(String loadUrl) {
        Intent it = new Intent(requireActivity(), DefaultWebViewActivity.class);
        // The URL is handed to DefaultWebViewActivity under the "OpenUrl" extra.
        it.putExtra("OpenUrl", loadUrl);
        startActivity(it);
    }

    private void showContractWindow() {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                fragmentLoginMainBinding.contractRbt.setChecked(true);
                sendUserLogin(0);
            }
        });

        // The dialog is anchored to the side button. Cancel leaves the box unticked and sends
        // nothing.
        defaultPopWindow.showWithButtons(R.string.account_contract_agree_head, R.string.account_contract_agree_content, R.string.account_agree,
                R.string.common_cancel, fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv);
    }


    //=================================MVP================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d(TAG, "onActivityResult: requestCode=" + requestCode + " ,resultCode=" + resultCode + " ,data=" + data + "\n" + callbackManager);
        // The Facebook result is routed to the CallbackManager received in setCallbackManager.
        // Until that call it is null and only super runs.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginSuccess() {
        LoginViewModel loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        // Step 7 on the shared view model.
        loginViewModel.modifyStep(7);
    }

    @Override
    public void showLoading() {
        // Created on first use and reused for later loading phases.
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        defaultLoadingPopupWindow.showCenter(fragmentLoginMainBinding.getRoot());
    }

    @Override
    public void hideLoading() {
        // toggle is called only while the window is showing; otherwise nothing happens.
        if (defaultLoadingPopupWindow != null && defaultLoadingPopupWindow.isShowing()) {
            defaultLoadingPopupWindow.toggle();
        }
    }

    @Override
    public void showCancelRetentionPeriodWindow(int force_flag) {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // force_flag 1 marks a third-party attempt: the bean stored by onThirdLoginSuccess
                // is resent with force_flag 2. Any other value resends the phone or email login
                // with status 2.
                if (force_flag == 1) {
                    //从三方登录过来的，请求数据流程发生变化
                    ThirdPlatformsLoginBean thirdPlatformsLoginBean = loginViewModel.getThirdPlatformsLoginBean();
                    thirdPlatformsLoginBean.setForce_flag(2);
                    onThirdLoginSuccess(thirdPlatformsLoginBean);
                } else {
                    sendUserLogin(2);
                }
            }
        });
        // A title resource of 0 is passed along with the message, confirm and cancel texts.
        defaultPopWindow.showWithButtons(0, R.string.show_cancel_retention_period_text,
                R.string.submit, R.string.common_cancel,
                fragmentLoginMainBinding.requestVerificationOrForgetPasswordTv);
    }

    @Override
    public void onThirdLoginSuccess(String openId, String accessToken, String salt, @NonNull String loginName, String phone, String email) {
        // A new third-party attempt starts with force_flag 0, a null first argument and
        // ApiUrls.clientType.
        ThirdPlatformsLoginBean thirdPlatformsLoginBean = new ThirdPlatformsLoginBean(null,
                ApiUrls.clientType,
                openId, accessToken, salt, loginName, phone, email, 0);
        onThirdLoginSuccess(thirdPlatformsLoginBean);
    }

    public void onThirdLoginSuccess(ThirdPlatformsLoginBean thirdPlatformsLoginBean) {
        // Stored before the request so showCancelRetentionPeriodWindow can resend the same bean.
        loginViewModel.setThirdPlatformsLoginBean(thirdPlatformsLoginBean);
        getMvpPresenter().thirdPlatformsLogin(requireContext(), thirdPlatformsLoginBean);
    }


    @Override
    public void onThirdLoginFail(@Nullable String err) {
        ToastUtils.show(err);
    }

    @Override
    public void onThirdLoginFail(int force_flag) {
        // 0 moves to step 8, 1 asks the user through the retention dialog, 2 shows a failure
        // toast; other values do nothing.
        switch (force_flag) {
            case 0:
                loginViewModel.modifyStep(8);
                break;
            case 1:
                showCancelRetentionPeriodWindow(1);
                break;
            case 2:
                onThirdLoginFail(getString(R.string.live_login_failed));
                break;
        }
    }

    @Override
    public void onThirdPlatformsBind(@NonNull PlatformRelation platformRelation) {
    }

    @Override
    public void setCallbackManager(@NonNull CallbackManager callbackManager) {
        // Kept for onActivityResult to forward Facebook results.
        this.callbackManager = callbackManager;
    }

    private CallbackManager callbackManager;

    @Override
    public void onFragmentFirstVisible() {
        // Clears any current account in the shared view model when the screen first appears.
        loginViewModel.setCurrentAccount(null);
        // When saveLoginInCN is true, the default phone mode is kept and the email switch and
        // WeChat are shown. Otherwise the screen moves to email mode, hides both channel switches
        // and shows Facebook and Google.
        if (PreferenceStore.getInstance().getBoolean("saveLoginInCN")) {//接口支持微信登录的时候，在国内可显示微信第三方登录
            showOrHidePasswordView(loginByPassword.get());
            togglePasswordText(loginByPassword.get());
            fragmentLoginMainBinding.ivPhone.setVisibility(View.GONE);
            fragmentLoginMainBinding.ivEmail.setVisibility(View.VISIBLE);
            fragmentLoginMainBinding.ivWechat.setVisibility(View.VISIBLE);
            fragmentLoginMainBinding.ivFacebook.setVisibility(View.INVISIBLE);
            fragmentLoginMainBinding.ivGoogle.setVisibility(View.GONE);
        } else {
            // togglePhoneIcon(false) leaves ivPhone visible; it is hidden again below, so email is
            // the only channel offered.
            togglePhoneIcon(false);
            showOrHidePasswordView(false);
            togglePasswordText(loginByPassword.get());
            fragmentLoginMainBinding.ivPhone.setVisibility(View.GONE);
            fragmentLoginMainBinding.ivEmail.setVisibility(View.GONE);
            fragmentLoginMainBinding.ivWechat.setVisibility(View.GONE);
            fragmentLoginMainBinding.ivFacebook.setVisibility(View.VISIBLE);
            fragmentLoginMainBinding.ivGoogle.setVisibility(View.VISIBLE);
        }
        // Starts greyed in code mode; in password mode this call leaves the forgot-password link
        // enabled.
        setRequestVerificationOrForgetPasswordTvStatus(false);
    }

    @Override
    public void onFragmentResume() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "LoginFragment     onFragmentResume");
    }

    @Override
    public void onFragmentPaused() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Spans are cleared while the binding still exists. After this the binding is null until
        // initView binds a new view.
        ClickableSpanUtils.clearClickableSpans(fragmentLoginMainBinding.contractHeadTv);
        fragmentLoginMainBinding = null;
    }

}
