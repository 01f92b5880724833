/*
 * Hosts the login flow. initData either sends a user who already has a login token to the main
 * page, or adds a LoginFragment and asks for missing network and phone-state permissions.
 * eventListener watches the step value held by the activity-scoped LoginViewModel. Each step
 * number swaps a matching fragment into the login_fly container and pushes it on the back stack,
 * while step 7 closes the activity and opens the main page. ModifyPasswordFragment gets the same
 * view model through its activity and calls modifyStep(7) to finish the flow. initData must run
 * before eventListener, because the observer is registered on the view model that initData
 * creates.
 */
package com.pelbero.obsbot.start.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.util2.RouterNavigator;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.databinding.ActivityLoginMainBinding;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import presenter.BasePresenter;

public class LoginActivity extends LanguageBaseActivity<LoadingView, BasePresenter<LoadingView>> implements LoadingView {
    /**
     * Activity-scoped view model; the steps it emits drive which fragment fills login_fly.
     */
    private LoginViewModel loginViewModel;
    /**
     * The fragments below are created on first use and then cached, so returning to a step reuses
     * the same instance instead of building a new one.
     */
    private PhoneRegisterFragment phoneRegisterFragment;
    private InputPasswordFragment inputPasswordFragment;
    private EmailRegisterFragment emailRegisterFragment;
    private EmailVerificationCodeFragment emailVerificationCodeFragment;
    private ForgetPasswordFragment forgetPasswordFragment;
    private ModifyPasswordFragment modifyPasswordFragment;
    private BindAccountFragment bindAccountFragment;

    @Override
    public View contentView() {
        // The binding is not kept. Views are reached afterwards by fragment lookups on container
        // ids.
        ActivityLoginMainBinding activityLoginMainBinding = ActivityLoginMainBinding.inflate(getLayoutInflater());
        return activityLoginMainBinding.getRoot();
    }


    @Override
    public void initView() {
    }

