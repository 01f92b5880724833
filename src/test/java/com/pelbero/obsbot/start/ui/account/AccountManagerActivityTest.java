package com.pelbero.obsbot.start.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.type;
import static stubs.cloud.Ui.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudStandIn;
import stubs.cloud.ShadowKeyManager;
import stubs.cloud.Ui;

/**
 * Account and security, for a user signed in with e-mail and password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyManager.class)
public class AccountManagerActivityTest {
    private CloudStandIn cloud;
    private AccountManagerActivity activity;

    private void open(String account) throws Exception {
        cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, account);
        activity = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        waitFor(() -> AccountManager.obtain().getUserInfoBean() != null);
    }

    /** A view of the page shown in account_content_fly, or null. */
    private <T extends View> T page(int id) {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.account_content_fly);
        return page == null || page.getView() == null ? null : page.getView().findViewById(id);
    }

    private String code(String account, String type) {
        waitFor(() -> cloud.lastCode(account, type) != null);
        return cloud.lastCode(account, type);
    }

    /** Confirms the question the screen asks in a pop-up. */
    private void confirmPopup() {
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.confirm_tv) != null;
        });
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_tv));
    }

    @Test
    public void changeEmailAfterIdentityCheck() throws Exception {
        open("old@example.com");
        tap(activity.findViewById(R.id.email_ctl));
        tap(page(R.id.confirm_tv));
        tap(page(R.id.request_verification_tv));
        type(page(R.id.verification_edt), code("old@example.com", "safe_check"));
        tap(page(R.id.next_step_tv));
        waitFor(() -> page(R.id.modify_confirm_tv) != null);
        type(page(R.id.account_edt), "new@example.com");
        tap(page(R.id.request_verification_tv));
        type(page(R.id.verification_edt), code("new@example.com", "change_account"));
        tap(page(R.id.modify_confirm_tv));
        waitFor(() -> page(R.id.show_cons).getVisibility() == View.VISIBLE);
        assertEquals("new@example.com", cloud.userInfo("new@example.com").get("email").getAsString());
        tap(page(R.id.quick_iv));
        waitFor(() -> UserHelper.INSTANCE.emailFormat("new@example.com")
                .equals(((TextView) activity.findViewById(R.id.email_address_tv)).getText().toString()));
    }

    @Test
    public void changePasswordAfterIdentityCheck() throws Exception {
        open("pass@example.com");
        tap(activity.findViewById(R.id.password_ctl));
        tap(page(R.id.request_verification_tv));
        type(page(R.id.verification_edt), code("pass@example.com", "forget_pwd"));
        tap(page(R.id.next_step_tv));
        waitFor(() -> page(R.id.modify_complete_iv) != null);
        type(page(R.id.password_1_edt), "changed123");
        type(page(R.id.password_2_edt), "changed123");
        tap(page(R.id.modify_complete_iv));
        waitFor(() -> cloud.checkPassword("pass@example.com", "changed123"));
    }

    @Test
    public void deleteAccountEndsInTheLoginScreen() throws Exception {
        open("gone@example.com");
        tap(activity.findViewById(R.id.login_off_ctl));
        tap(page(R.id.request_verification_tv));
        type(page(R.id.verification_edt), code("gone@example.com", "user_cancel"));
        tap(page(R.id.confirm_tv));
        confirmPopup();
        waitFor(() -> cloud.userInfo("gone@example.com").get("cancelling").getAsBoolean());
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unlinkPlatform() throws Exception {
        open("linked@example.com");
        cloud.link("linked@example.com", "google", "g-77", "G User");
        activity.getMvpPresenter().queryUserInfo(activity);
        waitFor(() -> AccountManager.obtain().getUserInfoBean().getPlatform_relations().size() == 1);
        tap(activity.findViewById(R.id.platform_ctl));
        CompoundButton google = page(R.id.google_narrow_sw);
        assertTrue(google.isChecked());
        // a touch: pressed while the click runs
        google.setPressed(true);
        google.performClick();
        google.setPressed(false);
        confirmPopup();
        waitFor(() -> cloud.userInfo("linked@example.com").getAsJsonArray("platform_relations").size() == 0);
        waitFor(() -> !google.isChecked());
    }
}
