package com.pelbero.obsbot.start.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.confirmPopup;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.type;
import static stubs.cloud.Ui.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;
import stubs.cloud.SignInApps;
import stubs.cloud.Ui;

/**
 * Account and security, for a user signed in with e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {
    /**
     * Assigned in open; one test also assigns it before open so it can add a user first.
     */
    private CloudStandIn cloud;
    private AccountManagerActivity activity;

    /** Opens the screen once it shows this account (a request of an earlier test may still land). */
    private void open(String account, String password) throws Exception {
        cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, account, password);
        activity = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        waitFor(() -> {
            UserInfoBean info = AccountManager.obtain().getUserInfoBean();
            // Matching the e-mail keeps info of an earlier account from satisfying the wait.
            return info != null && account.equals(info.getEmail());
        });
    }

    /** A view of the page shown in account_content_fly, or null. */
    private <T extends View> T page(int id) {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.account_content_fly);
        // Null until the fragment exists and has a view, so waitFor can poll until a page is
        // showing.
        return page == null || page.getView() == null ? null : page.getView().findViewById(id);
    }

    private String code(String account, String type) {
        // Codes are sent asynchronously, so this waits until one is recorded for the account and
        // type.
        waitFor(() -> cloud.lastCode(account, type) != null);
        return cloud.lastCode(account, type);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the e-mail row through the identity check to the page that takes the new address. */
    private void changeEmailTo(String account, String newEmail) {
        // Opens the e-mail row, confirms, and proves identity with a safe_check code; the page for
        // the new address is recognised by its modify_confirm_tv.
        tap(activity.findViewById(R.id.email_ctl));
        tap(page(R.id.confirm_tv));
        tap(page(R.id.request_verification_tv));
        type(page(R.id.verification_edt), code(account, "safe_check"));
        tap(page(R.id.next_step_tv));
        waitFor(() -> page(R.id.modify_confirm_tv) != null);
        type(page(R.id.account_edt), newEmail);
        // Asks for a code for the new address; callers either enter it or check that it was
        // refused.
        tap(page(R.id.request_verification_tv));
    }

    @Test
    public void changeEmailAfterIdentityCheck() throws Exception {
        open("old@example.com", "secret123");
        changeEmailTo("old@example.com", "new@example.com");
        // The change_account code is sent to the new address, not the old one.
        type(page(R.id.verification_edt), code("new@example.com", "change_account"));
        tap(page(R.id.modify_confirm_tv));
        // show_cons appears after a successful change, and the cloud record is then found under
        // the new address.
        waitFor(() -> page(R.id.show_cons).getVisibility() == View.VISIBLE);
        assertEquals("new@example.com", cloud.userInfo("new@example.com").get("email").getAsString());
        tap(page(R.id.quick_iv));
        // The row shows the address formatted by UserHelper.emailFormat, so the wait compares with
        // that.
        waitFor(() -> UserHelper.INSTANCE.emailFormat("new@example.com").equals(text(R.id.email_address_tv)));
    }

    @Test
    public void changingToAnExistingAccountIsRefused() throws Exception {
        cloud = CloudStandIn.forApp();
        // Another account already holds the target address, so the change must be refused.
        cloud.addUser("taken@example.com", "secret123");
        open("mine@example.com", "secret123");
        changeEmailTo("mine@example.com", "taken@example.com");
        waitFor(() -> activity.getString(com.pelbero.obsbot.res.R.string.third_login_occupy_email)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes before any code is sent: none is recorded for the taken address, and
        // the e-mail stays unchanged.
        assertNull(cloud.lastCode("taken@example.com", "change_account"));
        assertEquals("mine@example.com", cloud.userInfo("mine@example.com").get("email").getAsString());
    }

    @Test
    public void setPasswordAfterIdentityCheck() throws Exception {
        // registered by a code sign-in, so without a password yet
        open("pass@example.com", null);
        // Without a password the row offers to set one; after saving, it offers to change it.
        assertEquals(activity.getString(com.pelbero.obsbot.res.R.string.account_password_set), text(R.id.password_number_tv));
        tap(activity.findViewById(R.id.password_ctl));
        tap(page(R.id.request_verification_tv));
        // Setting a password proves identity with a forget_pwd code.
        type(page(R.id.verification_edt), code("pass@example.com", "forget_pwd"));
        tap(page(R.id.next_step_tv));
        waitFor(() -> page(R.id.modify_complete_iv) != null);
        type(page(R.id.password_1_edt), "changed123");
        type(page(R.id.password_2_edt), "changed123");
        tap(page(R.id.modify_complete_iv));
        waitFor(() -> activity.getString(com.pelbero.obsbot.res.R.string.account_password_change).equals(text(R.id.password_number_tv)));
        assertTrue(cloud.checkPassword("pass@example.com", "changed123"));
    }

    @Test
    public void deleteAccountEndsInTheLoginScreen() throws Exception {
        open("gone@example.com", "secret123");
        tap(activity.findViewById(R.id.login_off_ctl));
        tap(page(R.id.request_verification_tv));
        type(page(R.id.verification_edt), code("gone@example.com", "user_cancel"));
        tap(page(R.id.confirm_tv));
        confirmPopup();
        // The cloud first marks the account as cancelling; then the screen finishes.
        waitFor(() -> cloud.userInfo("gone@example.com").get("cancelling").getAsBoolean());
        waitFor(activity::isFinishing);
        // Here the first started intent must already be LoginActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void linkThenUnlinkGoogle() throws Exception {
        open("linked@example.com", "secret123");
        // SignInApps.install prepares the sign-in apps before the switch is tapped;
        // SignInApps.google then completes the sign-in with id g-77.
        SignInApps.install();
        tap(activity.findViewById(R.id.platform_ctl));
        CompoundButton google = page(R.id.google_narrow_sw);
        press(google);
        SignInApps.google(activity, cloud, "g-77", "G User");
        waitFor(google::isChecked);
        // The first platform relation's union_id must be the id used to sign in.
        assertEquals("g-77", cloud.userInfo("linked@example.com").getAsJsonArray("platform_relations")
                .get(0).getAsJsonObject().get("union_id").getAsString());
        // Unlinking asks for confirmation, and afterwards no relation is left.
        press(google);
        confirmPopup();
        waitFor(() -> !google.isChecked());
        assertEquals(0, cloud.userInfo("linked@example.com").getAsJsonArray("platform_relations").size());
    }

    /** A touch: the switch is pressed while its click runs. */
    private static void press(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        // The pressed flag is reset after the click, so the next press starts from an unpressed
        // switch.
        button.setPressed(false);
    }
}
