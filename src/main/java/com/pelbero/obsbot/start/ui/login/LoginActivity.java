/*
 * Hosts the login flow in a single container. It starts with a LoginFragment and swaps in other
 * steps when the activity-scoped LoginViewModel reports a navigation step. initData creates the
 * view model, turns auto-login off, and skips the flow entirely when a user is already signed in.
 * eventListener then observes the steps, so it needs loginViewModel to be set by initData first.
 * Step fragments are created on first use and cached in fields for reuse, and resources are
 * returned through ResourcesAdapter according to orientation.
 */
package com.pelbero.obsbot.start.ui.login;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.base.LanguageBaseActivity;
import com.pelbero.obsbot.start.databinding.ActivityLoginMainBinding;
import com.pelbero.obsbot.start.ui.MainActivity;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import java.util.Objects;

import presenter.BasePresenter;

import account.AccountManager;

import viewutil.ResourcesAdapter;

public class LoginActivity extends LanguageBaseActivity<LoadingView, BasePresenter<LoadingView>> implements LoadingView {

    public ActivityLoginMainBinding binding;
    LoginFragment loginFragment;
    LoginViewModel loginViewModel;

    @Override
    public View contentView() {
        // Inflated here, so binding is null until contentView runs.
        binding = ActivityLoginMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {

    }

    @Override
    public void eventListener() {
        // Switch the shown fragment according to the navigation step
        loginViewModel.observeNavigation(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The fragment now in the container is checked first, so a step that is already
                // shown is neither replaced nor pushed onto the back stack a second time.
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.login_fly);
                // Null steps are ignored, and any value other than 1 to 7 does nothing.
                if (Objects.nonNull(integer)) {
                    if (integer == 1) {
                        if (!(current instanceof PhoneRegisterFragment)) {
                            if (Objects.isNull(phoneRegisterFragment)) {
                                phoneRegisterFragment = new PhoneRegisterFragment();
                            }
                            // Each step reuses its cached fragment, replaces the container with an
                            // enter animation and no exit animation, and is added to the back
                            // stack under its own name so back returns to the previous step.
                            // Mapping: 1 phone register, 2 email register, 3 password input, 4
                            // forget password, 5 modify password, 6 email verification code, 7
                            // leave for MainActivity.
                            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.login_fragment_enter, 0).replace(R.id.login_fly, phoneRegisterFragment).addToBackStack("phone").commit();

                        }
                    }else if (integer == 3) {
                        if (!(current instanceof InputPasswordFragment)) {
                            if (Objects.isNull(inputPasswordFragment)) {
                                inputPasswordFragment = new InputPasswordFragment();
                            }
                            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.login_fragment_enter, 0).replace(R.id.login_fly, inputPasswordFragment).addToBackStack("inputPassword").commit();

                        }
                    } else if (integer == 2) {
                        if (!(current instanceof EmailRegisterFragment)) {
                            if (Objects.isNull(emailRegisterFragment)) {
                                emailRegisterFragment = new EmailRegisterFragment();
                            }
                            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.login_fragment_enter, 0).replace(R.id.login_fly, emailRegisterFragment).addToBackStack("email").commit();

                        }
                    } else if (integer==6){
                        if (!(current instanceof EmailVerificationCodeFragment)) {
                            if (Objects.isNull(emailVerificationCodeFragment)) {
                                emailVerificationCodeFragment = new EmailVerificationCodeFragment();
                            }
                            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.login_fragment_enter, 0).replace(R.id.login_fly, emailVerificationCodeFragment).addToBackStack("email_verification_code").commit();

                        }
                    }else if (integer == 4) {
                        if (!(current instanceof ForgetPasswordFragment )) {
                            if (Objects.isNull(forgetPasswordFragment)) {
                                forgetPasswordFragment = new ForgetPasswordFragment();
                            }
                            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.login_fragment_enter, 0).replace(R.id.login_fly, forgetPasswordFragment).addToBackStack("account_forget_pwd").commit();

                        }
                    }else if (integer == 5) {
                        if (!(current instanceof ModifyPasswordFragment )) {
                            if (Objects.isNull(modifyPasswordFragment)) {
                                modifyPasswordFragment = new ModifyPasswordFragment();
                            }
                            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.login_fragment_enter, 0).replace(R.id.login_fly, modifyPasswordFragment).addToBackStack("account_password_change").commit();

                        }
                    }else if (integer ==7){
                        // Step 7 ends the login flow: MainActivity is opened and this activity
                        // finishes.
                        jumpActivity(MainActivity.class, null);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        // Both branches pass the same 375 to ResourcesAdapter; only the landscape or portrait
        // variant differs, chosen from the current configuration's orientation.
        int orientation = resources.getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏

            return ResourcesAdapter.getLandscapeResources(resources, 375);
        } else {
            return ResourcesAdapter.getPortraitResources(resources, 375);
        }

    }

    @Override
    public void initData() {
        // Scoped to this activity, so fragments that ask the activity's ViewModelProvider get this
        // same instance.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // Auto-login is switched off every time this runs, before the current user is checked.
        AccountManager.getInstance().setAutoLogin(false);
        if (Objects.nonNull(AccountManager.getInstance().getCurrentUser())) {
            // An existing current user skips the login screens entirely.
            jumpActivity(MainActivity.class, null);
            finish();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_fly);
            // After recreation the fragment manager restores the container's fragment itself, so a
            // LoginFragment is added only when the container is empty; otherwise the restored one
            // stays and loginFragment remains null.
            if (fragment == null) {
                loginFragment = new LoginFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.login_fly, loginFragment).commit();
            }
        }
    }

    /**
     * Cached step fragments, each created on its first navigation and reused afterwards; they
     * start out null again whenever the activity is recreated.
     */
    PhoneRegisterFragment phoneRegisterFragment;
    InputPasswordFragment inputPasswordFragment;
    EmailRegisterFragment emailRegisterFragment;
    ForgetPasswordFragment forgetPasswordFragment;
    EmailVerificationCodeFragment emailVerificationCodeFragment;
    ModifyPasswordFragment modifyPasswordFragment;

}
