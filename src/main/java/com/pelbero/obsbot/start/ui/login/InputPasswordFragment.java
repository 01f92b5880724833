/*
 * Drives the password step of registration: two password fields are checked as the user types, and
 * the register button works only while both are valid. Each field's text watcher recomputes its
 * own validity flag and then calls updateRegisterButtonState, so the two flags are the shared
 * state that gates the button. Tapping register hides the keyboard and compares the two entries.
 * When they match, it hands the data held in the activity-scoped LoginViewModel to the presenter.
 * A loading popup is created on first use and reused, and the back control pops the fragment back
 * stack.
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
import com.pelbero.obsbot.start.databinding.FragmentInputPasswordMainBinding;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;
import com.pelbero.obsbot.start.widget.DefaultLoadingPopupWindow;

import annotation.BindPresenter;

import loginpresenter.InputPasswordPresenter;

import passwordcheck.AccountValidator;
import input.PasswordFilters;

import viewutil.TransformationChecker;
import viewutil.ViewStyler;

import requestconfig.RequestKeys;

@BindPresenter(InputPasswordPresenter.class)
public class InputPasswordFragment extends BaseAppXFragment<Object, InputPasswordPresenter> implements LoadingView {


    /**
     * Obtained from the activity's ViewModelProvider in initViewModel, so it is the same instance
     * LoginActivity observes for navigation; it stays null until that call.
     */
    private LoginViewModel viewModel;
    private FragmentInputPasswordMainBinding binding;
    /**
     * Validity of each field as last computed by its text watcher; both start false so the
     * register button begins disabled.
     */
    private boolean password1Valid = false;
    private boolean password2Valid = false;
    /**
     * Created on the first showLoading and reused after that; hideLoading does nothing while it is
     * null or not showing.
     */
    private DefaultLoadingPopupWindow loadingPopup;

    // The register button is only enabled when both password fields are valid
    private void updateRegisterButtonState() {
        if (password1Valid && password2Valid) {
            // Clickable and selected are always set together so they never disagree; initView sets
            // the same false pair as the starting state.
            binding.registerIv.setClickable(true);
            binding.registerIv.setSelected(true);
        } else {
            binding.registerIv.setClickable(false);
            binding.registerIv.setSelected(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input_password_main;
    }

    @Override
    public void initView(View mRootView) {
        // The binding is bound to the root view passed in rather than inflated, and it is cleared
        // again in onDestroyView, so every view access below needs the view to exist.
        binding = FragmentInputPasswordMainBinding.bind(mRootView);


        ViewStyler.applyStyle(mContext, binding.registerTitleTv);
        ViewStyler.applyStyles(mContext, binding.password1Edt, binding.password2Edt, binding.passwordRuleTv, binding.registerIv);
        // Starts disabled to match both validity flags being false; only updateRegisterButtonState
        // turns it on.
        binding.registerIv.setClickable(false);
        binding.registerIv.setSelected(false);
    }

    @Override
    public void hideLoading() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismissOnMainThread();
        }
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentStop() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views once the view is destroyed; listeners and
        // showLoading rely on binding, so they must not run after this point.
        binding = null;
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void showLoading() {
        if (loadingPopup == null) {
            loadingPopup = new DefaultLoadingPopupWindow(requireActivity());
        }
        // Anchored to the fragment's root view, so binding must be non-null when this is called.
        loadingPopup.showCenter(binding.getRoot());
    }

    @Override
    public void initListeners() {
        binding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the activity's back stack, returning to whichever step added this fragment.
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });
        binding.registerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields' window tokens are passed so the keyboard is hidden whichever field
                // had focus.
                getPresenter().hideKeyboard(mContext, binding.password1Edt.getWindowToken());
                getPresenter().hideKeyboard(mContext, binding.password2Edt.getWindowToken());


                String password = binding.password1Edt.getText().toString();
                String password2 = binding.password2Edt.getText().toString();
                // Matching is an exact, case-sensitive string comparison; for example "abc1" and
                // "ABC1" differ, so only the mismatch toast is shown and the presenter is not
                // called.
                if (password.equals(password2)) {
                    // The text typed here is sent along with the account, the stored password
                    // value and the agreement flag read from the shared view model, plus the
                    // client type from RequestKeys; the cast requires the host activity to be an
                    // AppCompatActivity.
                    getPresenter().register(((AppCompatActivity) requireActivity()), viewModel.getPassword(), viewModel.getAccount(), password, RequestKeys.clientType, viewModel.isAgreed());
                } else {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.account_pwd_different);
                }
            }
        });

        // Toggle between masked and plain password text
        binding.password1EncryptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field that is not masked, or that uses a single-line or hide-returns method,
                // switches to masked; only a masked field switches to visible, so repeated taps
                // alternate between the two.
                if (!TransformationChecker.isPasswordMasked(binding.password1Edt.getTransformationMethod()) || binding.password1Edt.getTransformationMethod() instanceof SingleLineTransformationMethod || binding.password1Edt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    binding.password1Edt.setTransformationMethod(new PasswordTransformationMethod());
                    binding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
                } else {
                    // The visible-password input type is set before the hide-returns method so the
                    // text shows in plain form, and the icon swaps to match.
                    binding.password1Edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    binding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                    binding.password1Edt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Puts the cursor back at the end of the text after the switch.
                binding.password1Edt.setSelection(binding.password1Edt.length());
            }
        });
        binding.password2EncryptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for the first field, applied to the second field and its own
                // icon.
                if (!TransformationChecker.isPasswordMasked(binding.password2Edt.getTransformationMethod()) || binding.password2Edt.getTransformationMethod() instanceof SingleLineTransformationMethod || binding.password2Edt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    binding.password2Edt.setTransformationMethod(new PasswordTransformationMethod());
                    binding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
                } else {
                    binding.password2Edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    binding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                    binding.password2Edt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                binding.password2Edt.setSelection(binding.password2Edt.length());
            }
        });

        binding.deletePassword1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing through setText fires the text watcher below, which resets
                // password1Valid, hides this icon and disables the register button.
                binding.password1Edt.setText(null);
            }
        });

        // Both fields share the same input filters, so only text that passes them reaches the text
        // watchers.
        binding.password1Edt.setFilters(PasswordFilters.getFilters());
        binding.password2Edt.setFilters(PasswordFilters.getFilters());


        binding.password1Edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the clear icon shows only when there is text; on losing focus
                // it is always hidden.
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
                // Empty text is never valid and hides the clear icon. Non-empty text is checked
                // with AccountValidator and shows the icon only while the field has focus.
                // Example: clearing a valid entry sets the flag false and disables the button even
                // if the other field is valid.
                if (s.length() > 0) {
                    password1Valid = AccountValidator.isValid(s.toString());
                    if (binding.password1Edt.hasFocus()) {
                        binding.deletePassword1Iv.setVisibility(View.VISIBLE);
                    } else {
                        binding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    password1Valid = false;
                    binding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                }

                // Runs on every change so the button follows both flags at once.
                updateRegisterButtonState();
            }
        });

        binding.deletePassword2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.password2Edt.setText(null);
            }
        });


        // Mirrors the first field's focus, clear-icon and validity handling for the second field
        // and password2Valid.
        binding.password2Edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(binding.password2Edt.getText())) {
                        binding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                    } else {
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
                    password2Valid = AccountValidator.isValid(s.toString());
                    if (binding.password2Edt.hasFocus()) {
                        binding.deletePassword2Iv.setVisibility(View.VISIBLE);
                    } else {
                        binding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    password2Valid = false;
                    binding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                }

                updateRegisterButtonState();
            }
        });
    }

    @Override
    public void initViewModel() {
        // Scoped to the activity, so this fragment shares its LoginViewModel with LoginActivity.
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
    }

    public void returnToPreviousStep() {
        // Pops this fragment, then posts navigation step 7, which LoginActivity's observer handles
        // by opening MainActivity and finishing itself.
        requireActivity().getSupportFragmentManager().popBackStack();
        viewModel.navigateTo(7);
    }

}
