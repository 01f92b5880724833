/*
 * Keeps one shared holder for the signed-in user's login token and profile, reloading both from
 * PreferenceStore when needed. syncUser reads the stored account name and uses it as the key for
 * the token, then reads the profile from a fixed key. When asked to, it calls initToken so the
 * base class loads the platform tokens for that user id. getUserLoginTokenBean triggers this
 * reload whenever the token is unset, and clearAllData drops the cached login, the profile and
 * part of the base-class streaming state.
 */
package com.pelbero.obsbot.start.account;

import android.text.TextUtils;

import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;

import app.config.PreferenceStore;

/**
 * 管理的保存的登录的状态，保存当前的token
 */
public class AccountManager extends BaseAccountManager {

    private AccountManager() {
        super();
    }

    private UserInfoBean userInfoBean;


    public static class SingletonHolder {
        private static final AccountManager INSTANCE = new AccountManager();

        private SingletonHolder() {
        }
    }

    public static AccountManager obtain() {
        return AccountManager.SingletonHolder.INSTANCE;
    }


    public void clearAllData() {
        this.userLoginTokenBean = null;
        this.userInfoBean = null;
        this.clearData();
    }


    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public UserLoginTokenBean getUserLoginTokenBean() {
        // This can still return null: if no account name is stored, syncUser sets nothing and the
        // field stays null.
        if (userLoginTokenBean == null) {
            syncUser(true);
        }
        return userLoginTokenBean;
    }

    public void initToken() {
        // The guard is needed because initThirdToken reads the user id from this token.
        if (userLoginTokenBean == null) {
            return;
        }
        initThirdToken();
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public void setUserLoginTokenBean(UserLoginTokenBean userLoginTokenBean) {
        this.userLoginTokenBean = userLoginTokenBean;
    }


    public void syncUser(boolean sync) {
        String account = PreferenceStore.getInstance().getString("account");
        if (!TextUtils.isEmpty(account)) {
            //account有值，表示登录过，同步token
            UserLoginTokenBean userLoginTokenBean = PreferenceStore.getInstance().getObject(account, UserLoginTokenBean.class);
            setUserLoginTokenBean(userLoginTokenBean);
            UserInfoBean userInfoBean = PreferenceStore.getInstance().getObject("currentUserInfo", UserInfoBean.class);
            setUserInfoBean(userInfoBean);
            if (sync) {
                initToken();
            }
        }
    }


}
