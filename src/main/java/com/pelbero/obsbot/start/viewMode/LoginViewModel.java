/*
 * Holds the state shared by the screens of a login, registration and password flow for as long as
 * the ViewModel lives. Country code and current step are observable values that screens set and
 * react to. Accounts, verification codes, password, the agreement flag and third-party login
 * details are plain fields that one screen sets for a later one to read. Nothing here validates or
 * clears them, so each value persists until it is overwritten.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean;

public class LoginViewModel extends ViewModel {

    /**
     * Step codes 1 to 8 are passed to modifyStep and delivered to step observers; nothing here
     * enforces that range, so any int can be posted.
     */
    public static final int GO_PHONE_REGISTER = 1;
    public static final int GO_EMAIL_REGISTER = 2;
    public static final int GO_INPUT_PASSWORD = 3;
    public static final int GO_FORGET_PASSWORD = 4;
    public static final int GO_MODIFY_PASSWORD = 5;
    public static final int GO_EMAIL_VERIFICATION = 6;
    public static final int GO_MAIN_PAGE = 7;
    public static final int GO_BIND_ACCOUNT = 8;
    private String currentVerificationCode;
    private String currentAccount;
    /**
     * Held in memory as plain text for the lifetime of the ViewModel.
     */
    private String password;
    //忘记密码账号
    private String forgetPasswordAccount;
    private String registerAccount;
    //忘记密码验证码
    private String forgetPasswordVerification;
    /**
     * An int, not a boolean; this class only stores and returns it, so the meaning of each value
     * is set by its callers.
     */
    private int forgetPasswordByPhone;
    /**
     * Country code as observable data; getCountryCode reads its current value directly instead of
     * observing it.
     */
    private final SimplePeekLiveData<String> countryCodeLiveData = new SimplePeekLiveData<>();
    /**
     * Current step of the flow; screens subscribe through addStepObservable and change it through
     * modifyStep.
     */
    private final SimplePeekLiveData<Integer> stepLiveData = new SimplePeekLiveData<>();
    private boolean isAgreeRemoPushTag;
    // 第三方登入账号
    private ThirdPlatformsLoginBean thirdPlatformsLoginBean;

    public String getCountryCode() {
        return countryCodeLiveData.getValue();
    }

    public void modifyCountryCode(String countryCode) {
        countryCodeLiveData.setValue(countryCode);
    }

    /**
     * With an owner, the observer follows that lifecycle. With a null owner it is registered
     * through observeForever and keeps receiving steps until it is removed.
     */
    public void addStepObservable(LifecycleOwner lifecycleOwner, @NonNull Observer<Integer> stepObserver) {
        if (lifecycleOwner != null) {
            stepLiveData.observe(lifecycleOwner, stepObserver);
        } else {
            stepLiveData.observeForever(stepObserver);
        }
    }

    /**
     * Pushes the step into stepLiveData, which is what observers added through addStepObservable
     * watch.
     */
    public void modifyStep(int step) {
        stepLiveData.setValue(step);
    }

    public void setCurrentAccount(String currentAccount) {
        this.currentAccount = currentAccount;
    }

    public String getCurrentAccount() {
        return currentAccount;
    }

    public String getForgetPasswordAccount() {
        return forgetPasswordAccount;
    }

    public void setForgetPasswordAccount(String forgetPasswordAccount) {
        this.forgetPasswordAccount = forgetPasswordAccount;
    }

    public void setCurrentVerificationCode(String currentVerificationCode) {
        this.currentVerificationCode = currentVerificationCode;
    }

    public String getCurrentVerificationCode() {
        return currentVerificationCode;
    }

    public String getForgetPasswordVerification() {
        return forgetPasswordVerification;
    }

    public void setForgetPasswordVerification(String forgetPasswordVerification) {
        this.forgetPasswordVerification = forgetPasswordVerification;
    }

    public int getForgetPasswordByPhone() {
        return forgetPasswordByPhone;
    }

    public void setForgetPasswordByPhone(int forgetPasswordByPhone) {
        this.forgetPasswordByPhone = forgetPasswordByPhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setRegisterAccount(String registerAccount) {
        this.registerAccount = registerAccount;
    }

    public String getRegisterAccount() {
        return registerAccount;
    }

    public boolean isAgreeRemoPushTag() {
        return isAgreeRemoPushTag;
    }

    public void setAgreeRemoPushTag(boolean agreeRemoPushTag) {
        isAgreeRemoPushTag = agreeRemoPushTag;
    }

    public ThirdPlatformsLoginBean getThirdPlatformsLoginBean() {
        return thirdPlatformsLoginBean;
    }

    /**
     * Overwrites any earlier third-party login details; passing null clears them.
     */
    public void setThirdPlatformsLoginBean(ThirdPlatformsLoginBean thirdPlatformsLoginBean) {
        this.thirdPlatformsLoginBean = thirdPlatformsLoginBean;
    }
}