    @Override
    public void eventListener() {
        // Registered with this activity as owner, so each emitted step picks the fragment for
        // login_fly. A null step, or a value with no branch below (for example 9), changes
        // nothing.
        loginViewModel.addStepObservable(this, step -> {
            // Reading the fragment currently shown keeps a repeated step from pushing a duplicate.
            // For example, step 3 emitted twice finds InputPasswordFragment already in place and
            // skips the transaction.
            Fragment showFragment = getSupportFragmentManager().findFragmentById(R.id.login_fly);
            if (null != step) {
                if (step == 1) {
                    if (!(showFragment instanceof PhoneRegisterFragment)) {
                        if (null == phoneRegisterFragment) {
                            phoneRegisterFragment = new PhoneRegisterFragment();
                        }
                        // The enter animation plays on the incoming fragment and the pop-exit
                        // animation plays when it leaves through Back; the other two slots are 0,
                        // meaning no animation. addToBackStack lets Back or popBackStack return to
                        // the fragment that was shown before.
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(com.pelbero.obsbot.res.R.anim.login_fragment_outter, 0, 0, com.pelbero.obsbot.res.R.anim.login_fragment_enter2).replace(R.id.login_fly, phoneRegisterFragment).addToBackStack("phone").commit();
                    }
                } else if (step == 3) {
                    if (!(showFragment instanceof InputPasswordFragment)) {
                        if (null == inputPasswordFragment) {
                            inputPasswordFragment = new InputPasswordFragment();
                        }
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(com.pelbero.obsbot.res.R.anim.login_fragment_outter, 0, 0, com.pelbero.obsbot.res.R.anim.login_fragment_enter2).replace(R.id.login_fly, inputPasswordFragment).addToBackStack("inputPassword").commit();
                    }
                } else if (step == 2) {
                    if (!(showFragment instanceof EmailRegisterFragment)) {
                        if (null == emailRegisterFragment) {
                            emailRegisterFragment = new EmailRegisterFragment();
                        }
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(com.pelbero.obsbot.res.R.anim.login_fragment_outter, 0, 0, com.pelbero.obsbot.res.R.anim.login_fragment_enter2).replace(R.id.login_fly, emailRegisterFragment).addToBackStack("email").commit();
                    }
                } else if (step == 6) {
                    if (!(showFragment instanceof EmailVerificationCodeFragment)) {
                        if (null == emailVerificationCodeFragment) {
                            emailVerificationCodeFragment = new EmailVerificationCodeFragment();
                        }
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(com.pelbero.obsbot.res.R.anim.login_fragment_outter, 0, 0, com.pelbero.obsbot.res.R.anim.login_fragment_enter2).replace(R.id.login_fly, emailVerificationCodeFragment).addToBackStack("email_verification_code").commit();
                    }
                } else if (step == 4) {//忘记密码
                    if (!(showFragment instanceof ForgetPasswordFragment)) {
                        if (null == forgetPasswordFragment) {
                            forgetPasswordFragment = new ForgetPasswordFragment();
                        }
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(com.pelbero.obsbot.res.R.anim.login_fragment_outter, 0, 0, com.pelbero.obsbot.res.R.anim.login_fragment_enter2).replace(R.id.login_fly, forgetPasswordFragment).addToBackStack("account_forget_pwd").commit();
                    }

                } else if (step == 5) {//修改密码
                    if (!(showFragment instanceof ModifyPasswordFragment)) {
                        if (null == modifyPasswordFragment) {
                            modifyPasswordFragment = new ModifyPasswordFragment();
                        }
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(com.pelbero.obsbot.res.R.anim.login_fragment_outter, 0, 0, com.pelbero.obsbot.res.R.anim.login_fragment_enter2).replace(R.id.login_fly, modifyPasswordFragment).addToBackStack("account_password_change").commit();
                    }
                } else if (step == 8) {
                    //第三方授权登录绑定账号
                    if (!(showFragment instanceof BindAccountFragment)) {
                        if (null == bindAccountFragment) {
                            bindAccountFragment = new BindAccountFragment();
                        }
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(com.pelbero.obsbot.res.R.anim.login_fragment_outter, 0, 0, com.pelbero.obsbot.res.R.anim.login_fragment_enter2).replace(R.id.login_fly, bindAccountFragment).addToBackStack("account_third_binding").commit();
                    }

                } else if (step == 7) {
                    // Step 7 ends the login flow: the activity finishes and the main route opens.
                    // ModifyPasswordFragment.loginSuccess emits this step after a successful
                    // password change.
                    finish();
                    goMainPage();
                }
            }
        });
    }

    @Override
    public void initData() {
        // 判断是否已经登录
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        //判断本地是否有用户token，如果有则跳转
        AccountManager.obtain().syncUser(false);
        // With a token present, the login UI is skipped entirely: no fragment is added and no
        // permission is requested.
        if (null != AccountManager.obtain().getUserLoginTokenBean()) {
            goMainPage();
            finish();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After the activity is recreated, the fragment manager restores the existing
            // LoginFragment, so a new one is added only when the container is empty.
            if (fragmentManager.findFragmentById(R.id.login_content) == null) {
                LoginFragment loginFragment = new LoginFragment();
                fragmentManager.beginTransaction().add(R.id.login_content, loginFragment).commit();
            }
            // Each missing permission is requested on its own call, all with request code 1; a
            // permission that is already granted is skipped.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                UnitTest.logTemp(UnitTest.DATA_SYNC, "CHANGE_NETWORK_STATE 权限未申请");
                requestPermissions(new String[]{Manifest.permission.CHANGE_NETWORK_STATE}, 1);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                UnitTest.logTemp(UnitTest.DATA_SYNC, "READ_PHONE_STATE 权限未申请");
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                UnitTest.logTemp(UnitTest.DATA_SYNC, "ACCESS_NETWORK_STATE 权限未申请");
                requestPermissions(new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 1);
            }
        }

    }

    private void goMainPage() {
        // Navigation goes through the router by path string rather than through an explicit
        // Intent.
        RouterNavigator.navigateTo("/APP/com.pelbero.live/main");
    }


}
