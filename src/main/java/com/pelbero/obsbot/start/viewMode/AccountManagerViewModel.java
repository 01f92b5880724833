/*
 * Holds account-editing state that several screens share. Three peek live-data channels carry a
 * sync-status code, an edited account string and an edited password string. A plain LiveData
 * carries the platform relation list. Two unobserved fields carry the account and verification
 * code between steps of a flow. Each add method binds its observer to the given lifecycle, or
 * registers it forever when the owner is null.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation;

import java.util.List;

/**
 * <Pre>
 *     账号编辑管理 ViewModel 逻辑抽取
 * </Pre>
 */
public class AccountManagerViewModel extends ViewModel {

    /**
     * Codes sent through notifySyncUserInfo. They are not in numeric order: MODIFY_PLATFORM is 11,
     * while OPEN_MODIFY_PASSWORD is 5. A new code must avoid every value from 1 to 14.
     */
    public final static int BOUND_PHONE = 1;        // 绑定手机
    public final static int BOUND_EMAIL = 2;        // 绑定邮箱
    public final static int MODIFY_PHONE = 3;       // 修改手机
    public final static int MODIFY_EMAIL = 4;       // 修改邮箱
    public final static int MODIFY_PLATFORM = 11;   // 修改平台
    public final static int OPEN_MODIFY_PASSWORD = 5;   // 实际执行修改 密码 再跳转页面
    public final static int MODIFY_PASSWORD = 6;    // 实际执行修改 密码
    public final static int MODIFY_PHONE_OR_EMAIL_SUCCESS = 12;
    public final static int VERIFICATION_PASSWORD_CHECK = 7;   // 换绑验证密码
    public final static int VERIFICATION_PHONE_CHECK = 8;   // 换绑验证成功手机号码
    public final static int VERIFICATION_EMAIL_CHECK = 9;   // 换绑验证成功邮箱
    public final static int SYNC_USERINFO = 10;             // 同步用户信息
    public final static int SHOW_PHONE = 13;                // 显示手机号码
    public final static int SHOW_EMAIL = 14;                // 显示邮箱
    private final SimplePeekLiveData<Integer> updateUserInfo = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<String> accountModify = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<String> passwordModify = new SimplePeekLiveData<>();
    private final MutableLiveData<List<PlatformRelation>> platformRelationListLiveData = new MutableLiveData<>();
    private String handleAccount;
    private String handleVerificationCode;

    /**
     * Uses setValue rather than postValue, so it is marked to be called on the main thread.
     */
    @UiThread
    public void modifyAccount(String account) {
        accountModify.setValue(account);
    }

    @UiThread
    public void modifyPassword(String password) {
        passwordModify.setValue(password);
    }


    public void notifySyncUserInfo(int state) {
        updateUserInfo.setValue(state);
    }

    /**
     * A null owner falls back to observeForever, which keeps notify registered with no lifecycle
     * to end it. This class has no matching remove method, so the caller must keep the observer to
     * remove it later.
     */
    public void addNotifySyncUserObservable(LifecycleOwner lifecycle, @NonNull Observer<Integer> notify) {
        if (lifecycle != null) {
            updateUserInfo.observe(lifecycle, notify);
        } else {
            updateUserInfo.observeForever(notify);
        }
    }

    public void addNotifyAccountObservable(LifecycleOwner lifecycle,@NonNull Observer<String> notify) {
        if (lifecycle != null) {
            accountModify.observe(lifecycle, notify);
        } else {
            accountModify.observeForever(notify);
        }
    }

    public void addNotifyPasswordObservable(LifecycleOwner lifecycle,@NonNull Observer<String> notify) {
        if (lifecycle != null) {
            passwordModify.observe(lifecycle, notify);
        } else {
            passwordModify.observeForever(notify);
        }
    }

    /**
     * Plain fields, not observed. They stay null until set and keep their value until overwritten.
     */
    public void setHandleAccount(String handleAccount) {
        this.handleAccount = handleAccount;
    }

    public String getHandleAccount() {
        return this.handleAccount;
    }

    public void setHandleVerificationCode(String code) {
        this.handleVerificationCode = code;
    }

    public String getHandleVerificationCode() {
        return this.handleVerificationCode;
    }

    /**
     * MutableLiveData.setValue must run on the main thread. The list reference is stored as given.
     */
    public void setPlatformRelationList(List<PlatformRelation> data) {
        this.platformRelationListLiveData.setValue(data);
    }

    public LiveData<List<PlatformRelation>> getPlatformRelationListLiveData() {
        return this.platformRelationListLiveData;
    }
}
