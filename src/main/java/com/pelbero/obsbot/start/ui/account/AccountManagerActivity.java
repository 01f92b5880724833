/*
 * Account screen that shows the cached user's nickname, phone, e-mail, password state and linked
 * platforms, and opens the pages that change them. The change pages go into account_content_fly on
 * the back stack; the account deletion pages are added without it. Pages report back through two
 * activity-scoped view models: account states reach onAccountState, deletion states reach the
 * observer set in initData. On open and after a password change, the cached user is shown at once
 * and the presenter is asked for fresh data.
 */
package com.pelbero.obsbot.start.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.command.LoginConstant;
import com.pelbero.obsbot.start.contract.IAccountManagerContract;
import com.pelbero.obsbot.start.presenter.AccountManagerPresenter;
import com.pelbero.obsbot.start.viewMode.AccountManagerViewModel;
import com.pelbero.obsbot.start.viewMode.LoginOffViewMode;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityAccountManagerPageBinding;

import java.util.ArrayList;
import java.util.List;

import annotation.BindPresenter;

import app.util2.TypefaceUtils;

/**
 * Account and security: shows the signed-in user's phone, e-mail, password state and linked
 * platforms, and hosts the pages that change them (account_content_fly) and the account deletion
 * pages. The pages report back through AccountManagerViewModel and LoginOffViewMode.
 */
