/*
 * Screen for setting or changing the account password, with two entry fields for the new password
 * and a confirm button. Each field's text watcher re-runs the password check on every edit and
 * stores the result in a flag; the confirm button is enabled only while both flags are true. On
 * confirm, the two texts must match before the presenter is asked to change the password, using
 * the account and verification code held by an activity-scoped view model. The presenter then
 * reports back through the loading and success callbacks. The binding assigned in initView must
 * exist before eventListener, initData or any callback touches it.
 */
package com.pelbero.obsbot.start.ui.account;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IModifyAccountPasswordContract;
import com.pelbero.obsbot.start.presenter.ModifyAccountPasswordPresenter;
import com.pelbero.obsbot.start.viewMode.AccountManagerViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentModifyPasswordPageBinding;

import annotation.BindPresenter;

import toast.ToastUtils;

import validation.InputValidator;
import input.PasswordFilters;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

/**
 * Fragment that acts as the contract's view and is tied to its presenter through the annotation.
 */
@BindPresenter(ModifyAccountPasswordPresenter.class)
public class ModifyAccountPasswordFragment extends BaseAppXFragment<IModifyAccountPasswordContract.View, ModifyAccountPasswordPresenter> implements IModifyAccountPasswordContract.View {

    /**
     * Result of the password check on the first field; set only by that field's text watcher and
     * false while the field is empty.
     */
    private boolean isValidPassword = false;
    /**
     * Same as isValidPassword but for the second field; the two flags are combined in
     * checkPasswordValidState.
     */
    private boolean isValidPasswordAgain = false;
    private FragmentModifyPasswordPageBinding fragmentModifyPasswordPageBinding;
    /**
     * Shared with the host activity, so it holds the account and verification code from earlier
     * screens.
     */
    private AccountManagerViewModel accountManagerViewModel;
    /**
     * Created on the first showLoading and reused after that.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    /**
     * Enables and highlights the confirm button only when both flags are true. For example, a
     * valid first field with an empty second field gives true and false, so the button stays
     * unclickable and unselected.
     */
    private void checkPasswordValidState() {
        if (isValidPassword && isValidPasswordAgain) {
            fragmentModifyPasswordPageBinding.modifyCompleteIv.setClickable(true);
            fragmentModifyPasswordPageBinding.modifyCompleteIv.setSelected(true);
        } else {
            fragmentModifyPasswordPageBinding.modifyCompleteIv.setClickable(false);
            fragmentModifyPasswordPageBinding.modifyCompleteIv.setSelected(false);
        }
    }


    @Override
    public int contentLayoutId() {
        return R.layout.fragment_modify_password_page;
    }

    @Override
    public void eventListener() {
        // The back icon pops the activity's fragment back stack rather than finishing the
        // activity.
        fragmentModifyPasswordPageBinding.quickIv.setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());

