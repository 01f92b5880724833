/*
 * Lets the user enter and confirm a new password in the forgotten-password flow and submit it
 * through ModifyPasswordPresenter. Two text watchers keep isValidPassword and isValidPasswordAgain
 * in step with the fields using InputValidator, and checkPasswordValidState turns those flags into
 * the confirm button's clickable and selected state. On confirm, the first password is stored in
 * the activity-scoped LoginViewModel. When both fields match, the presenter is called with the
 * account and verification code held in that view model. The presenter answers through the view
 * contract with loading popups, a confirmation dialog that resubmits, and loginSuccess, which pops
 * this fragment and sets step 7.
 */
package com.pelbero.obsbot.start.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.contract.IModifyPasswordContract;
import com.pelbero.obsbot.start.databinding.FragmentModifyForgetPasswordMainBinding;
import com.pelbero.obsbot.start.presenter.ModifyPasswordPresenter;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import annotation.BindPresenter;

import toast.ToastUtils;

import validation.InputValidator;
import input.PasswordFilters;

@BindPresenter(ModifyPasswordPresenter.class)
public class ModifyPasswordFragment extends BaseAppXFragment<IModifyPasswordContract.View, ModifyPasswordPresenter> implements IModifyPasswordContract.View {
    /**
     * Set in initView and cleared in onDestroyView; every listener below reaches the views through
     * it.
     */
    private FragmentModifyForgetPasswordMainBinding fragmentModifyForgetPasswordMainBinding;
    private LoginViewModel loginViewModel;
    /**
     * Validity flags for the first and second fields; both must be true before confirm is enabled.
     * They only check each field against the password rules, and whether the two fields are equal
     * is tested only on click.
     */
    private boolean isValidPassword = false;
    private boolean isValidPasswordAgain = false;

    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;


    @Override
    public int contentLayoutId() {
        return R.layout.fragment_modify_forget_password_main;
    }


    @Override
    public void initData() {
        // Scoped to the host activity, so this is the same instance LoginActivity observes. The
        // account and verification code read on confirm are whatever other code stored in it.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
    }

    @Override
    public void initView(View rootView) {
        fragmentModifyForgetPasswordMainBinding = FragmentModifyForgetPasswordMainBinding.bind(rootView);
        // With state saving turned off, the two fields do not restore typed passwords when the
        // view is recreated.
        fragmentModifyForgetPasswordMainBinding.password1Edt.setSaveEnabled(false);
        fragmentModifyForgetPasswordMainBinding.password2Edt.setSaveEnabled(false);
        TypefaceUtils.applyMediumFont(context, fragmentModifyForgetPasswordMainBinding.forgetTitleTv);
        TypefaceUtils.applyRegularFont(context,
                fragmentModifyForgetPasswordMainBinding.password1Edt, fragmentModifyForgetPasswordMainBinding.password2Edt,
                fragmentModifyForgetPasswordMainBinding.passwordRuleTv, fragmentModifyForgetPasswordMainBinding.confirmModifyPasswordTv
        );
    }