@BindPresenter(AccountManagerPresenter.class)
public class AccountManagerActivity extends LanguageBaseActivity<IAccountManagerContract.View, AccountManagerPresenter>
        implements IAccountManagerContract.View {
    /**
     * Set in contentView and read by every other method here, so contentView must run before any
     * of them.
     */
    private ActivityAccountManagerPageBinding binding;
    /**
     * Obtained with ViewModelProvider(this), so pages that ask this activity's provider share the
     * same instances.
     */
    private AccountManagerViewModel accountManagerViewModel;
    private LoginOffViewMode loginOffViewMode;

    @Override
    public View contentView() {
        binding = ActivityAccountManagerPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        TypefaceUtils.applyMediumFont(this, binding.accountManagerTitleTv);
        // LoginOffResourcesFragment finds itself by this container id.
        FrameLayout resourcesPage = new FrameLayout(this);
        // The container is added last to the root, so it is drawn above the other children and
        // covers the whole screen when the hint page is added.
        resourcesPage.setId(R.id.log_off_resources_page);
        binding.getRoot().addView(resourcesPage, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {
        accountManagerViewModel = new ViewModelProvider(this).get(AccountManagerViewModel.class);
        loginOffViewMode = new ViewModelProvider(this).get(LoginOffViewMode.class);
        accountManagerViewModel.addNotifySyncUserObservable(this, this::onAccountState);
        loginOffViewMode.addNotifyLoginOffObservable(this, state -> {
            // The hint page is added over the screen without a back-stack entry. Every other
            // deletion state signs the user out.
            if (state == LoginOffViewMode.GO_Hint_PAGE) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.log_off_resources_page, new LoginOffResourcesFragment()).commit();
            } else {
                // the account is gone (GO_COMPLETE_PAGE) or must sign in again (GO_LOGIN_PAGE)
                go2LoginPage();
            }
        });
        // The cached user is shown immediately; queryUserInfo then asks the presenter for a fresh
        // copy.
        syncUserInfo();
        getMvpPresenter().queryUserInfo(this);
    }

    @Override
    public void eventListener() {
        binding.quickIv.setOnClickListener(v -> finish());
        binding.phoneCtl.setOnClickListener(v -> {
            // An empty phone opens the bind page. A bound phone opens the show page with its
            // number; the e-mail listener below works the same way.
            String phone = userInfo().getPhone();
            showModifyAccountFragment(TextUtils.isEmpty(phone) ? AccountManagerViewModel.BOUND_PHONE
                    : AccountManagerViewModel.SHOW_PHONE, phone);
        });
        binding.emailCtl.setOnClickListener(v -> {
            String email = userInfo().getEmail();
            showModifyAccountFragment(TextUtils.isEmpty(email) ? AccountManagerViewModel.BOUND_EMAIL
                    : AccountManagerViewModel.SHOW_EMAIL, email);
        });
        binding.passwordCtl.setOnClickListener(v -> showVerificationCheckFragment(AccountManagerViewModel.VERIFICATION_PASSWORD_CHECK));
        binding.platformCtl.setOnClickListener(v -> showPage(new PlatformRelationFragment(), "platform"));
        binding.loginOffCtl.setOnClickListener(v -> {
            // The deletion check receives both bound accounts, either of which may be null.
            LoginOffVerifyFragment fragment = new LoginOffVerifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString(LoginOffVerifyFragment.ACCOUNT_PHONE, userInfo().getPhone());
            bundle.putString(LoginOffVerifyFragment.ACCOUNT_EMAIL, userInfo().getEmail());
            fragment.setArguments(bundle);
            // it removes itself on close and on back, so it stays off the back stack
            getSupportFragmentManager().beginTransaction().add(R.id.account_content_fly, fragment).commit();
        });
        // Signing out goes through go2LoginPage, the same path that the deletion states use.
        binding.loginOutTv.setOnClickListener(v -> go2LoginPage());
    }

    /**
     * Identity check before a change: 7 before the password, 8 by the bound phone, 9 by the bound
     * e-mail.
     */
    public void showVerificationCheckFragment(int mode) {
        AccountVerificationCheckFragment fragment = new AccountVerificationCheckFragment();
        fragment.setCurrentHandle(mode);
        fragment.setAccountPhoneNumber(userInfo().getPhone());
        fragment.setAccountEmailAddress(userInfo().getEmail());
        // Only the phone-check mode uses the phone; every other mode, the password check included,
        // is treated as not by phone.
        fragment.setIsUseByPhone(mode == AccountManagerViewModel.VERIFICATION_PHONE_CHECK);
        // The mode is part of the back-stack name, so entries for different checks can be told
        // apart.
        showPage(fragment, "verification" + mode);
    }

    private void showModifyAccountFragment(int mode, String account) {
        ModifyAccountFragment fragment = new ModifyAccountFragment();
        fragment.setCurrentHandle(mode);
        fragment.setAccount(account);
        showPage(fragment, "account" + mode);
    }

    /**
     * replace plus addToBackStack lets Back return to the page that was shown before. The name is
     * used only as the back-stack entry's name.
     */
    private void showPage(Fragment fragment, String name) {
        getSupportFragmentManager().beginTransaction().replace(R.id.account_content_fly, fragment)
                .addToBackStack(name).commit();
    }

    private void onAccountState(Integer state) {
        // The state is unboxed by the switch, so a null value would throw without this guard.
        if (state == null) {
            return;
        }
        switch (state) {
            case AccountManagerViewModel.OPEN_MODIFY_PASSWORD:
                showPage(new ModifyAccountPasswordFragment(), "password");
                break;
            case AccountManagerViewModel.MODIFY_PHONE:
            case AccountManagerViewModel.MODIFY_EMAIL:
                // The modify states reuse ModifyAccountFragment with the state itself as the mode
                // and no current account.
                showModifyAccountFragment(state, null);
                break;
            case AccountManagerViewModel.MODIFY_PASSWORD:
                // A null name with INCLUSIVE pops every back-stack entry, returning to the bare
                // account screen before the refresh.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getMvpPresenter().queryUserInfo(this);
                break;
            case AccountManagerViewModel.SYNC_USERINFO:
                getMvpPresenter().queryUserInfo(this);
                break;
            default:
                break;
        }
    }

    private UserInfoBean userInfo() {
        UserInfoBean userInfoBean = AccountManager.obtain().getUserInfoBean();
        // Never returns null: without a cached user, an empty bean gives null fields, so the
        // screen shows the "not bound" texts.
        return userInfoBean == null ? new UserInfoBean() : userInfoBean;
    }

    @Override
    public void go2LoginPage() {
        UserHelper.INSTANCE.loginOut(this);
    }

    @Override
    public void syncUserInfo() {
        UserInfoBean userInfoBean = userInfo();
        binding.accountInfoTv.setText(userInfoBean.getNickname());
        binding.phoneNumberTv.setText(TextUtils.isEmpty(userInfoBean.getPhone()) ? getString(R.string.account_bind_non)
                : UserHelper.INSTANCE.phoneFormat(userInfoBean.getPhone()));
        binding.emailAddressTv.setText(TextUtils.isEmpty(userInfoBean.getEmail()) ? getString(R.string.account_bind_non)
                : UserHelper.INSTANCE.emailFormat(userInfoBean.getEmail()));
        // Boolean.TRUE.equals treats a null flag as false, which shows the "set password" text.
        binding.passwordNumberTv.setText(Boolean.TRUE.equals(userInfoBean.getHas_pwd_flag())
                ? R.string.account_password_change : R.string.account_password_set);
        // one slot per platform, in LoginConstant.THIRD_LOGIN_PLATFORMS order, as PlatformRelationFragment reads it
        List<PlatformRelation> relations = new ArrayList<>();
        // Indexed by platform position, so THIRD_LOGIN_PLATFORMS must list its platforms in this
        // icon order and have no more than three.
        View[] icons = {binding.platformFacebookIv, binding.platformGoogleIv, binding.platformWechatIv};
        int bound = 0;
        for (int i = 0; i < LoginConstant.Companion.getTHIRD_LOGIN_PLATFORMS().size(); i++) {
            String platform = LoginConstant.Companion.getTHIRD_LOGIN_PLATFORMS().get(i);
            // Placeholder for an unlinked platform, kept so that the list has one slot per
            // platform.
            PlatformRelation relation = new PlatformRelation(platform, null, null, null);
            if (userInfoBean.getPlatform_relations() != null) {
                for (PlatformRelation r : userInfoBean.getPlatform_relations()) {
                    // A relation counts only with a non-empty union id; if several match, the last
                    // one wins.
                    if (platform.equals(r.getPlatform()) && !TextUtils.isEmpty(r.getUnion_id())) {
                        relation = r;
                    }
                }
            }
            icons[i].setVisibility(TextUtils.isEmpty(relation.getUnion_id()) ? View.GONE : View.VISIBLE);
            // For example, with the second and third platforms linked, bound is 2, the first icon
            // is gone and "2" is shown.
            bound += TextUtils.isEmpty(relation.getUnion_id()) ? 0 : 1;
            relations.add(relation);
        }
        binding.platformNumberTv.setText(bound == 0 ? getString(R.string.account_bind_non) : String.valueOf(bound));
        // The full slot list, linked or not, is handed to the view model for the platform page.
        accountManagerViewModel.setPlatformRelationList(relations);
    }
}