        // Toggles between hidden and visible password text
        fragmentModifyPasswordPageBinding.password1EncryptionIv.setOnClickListener(v -> {
            // A null, single-line or hide-returns transformation counts as visible and switches to
            // masked. Any other method, such as the password mask, switches to plain text, so each
            // tap flips the state.
            if (NullUtils.isNull(fragmentModifyPasswordPageBinding.password1Edt.getTransformationMethod())
                    || fragmentModifyPasswordPageBinding.password1Edt.getTransformationMethod() instanceof SingleLineTransformationMethod
                    || fragmentModifyPasswordPageBinding.password1Edt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                fragmentModifyPasswordPageBinding.password1Edt.setTransformationMethod(new PasswordTransformationMethod());
                fragmentModifyPasswordPageBinding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
            } else {
                // The visible-password input type is set before the transformation is swapped, so
                // the shown text is also not treated as a masked password field.
                fragmentModifyPasswordPageBinding.password1Edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                fragmentModifyPasswordPageBinding.password1EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                fragmentModifyPasswordPageBinding.password1Edt.setTransformationMethod(new HideReturnsTransformationMethod());
            }
            // Changing the transformation can move the cursor, so it is put back at the end of the
            // text.
            fragmentModifyPasswordPageBinding.password1Edt.setSelection(fragmentModifyPasswordPageBinding.password1Edt.length());
        });
        // Same visibility toggle as above, for the second field and its icon.
        fragmentModifyPasswordPageBinding.password2EncryptionIv.setOnClickListener(v -> {
            if (NullUtils.isNull(fragmentModifyPasswordPageBinding.password2Edt.getTransformationMethod())
                    || fragmentModifyPasswordPageBinding.password2Edt.getTransformationMethod() instanceof SingleLineTransformationMethod
                    || fragmentModifyPasswordPageBinding.password2Edt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                fragmentModifyPasswordPageBinding.password2Edt.setTransformationMethod(new PasswordTransformationMethod());
                fragmentModifyPasswordPageBinding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_off_n);
            } else {
                fragmentModifyPasswordPageBinding.password2Edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                fragmentModifyPasswordPageBinding.password2EncryptionIv.setImageResource(R.mipmap.btn_password_on_n);
                fragmentModifyPasswordPageBinding.password2Edt.setTransformationMethod(new HideReturnsTransformationMethod());
            }
            fragmentModifyPasswordPageBinding.password2Edt.setSelection(fragmentModifyPasswordPageBinding.password2Edt.length());
        });
        // Clearing the text fires the watcher below, which resets isValidPassword and hides this
        // icon.
        fragmentModifyPasswordPageBinding.deletePassword1Iv.setOnClickListener(v -> fragmentModifyPasswordPageBinding.password1Edt.setText(null));
        // Both fields get the same input filters, so each character typed is subject to the same
        // rules.
        fragmentModifyPasswordPageBinding.password1Edt.setFilters(PasswordFilters.getFilters());
        fragmentModifyPasswordPageBinding.password2Edt.setFilters(PasswordFilters.getFilters());
        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it.
        fragmentModifyPasswordPageBinding.password1Edt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentModifyPasswordPageBinding.password1Edt.getText())) {
                    fragmentModifyPasswordPageBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentModifyPasswordPageBinding.deletePassword1Iv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentModifyPasswordPageBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
            }
        });
        fragmentModifyPasswordPageBinding.password1Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is checked with the validator. The clear icon then follows focus,
                // because text can also change while the field is not focused.
                if (s.length() > 0) {
                    isValidPassword = InputValidator.isValidPassword(s.toString());
                    if (fragmentModifyPasswordPageBinding.password1Edt.hasFocus()) {
                        fragmentModifyPasswordPageBinding.deletePassword1Iv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentModifyPasswordPageBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Empty text is never valid and never shows the clear icon.
                    isValidPassword = false;
                    fragmentModifyPasswordPageBinding.deletePassword1Iv.setVisibility(View.INVISIBLE);
                }
                // Runs after every edit, so the button state follows the latest text in both
                // fields.
                checkPasswordValidState();
            }
        });
        // Clear, focus and text handling for the second field mirror the first, but update
        // isValidPasswordAgain.
        fragmentModifyPasswordPageBinding.deletePassword2Iv.setOnClickListener(v -> fragmentModifyPasswordPageBinding.password2Edt.setText(null));
        fragmentModifyPasswordPageBinding.password2Edt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(fragmentModifyPasswordPageBinding.password2Edt.getText())) {
                    fragmentModifyPasswordPageBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                } else {
                    fragmentModifyPasswordPageBinding.deletePassword2Iv.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentModifyPasswordPageBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
            }
        });
        fragmentModifyPasswordPageBinding.password2Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isValidPasswordAgain = InputValidator.isValidPassword(s.toString());
                    if (fragmentModifyPasswordPageBinding.password2Edt.hasFocus()) {
                        fragmentModifyPasswordPageBinding.deletePassword2Iv.setVisibility(View.VISIBLE);
                    } else {
                        fragmentModifyPasswordPageBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isValidPasswordAgain = false;
                    fragmentModifyPasswordPageBinding.deletePassword2Iv.setVisibility(View.INVISIBLE);
                }
                checkPasswordValidState();

            }
        });
        // Confirm handler. It hides the keyboard for both fields first, then compares the two
        // texts.
        fragmentModifyPasswordPageBinding.modifyCompleteIv.setOnClickListener(v -> {
            getMvpPresenter().hideInputMethodService(context, fragmentModifyPasswordPageBinding.password1Edt.getWindowToken());
            getMvpPresenter().hideInputMethodService(context, fragmentModifyPasswordPageBinding.password2Edt.getWindowToken());
            String userPassword1 = fragmentModifyPasswordPageBinding.password1Edt.getText().toString();
            String userPassword2 = fragmentModifyPasswordPageBinding.password2Edt.getText().toString();
            // Both fields can pass the validator and still differ. Only an exact match reaches the
            // presenter, which gets the first field's text plus the account and verification code
            // from the shared view model.
            if (userPassword1.equals(userPassword2)) {
                getMvpPresenter().modifyPassword((AppCompatActivity) requireActivity(), accountManagerViewModel.getHandleAccount(), userPassword1, accountManagerViewModel.getHandleVerificationCode());
            } else {
                ToastUtils.show(R.string.account_password_different);
            }
        });
        // Sets the button's starting state. Both flags start false, so the button begins disabled.
        checkPasswordValidState();
    }

    @Override
    public void initData() {
        // The view model is scoped to the activity, so this fragment sees the values stored by the
        // other account screens.
        accountManagerViewModel = new ViewModelProvider(requireActivity()).get(AccountManagerViewModel.class);
        UserInfoBean userInfoBean = AccountManager.obtain().getUserInfoBean();
        // With no cached user info, the title and hints keep their layout values.
        if (userInfoBean != null) {
            // Whether the account already has a password picks the texts: change-password texts if
            // it does, set-password texts if not.
            boolean hasPassword = userInfoBean.getHas_pwd_flag();
            if (hasPassword) {
                fragmentModifyPasswordPageBinding.modifyPasswordTitleTv.setText(getString(com.pelbero.obsbot.res.R.string.account_password_change));
                fragmentModifyPasswordPageBinding.password1Edt.setHint(getString(com.pelbero.obsbot.res.R.string.account_input_new_pwd));
                fragmentModifyPasswordPageBinding.password2Edt.setHint(getString(com.pelbero.obsbot.res.R.string.account_input_new_pwd_again));
            } else {
                fragmentModifyPasswordPageBinding.modifyPasswordTitleTv.setText(getString(com.pelbero.obsbot.res.R.string.account_password_set));
                fragmentModifyPasswordPageBinding.password1Edt.setHint(getString(R.string.account_input_pwd));
                fragmentModifyPasswordPageBinding.password2Edt.setHint(getString(com.pelbero.obsbot.res.R.string.account_input_pwd_again));
            }
        }
    }

    @Override
    public void initView(View view) {
        // The binding is created from the already inflated view, and every other method here
        // depends on it.
        fragmentModifyPasswordPageBinding = FragmentModifyPasswordPageBinding.bind(view);
        TypefaceUtils.applyMediumFont(context, fragmentModifyPasswordPageBinding.modifyPasswordTitleTv);
        TypefaceUtils.applyRegularFont(context, fragmentModifyPasswordPageBinding.password1Edt, fragmentModifyPasswordPageBinding.password2Edt, fragmentModifyPasswordPageBinding.passwordRuleTv, fragmentModifyPasswordPageBinding.modifyCompleteIv);
        // Saving view state is turned off for both fields, so the framework does not restore typed
        // passwords when the view is recreated.
        fragmentModifyPasswordPageBinding.password1Edt.setSaveEnabled(false);
        fragmentModifyPasswordPageBinding.password2Edt.setSaveEnabled(false);

    }

    /**
     * Called after the presenter succeeds. It shows a toast, gives the view model the new password
     * and asks it to sync user info.
     */
    @Override
    public void modifyPasswordSuccess() {
        ToastUtils.show(com.pelbero.obsbot.res.R.string.account_password_set_success);
        // Reads the first field again. It matched the second field when confirm was tapped.
        accountManagerViewModel.modifyPassword(fragmentModifyPasswordPageBinding.password1Edt.getText().toString());
        accountManagerViewModel.notifySyncUserInfo(6);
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
    public void showLoading() {
        // The popup is created lazily on the first call and reused on later calls.
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }
        defaultLoadingPopupWindow.showCenter(fragmentModifyPasswordPageBinding.getRoot());
    }

    @Override
    public void hideLoading() {
        // The popup is toggled only while it is showing, so calling this when nothing was shown,
        // or calling it twice, does nothing.
        if (defaultLoadingPopupWindow != null) {
            if (defaultLoadingPopupWindow.isShowing()) {
                defaultLoadingPopupWindow.toggle();
            }
        }
    }
}
