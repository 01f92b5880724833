/*
 * Lets the user type a new password twice and submit it, together with the account and
 * verification code held in the activity-wide LoginViewModel. Each field's TextWatcher stores
 * whether its text passes InputValidator. checkPasswordValidState enables the register button only
 * when both flags are true, and the click handler checks whether the two texts are equal. Eye
 * buttons switch each field between masked and visible text, and the clear buttons appear only for
 * a focused, non-empty field. A popup created on first use shows loading while the presenter
 * works, and registerSuccess pops the fragment and moves the shared view model to step 7.
 */
package com.pelbero.obsbot.start.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.login.ApiUrls;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.contract.InputPasswordContract;
import com.pelbero.obsbot.start.databinding.FragmentInputPasswordMainBinding;
import com.pelbero.obsbot.start.presenter.InputPasswordPresenter;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import annotation.BindPresenter;

import toast.ToastUtils;

import validation.InputValidator;
import input.PasswordFilters;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

/**
 * 设置密码
 */
@BindPresenter(value = InputPasswordPresenter.class)
public class InputPasswordFragment extends BaseAppXFragment<InputPasswordContract.View, InputPasswordPresenter> implements InputPasswordContract.View {
    /**
     * Set in initView and cleared in onDestroyView. Every listener and checkPasswordValidState
     * read it, so they depend on initView having run.
     */
    private FragmentInputPasswordMainBinding fragmentInputPasswordMainBinding;
    /**
     * Whether the first field's text passes InputValidator; an empty field is always false.
     */
    private boolean isValidPassword = false;
    /**
     * The same flag for the confirmation field.
     */
    private boolean isValidPasswordAgain = false;
    private LoginViewModel loginViewModel;
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_input_password_main;
    }

    @Override
    public void initData() {
        // Scoped to the activity, so other fragments of this activity get the same LoginViewModel
        // instance. At submit time it supplies the account, the verification code and the
        // push-agreement flag.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
    }

    @Override
    public void onFragmentPaused() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void initView(View root) {
        fragmentInputPasswordMainBinding = FragmentInputPasswordMainBinding.bind(root);
        TypefaceUtils.applyMediumFont(context, fragmentInputPasswordMainBinding.registerTitleTv);
        TypefaceUtils.applyRegularFont(context, fragmentInputPasswordMainBinding.password1Edt, fragmentInputPasswordMainBinding.password2Edt, fragmentInputPasswordMainBinding.passwordRuleTv, fragmentInputPasswordMainBinding.registerIv);
        // The button starts disabled and unselected until both fields hold valid passwords.
        fragmentInputPasswordMainBinding.registerIv.setClickable(false);
        fragmentInputPasswordMainBinding.registerIv.setSelected(false);
    }

    @Override
    public void eventListener() {
        fragmentInputPasswordMainBinding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon pops the top entry of the activity's fragment back stack.
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });
        fragmentInputPasswordMainBinding.registerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is dismissed through each field's window token before the form is
                // submitted.
                getMvpPresenter().hideInputMethodService(context, fragmentInputPasswordMainBinding.password1Edt.getWindowToken());
                getMvpPresenter().hideInputMethodService(context, fragmentInputPasswordMainBinding.password2Edt.getWindowToken());
                String password1 = fragmentInputPasswordMainBinding.password1Edt.getText().toString();
                String password2 = fragmentInputPasswordMainBinding.password2Edt.getText().toString();
                // Both fields are already valid when the button can be clicked, so this only
                // checks that they match. For example, "abc12345" and "abc12346" give the mismatch
                // toast and send no request.
                if (password1.equals(password2)) {
                    // The password sent is the first field's text. The code, account and
                    // push-agreement flag are read from loginViewModel at the moment of the click.
                    getMvpPresenter().registerAccount((AppCompatActivity) requireActivity(), loginViewModel.getCurrentVerificationCode(), loginViewModel.getCurrentAccount(), password1, ApiUrls.clientType,loginViewModel.isAgreeRemoPushTag());
                } else {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.account_pwd_different);
                }
            }
        });
        // setOnClickListener above makes registerIv clickable again, so the state is applied again
        // here. This keeps the button disabled until both flags are true.
        checkPasswordValidState();
        fragmentInputPasswordMainBinding.password1EncryptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransformationMethod transformationMethod1 = fragmentInputPasswordMainBinding.password1Edt.getTransformationMethod();
                // A null, single-line or HideReturns transformation means the text is currently
                // visible, so the click masks it with PasswordTransformationMethod and shows the
                // off icon. Otherwise the text is masked, and the click reveals it.
                if (NullUtils.isNull(transformationMethod1) || transformationMethod1 instanceof SingleLineTransformationMethod || transformationMethod1 instanceof HideReturnsTransformationMethod) {
                    fragmentInputPasswordMainBinding.password1Edt.setTransformationMethod(new PasswordTransformationMethod());
                    fragmentInputPasswordMainBinding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
                } else {
                    // The visible-password input type is set before the transformation, so the
                    // HideReturns method set after it is the one left on the field.
                    fragmentInputPasswordMainBinding.password1Edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    fragmentInputPasswordMainBinding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                    fragmentInputPasswordMainBinding.password1Edt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Puts the cursor back at the end of the text after the switch.
                fragmentInputPasswordMainBinding.password1Edt.setSelection(fragmentInputPasswordMainBinding.password1Edt.length());
            }
        });
        fragmentInputPasswordMainBinding.password2EncryptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransformationMethod transformationMethod2 = fragmentInputPasswordMainBinding.password2Edt.getTransformationMethod();
                // The same masked and visible switch as for the first field, applied to the
                // confirmation field.
                if (NullUtils.isNull(transformationMethod2) || transformationMethod2 instanceof SingleLineTransformationMethod || transformationMethod2 instanceof HideReturnsTransformationMethod) {
                    fragmentInputPasswordMainBinding.password2Edt.setTransformationMethod(new PasswordTransformationMethod());
                    fragmentInputPasswordMainBinding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
                } else {
                    fragmentInputPasswordMainBinding.password2Edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    fragmentInputPasswordMainBinding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                    fragmentInputPasswordMainBinding.password2Edt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                fragmentInputPasswordMainBinding.password2Edt.setSelection(fragmentInputPasswordMainBinding.password2Edt.length());
            }
        });

        fragmentInputPasswordMainBinding.deletePassword1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs afterTextChanged, which resets isValidPassword and
                // disables the button.
                fragmentInputPasswordMainBinding.password1Edt.setText(null);
            }
        });
        // Both fields get the same input filters from PasswordFilters. setFilters replaces any
        // filters the layout defined.
        fragmentInputPasswordMainBinding.password1Edt.setFilters(PasswordFilters.getFilters());
        fragmentInputPasswordMainBinding.password2Edt.setFilters(PasswordFilters.getFilters());
        fragmentInputPasswordMainBinding.password1Edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is shown only while the field has focus and is not empty; losing
                // focus always hides it.
                if (hasFocus) {
                    if (TextUtils.isEmpty(fragmentInputPasswordMainBinding.password1Edt.getText())) {
                        fragmentInputPasswordMainBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                    } else {
                        fragmentInputPasswordMainBinding.deletePassword1Iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragmentInputPasswordMainBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                }
            }
        });
        fragmentInputPasswordMainBinding.password1Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is marked invalid without calling the validator. Non-empty text
                // is checked again on every change, and the clear icon follows focus as in the
                // focus listener.
                if (s.length() > 0) {
                    isValidPassword = InputValidator.isValidPassword(s.toString());
                    if (fragmentInputPasswordMainBinding.password1Edt.hasFocus()) {
                        fragmentInputPasswordMainBinding.deletePassword1Iv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentInputPasswordMainBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isValidPassword = false;
                    fragmentInputPasswordMainBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                }
                // The button state is checked again after every edit, so clearing or breaking
                // either field disables it at once.
                checkPasswordValidState();
            }
        });
        fragmentInputPasswordMainBinding.deletePassword2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the first field, clearing this one runs the watcher that resets
                // isValidPasswordAgain.
                fragmentInputPasswordMainBinding.password2Edt.setText(null);
            }
        });
        fragmentInputPasswordMainBinding.password2Edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(fragmentInputPasswordMainBinding.password2Edt.getText())) {
                        fragmentInputPasswordMainBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                    } else {
                        fragmentInputPasswordMainBinding.deletePassword2Iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragmentInputPasswordMainBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                }
            }
        });
        fragmentInputPasswordMainBinding.password2Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Each field is checked against the same rule on its own; matching the first
                    // field is left to the click handler.
                    isValidPasswordAgain = InputValidator.isValidPassword(s.toString());
                    if (fragmentInputPasswordMainBinding.password2Edt.hasFocus()) {
                        fragmentInputPasswordMainBinding.deletePassword2Iv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentInputPasswordMainBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isValidPasswordAgain = false;
                    fragmentInputPasswordMainBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                }
                checkPasswordValidState();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding together with the view; initView binds it again.
        fragmentInputPasswordMainBinding = null;
    }

    private void checkPasswordValidState() {
        // Both flags must be true. A single valid field leaves the button unclickable and
        // unselected.
        if (isValidPassword && isValidPasswordAgain) {
            fragmentInputPasswordMainBinding.registerIv.setClickable(true);
            fragmentInputPasswordMainBinding.registerIv.setSelected(true);
        } else {
            fragmentInputPasswordMainBinding.registerIv.setClickable(false);
            fragmentInputPasswordMainBinding.registerIv.setSelected(false);
        }
    }

    @Override
    public void registerSuccess() {
        // Removes this fragment from the back stack before passing step 7 to the shared view
        // model.
        requireActivity().getSupportFragmentManager().popBackStack();
        loginViewModel.modifyStep(7);
    }

    @Override
    public void showLoading() {
        // The popup is built once on first use and then reused, shown centred over this fragment's
        // root view.
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        defaultLoadingPopupWindow.showCenter(fragmentInputPasswordMainBinding.getRoot());
    }

    @Override
    public void hideLoading() {
        if (defaultLoadingPopupWindow != null) {
            // toggle is called only while the popup is showing. If no popup was created or none is
            // showing, nothing happens.
            if (defaultLoadingPopupWindow.isShowing()) {
                defaultLoadingPopupWindow.toggle();
            }
        }
    }

}