    @Override
    public void eventListener() {
        fragmentModifyForgetPasswordMainBinding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });
        fragmentModifyForgetPasswordMainBinding.password1EncryptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null, single-line or hide-returns transformation means the text is currently
                // readable, so this click masks it. Otherwise the text is masked and the click
                // reveals it. The icon is switched to match either way.
                if (NullUtils.isNull(fragmentModifyForgetPasswordMainBinding.password1Edt.getTransformationMethod()) ||
                        (fragmentModifyForgetPasswordMainBinding.password1Edt.getTransformationMethod() instanceof SingleLineTransformationMethod) ||
                        (fragmentModifyForgetPasswordMainBinding.password1Edt.getTransformationMethod() instanceof HideReturnsTransformationMethod)) {
                    fragmentModifyForgetPasswordMainBinding.password1Edt.setTransformationMethod(new PasswordTransformationMethod());
                    fragmentModifyForgetPasswordMainBinding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
                } else {
                    // The reveal path sets the visible-password input type together with the
                    // hide-returns transformation.
                    fragmentModifyForgetPasswordMainBinding.password1Edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    fragmentModifyForgetPasswordMainBinding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                    fragmentModifyForgetPasswordMainBinding.password1Edt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Swapping the transformation can move the caret, so it is put back at the end of
                // the text.
                fragmentModifyForgetPasswordMainBinding.password1Edt.setSelection(fragmentModifyForgetPasswordMainBinding.password1Edt.length());
            }
        });

        fragmentModifyForgetPasswordMainBinding.password2EncryptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for the first field, applied to the confirmation field and its
                // own icon.
                if (NullUtils.isNull(fragmentModifyForgetPasswordMainBinding.password2Edt.getTransformationMethod()) ||
                        (fragmentModifyForgetPasswordMainBinding.password2Edt.getTransformationMethod() instanceof SingleLineTransformationMethod) ||
                        (fragmentModifyForgetPasswordMainBinding.password2Edt.getTransformationMethod() instanceof HideReturnsTransformationMethod)) {
                    fragmentModifyForgetPasswordMainBinding.password2Edt.setTransformationMethod(new PasswordTransformationMethod());
                    fragmentModifyForgetPasswordMainBinding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
                } else {
                    fragmentModifyForgetPasswordMainBinding.password2Edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    fragmentModifyForgetPasswordMainBinding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                    fragmentModifyForgetPasswordMainBinding.password2Edt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                fragmentModifyForgetPasswordMainBinding.password2Edt.setSelection(fragmentModifyForgetPasswordMainBinding.password2Edt.length());
            }
        });
        fragmentModifyForgetPasswordMainBinding.deletePassword1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the first text watcher, which sets isValidPassword to
                // false, hides this icon and disables confirm.
                fragmentModifyForgetPasswordMainBinding.password1Edt.setText(null);
            }
        });
        // Set password input filter.
        fragmentModifyForgetPasswordMainBinding.password1Edt.setFilters(PasswordFilters.getFilters());
        // Both fields use the same filter set, so characters the filters reject never reach the
        // validators.
        fragmentModifyForgetPasswordMainBinding.password2Edt.setFilters(PasswordFilters.getFilters());
        fragmentModifyForgetPasswordMainBinding.password1Edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field is focused and not empty; losing focus
                // always hides it.
                if (hasFocus) {
                    if (TextUtils.isEmpty(fragmentModifyForgetPasswordMainBinding.password1Edt.getText())) {
                        fragmentModifyForgetPasswordMainBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                    } else {
                        fragmentModifyForgetPasswordMainBinding.deletePassword1Iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragmentModifyForgetPasswordMainBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                }
            }
        });
        fragmentModifyForgetPasswordMainBinding.password1Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing the first character gives length 1, so the text is validated
                // and the icon shows if the field is focused. Deleting back to empty sets the flag
                // to false without calling the validator.
                if (s.length() > 0) {
                    String text = s.toString();
                    isValidPassword = InputValidator.isValidPassword(text);
                    if (fragmentModifyForgetPasswordMainBinding.password1Edt.hasFocus()) {
                        fragmentModifyForgetPasswordMainBinding.deletePassword1Iv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentModifyForgetPasswordMainBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isValidPassword = false;
                    fragmentModifyForgetPasswordMainBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                }
                // Runs after every edit, so the button state follows each keystroke.
                checkPasswordValidState();
            }
        });

        fragmentModifyForgetPasswordMainBinding.deletePassword2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This also fires the second watcher, which resets isValidPasswordAgain and
                // disables confirm.
                fragmentModifyForgetPasswordMainBinding.password2Edt.setText(null);
            }
        });
        fragmentModifyForgetPasswordMainBinding.password2Edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(fragmentModifyForgetPasswordMainBinding.password2Edt.getText())) {
                        fragmentModifyForgetPasswordMainBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                    } else {
                        fragmentModifyForgetPasswordMainBinding.deletePassword2Iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragmentModifyForgetPasswordMainBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                }
            }
        });
        fragmentModifyForgetPasswordMainBinding.password2Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    String text = s.toString();
                    // The second field is checked only against the password rules here; equality
                    // with the first field is left to the confirm click.
                    isValidPasswordAgain = InputValidator.isValidPassword(text);
                    if (fragmentModifyForgetPasswordMainBinding.password2Edt.hasFocus()) {
                        fragmentModifyForgetPasswordMainBinding.deletePassword2Iv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentModifyForgetPasswordMainBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isValidPasswordAgain = false;
                    fragmentModifyForgetPasswordMainBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                }
                checkPasswordValidState();

            }
        });
        fragmentModifyForgetPasswordMainBinding.confirmModifyPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is dismissed for both fields before their text is read.
                getMvpPresenter().hideInputMethodService(context, fragmentModifyForgetPasswordMainBinding.password1Edt.getWindowToken());
                getMvpPresenter().hideInputMethodService(context, fragmentModifyForgetPasswordMainBinding.password2Edt.getWindowToken());

                String password1 = fragmentModifyForgetPasswordMainBinding.password1Edt.getText().toString();
                String password2 = fragmentModifyForgetPasswordMainBinding.password2Edt.getText().toString();
                // The password is stored before the match check, so the view model keeps the first
                // password even when the pair is rejected below. showRelatedPopWindow later
                // resubmits this stored value.
                loginViewModel.setPassword(password1);
                // 属于忘记密码流程，根据手机号和验证码以及新密码进行请求
                if (password1.equals(password2)) {
                    // The account and verification code come from the view model, not from this
                    // screen. The last argument is 0 here and 2 in showRelatedPopWindow.
                    getMvpPresenter().modifyPassword((AppCompatActivity) requireActivity(),
                            loginViewModel.getForgetPasswordAccount(),
                            loginViewModel.getForgetPasswordVerification(),
                            loginViewModel.getPassword(), 0);
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.account_pwd_different);
                }
            }
        });
    }

    private void checkPasswordValidState() {
        // For example, a valid first field and an empty second field give true and false, so
        // confirm stays unclickable and unselected.
        if (isValidPassword && isValidPasswordAgain) {
            fragmentModifyForgetPasswordMainBinding.confirmModifyPasswordTv.setClickable(true);
            fragmentModifyForgetPasswordMainBinding.confirmModifyPasswordTv.setSelected(true);
        } else {
            fragmentModifyForgetPasswordMainBinding.confirmModifyPasswordTv.setClickable(false);
            fragmentModifyForgetPasswordMainBinding.confirmModifyPasswordTv.setSelected(false);
        }
    }

    @Override
    public void onFragmentFirstVisible() {

    }


    @Override
    public void onFragmentResume() {
        // Every resume re-evaluates confirm from the text both fields currently hold.
        Editable password1Text = fragmentModifyForgetPasswordMainBinding.password1Edt.getText();
        Editable password2Text = fragmentModifyForgetPasswordMainBinding.password2Edt.getText();
        // An empty field yields false without calling the validator, which matches what the text
        // watchers set for empty text.
        isValidPassword = !TextUtils.isEmpty(password1Text) && InputValidator.isValidPassword(password1Text.toString());
        isValidPasswordAgain = !TextUtils.isEmpty(password2Text) && InputValidator.isValidPassword(password2Text.toString());
        checkPasswordValidState();
    }

    @Override
    public void onFragmentPaused() {

    }

    @Override
    public void showRelatedPopWindow() {
        // A new dialog is built on each call. Confirming repeats modifyPassword with the values
        // already in the view model, and cancel does nothing.
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                getMvpPresenter().modifyPassword((AppCompatActivity) requireActivity(),
                        loginViewModel.getForgetPasswordAccount(),
                        loginViewModel.getForgetPasswordVerification(),
                        loginViewModel.getPassword(), 2);
            }

            @Override
            public void cancel() {

            }
        });
        defaultPopWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.show_change_password_out_text, com.pelbero.obsbot.res.R.string.account_agree, com.pelbero.obsbot.res.R.string.common_cancel, null);
    }

    @Override
    public void showLoading() {
        if (null == defaultLoadingPopupWindow) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        defaultLoadingPopupWindow.showCenter(fragmentModifyForgetPasswordMainBinding.getRoot());
    }

    @Override
    public void hideLoading() {
        if (null != defaultLoadingPopupWindow && defaultLoadingPopupWindow.isShowing()) {
            // toggle runs only while the popup is showing, so calling hideLoading when nothing is
            // shown, or before any showLoading, has no effect.
            defaultLoadingPopupWindow.toggle();
        }
    }

    @Override
    public void loginSuccess() {
        // Popping first removes this fragment; step 7 then makes LoginActivity finish and open the
        // main page.
        requireActivity().getSupportFragmentManager().popBackStack();
        loginViewModel.modifyStep(7);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view; initView binds a new one when the view is created
        // again.
        fragmentModifyForgetPasswordMainBinding = null;
    }
}
