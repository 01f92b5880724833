/*
 * Screen for entering and confirming a new password, driven by an activity-scoped LoginViewModel
 * and a ModifyPasswordPresenter. initViewModel and initViews set up the view model and binding,
 * and initListeners then wires visibility toggles, clear icons, focus handlers and text watchers
 * onto both fields. Each watcher validates its field with AccountValidator, stores the result in
 * password1Valid or password2Valid and calls updateConfirmButton, which makes the confirm view
 * clickable only when both flags are true. On confirm the two texts must match before the verify
 * code, area code and new password go to the presenter. The binding must be set before
 * initListeners or updateConfirmButton run, and it is cleared again in onDestroyView.
 */
package com.pelbero.obsbot.start.ui.login;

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

import toast.ToastUtils;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.databinding.FragmentModifyForgetPasswordMainBinding;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;
import com.pelbero.obsbot.start.widget.DefaultLoadingPopupWindow;

import annotation.BindPresenter;

import presenter.ModifyPasswordPresenter;

import validation.AccountValidator;
import validation.InputFilterFactory;

import util.CheckUtils;
import util.ViewStyler;

@BindPresenter(ModifyPasswordPresenter.class)
public class ModifyPasswordFragment extends BaseAppXFragment<Object, ModifyPasswordPresenter>
        implements LoadingView {

    /**
     * Set in initViews and nulled in onDestroyView; every listener and updateConfirmButton
     * dereferences it, so none of them may run outside that window.
     */
    public FragmentModifyForgetPasswordMainBinding binding;
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance other fragments
     * of that activity get, and it supplies the verify code and area code used on confirm.
     */
    public LoginViewModel loginViewModel;
    public DefaultLoadingPopupWindow loadingPopup;

    /**
     * Last validation result of each field; both start false and return to false whenever their
     * field becomes empty, which keeps the confirm view disabled.
     */
    public boolean password1Valid = false;
    public boolean password2Valid = false;

    @Override
    public void onFragmentResume() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_forget_password_main;
    }

    @Override
    public void initListeners() {
        binding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the back stack without calling loginViewModel.changeState, unlike
                // popBackAndNotify.
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });

        binding.password1EncryptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null, SingleLine or HideReturns transformation counts as visible text, so the
                // tap masks it; anything else, such as an existing PasswordTransformationMethod,
                // counts as masked and the tap reveals it. Example: masked field, first tap
                // reveals with HideReturns, second tap matches HideReturns and masks again.
                if (CheckUtils.isNull(binding.password1Edt.getTransformationMethod()) || binding.password1Edt.getTransformationMethod() instanceof SingleLineTransformationMethod
                        || binding.password1Edt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    binding.password1Edt.setTransformationMethod(new PasswordTransformationMethod());
                    binding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
                } else {
                    binding.password1Edt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    binding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                    // Applied after setInputType so HideReturns is the transformation left in
                    // place, which the next tap's check recognises as the visible state.
                    binding.password1Edt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                binding.password1Edt.setSelection(binding.password1Edt.length());
            }
        });

        // Same toggle as the first field, applied to the second field and its own icon.
        binding.password2EncryptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtils.isNull(binding.password2Edt.getTransformationMethod()) || binding.password2Edt.getTransformationMethod() instanceof SingleLineTransformationMethod
                        || binding.password2Edt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    binding.password2Edt.setTransformationMethod(new PasswordTransformationMethod());
                    binding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
                } else {
                    binding.password2Edt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    binding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                    binding.password2Edt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                binding.password2Edt.setSelection(binding.password2Edt.length());
            }
        });

        binding.deletePassword1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty Editable, which resets
                // password1Valid, hides this icon and disables confirm.
                binding.password1Edt.setText(null);
            }
        });

        // Input filters act before text reaches the field, so the watchers below validate only the
        // filtered text.
        binding.password1Edt.setFilters(InputFilterFactory.create());
        binding.password2Edt.setFilters(InputFilterFactory.create());

        // The clear icon is visible only while this field has focus and holds text; losing focus
        // always hides it.
        binding.password1Edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(binding.password1Edt.getText())) {
                        binding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                    } else {
                        binding.deletePassword1Iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                }
            }
        });


        binding.password1Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // 校验密码格式
                    boolean isValid = AccountValidator.isValidPassword(s.toString());
                    password1Valid = isValid;

                    // Text can change while the field is unfocused, so focus is checked again here
                    // rather than always showing the icon.
                    if (binding.password1Edt.hasFocus()) {
                        binding.deletePassword1Iv.setVisibility(View.VISIBLE);
                    } else {
                        binding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    password1Valid = false;
                    binding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                }
                // Recomputed after every edit so the confirm state follows both current flags.
                updateConfirmButton();
            }
        });

        binding.deletePassword2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the first field, clearing here runs the watcher below and sets
                // password2Valid to false.
                binding.password2Edt.setText(null);
            }
        });

        // Mirrors the first field's focus rule for the second clear icon.
        binding.password2Edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(binding.password2Edt.getText())) {
                        binding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                    }else {
                        binding.deletePassword2Iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                }
            }
        });

        binding.password2Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // 校验密码格式
                    boolean isValid = AccountValidator.isValidPassword(s.toString());
                    // The second field is checked against the same format rule as the first;
                    // matching the two happens only on confirm.
                    password2Valid = isValid;

                    if (binding.password2Edt.hasFocus()) {
                        binding.deletePassword2Iv.setVisibility(View.VISIBLE);
                    } else {
                        binding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    password2Valid = false;
                    binding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                }
                updateConfirmButton();
            }
        });

        // Only reachable when updateConfirmButton has made the view clickable, meaning both fields
        // passed format validation.
        binding.confirmModifyPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden for each field's window token before the result of the
                // check is shown.
                getPresenter().hideSoftInput(context ,
                        binding.password1Edt.getWindowToken());
                getPresenter().hideSoftInput(context,
                        binding.password2Edt.getWindowToken());

                String password1 = binding.password1Edt.getText().toString();
                String password2 = binding.password2Edt.getText().toString();

                // Exact, case-sensitive comparison. Example: "Abc12345" and "Abc12346" both pass
                // format validation but differ, so only the toast is shown and no request is made.
                if (password1.equals(password2)) {
                    // 执行修改密码逻辑
                    getPresenter().modifyPassword((AppCompatActivity) requireActivity(),
                            loginViewModel.getVerifyCode(),
                            loginViewModel.getAreaCode(),
                            password1);
                } else {
                    // The message string comes from the shared res module's R class, not this
                    // module's R.
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.account_pwd_different);
                }
            }
        });
        // setOnClickListener makes the view clickable, so the state from both flags is reapplied.
        updateConfirmButton();
    }

    @Override
    public void initViewModel() {
        // Scoping to requireActivity rather than the fragment makes the verify code and area code
        // set earlier in the same activity visible here.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
    }

    @Override
    public void initViews(View view) {
        // Binds the already inflated view from getLayoutId instead of inflating again.
        binding = FragmentModifyForgetPasswordMainBinding.bind(view);
        ViewStyler.styleTitle(context, binding.forgetTitleTv);
        ViewStyler.styleViews(context, new View[]{
                binding.password1Edt,
                binding.password2Edt,
                binding.passwordRuleTv,
                binding.confirmModifyPasswordTv});
        // Both flags are still false at this point, so the confirm view starts disabled.
        updateConfirmButton();
    }

    /**
     * 更新确认按钮状态
     */
    public final void updateConfirmButton() {
        if (password1Valid && password2Valid) {
            binding.confirmModifyPasswordTv.setClickable(true);
            // The selected state mirrors clickability so the view's appearance can follow whether
            // confirm is allowed.
            binding.confirmModifyPasswordTv.setSelected(true);
        } else {
            binding.confirmModifyPasswordTv.setClickable(false);
            binding.confirmModifyPasswordTv.setSelected(false);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void showLoading() {
        // Created once on first use and reused for later calls.
        if (loadingPopup == null) {
            loadingPopup = new DefaultLoadingPopupWindow(requireActivity());
        }
        loadingPopup.showPopup(binding.getRoot());
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called or the popup is already closed.
        if (loadingPopup != null && loadingPopup.isPopupShowing()) {
            loadingPopup.dismissPopup();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the view is destroyed keeps the fragment from holding the old
        // view tree.
        binding = null;
    }

    /**
     * 关闭当前页面并通知ViewModel
     */
    public void popBackAndNotify() {
        // 关闭修改密码页面
        requireActivity().getSupportFragmentManager().popBackStack();

        // 通知ViewModel
        loginViewModel.changeState(7);
    }
}
