/*
 * Each test opens LoginActivity under Robolectric against the CloudStandIn made in setUp and
 * drives its views through the Ui helpers. It checks the outcome in the cloud's records, in the
 * toast shown, in the fragment in login_fly and in the token AccountManager holds. setUp signs out
 * and installs the third-party sign-in apps, then opens the screen outside China; tests that need
 * the China layout reopen it through open(true). The helpers chain together: signInByCode asks for
 * a code, requestCode waits for the cloud to issue it, signIn types it and taps login, and
 * signedInAs waits for the screen to finish and compares user ids.
 */
package com.pelbero.obsbot.start.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubs.cloud.Ui.confirmPopup;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.type;
import static stubs.cloud.Ui.waitFor;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.PreferenceStore;
import io.reactivex.plugins.RxJavaPlugins;
import stubs.cloud.CloudStandIn;
import stubs.cloud.SignInApps;
import stubs.cloud.Ui;

/**
 * The sign-in screen against the cloud stand-in, as a new user meets it: outside China (e-mail,
 * Facebook, Google) unless the launcher found the phone in China (phone, WeChat). A sign-in by
 * code registers an account that does not exist yet.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Made afresh in setUp; the helpers read codes, users and request counts from it.
     */
    private CloudStandIn cloud;
    /**
     * Reassigned by tests that reopen the screen; every helper looks views up on whichever screen
     * this holds.
     */
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.forApp();
        // Clears any held session first, because sessionIsRestoredOnTheNextStart shows that a held
        // token makes a newly opened screen finish at once.
        Ui.signOut();
        SignInApps.install();
        activity = open(false);
    }

    private static LoginActivity open(boolean inChina) {
        // Written before the activity is built, so the screen opens with the chosen region.
        PreferenceStore.getInstance().putBoolean("saveLoginInCN", inChina);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String account, String passwordOrCode, boolean byPassword) {
        type(activity.findViewById(R.id.phone_or_email_edt), account);
        // Taps the switch to password mode only for a password sign-in; without the tap, the
        // second field is filled with a verification code.
        if (byPassword) {
            tap(activity.findViewById(R.id.switch_password_tv));
        }
        type(activity.findViewById(R.id.password_or_verification_edt), passwordOrCode);
        ((CheckBox) activity.findViewById(R.id.contract_rbt)).setChecked(true);
        tap(activity.findViewById(R.id.login_in_tv));
    }

    private void signInByCode(String account) {
        type(activity.findViewById(R.id.phone_or_email_edt), account);
        tap(activity.findViewById(R.id.request_verification_or_forget_password_tv));
        // The code is looked up in the cloud's record of codes sent to this account with type
        // "safe_check".
        signIn(account, requestCode(account, "safe_check"), false);
    }

    private String requestCode(String account, String type) {
        // The code request reaches the cloud asynchronously, so this polls until a code exists,
        // then reads it again as the result.
        waitFor(() -> cloud.lastCode(account, type) != null);
        return cloud.lastCode(account, type);
    }

    /** A view of the page shown over the sign-in screen (login_fly), or null. */
    private <T extends View> T fly(int id) {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.login_fly);
        // Yields null both when no page sits in login_fly and when the page has no view yet, so
        // callers can poll on it with waitFor.
        return page == null || page.getView() == null ? null : page.getView().findViewById(id);
    }

    private void toast(int message) {
        // Compares the latest toast with the resolved string resource and keeps waiting while an
        // earlier toast with other text is the latest.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void signedInAs(String account) {
        // Waits for the screen to finish, then compares the cloud's user_id for this account with
        // the id in AccountManager's token, so signing in to the wrong account fails here.
        waitFor(activity::isFinishing);
        assertEquals(cloud.userInfo(account).get("user_id").getAsString(),
                AccountManager.obtain().getUserLoginTokenBean().getUser_id());
    }

    @Test
    public void passwordLogin() {
        cloud.addUser("pw@example.com", "secret123");
        signIn("pw@example.com", "secret123", true);
        signedInAs("pw@example.com");
        // The signed-in account is also stored under the "account" preference.
        assertEquals("pw@example.com", PreferenceStore.getInstance().getString("account"));
    }

    @Test
    public void registerByEmailWithACode() {
        signInByCode("code@example.com");
        signedInAs("code@example.com");
        // An account created by code sign-in has no password in the cloud.
        assertFalse(cloud.userInfo("code@example.com").get("has_pwd_flag").getAsBoolean());
    }

    @Test
    public void registerByPhoneWithACodeInChina() {
        // Reopens the screen in the China layout; setUp's screen stays behind, but the helpers now
        // use this one.
        activity = open(true);
        signInByCode("13800138000");
        signedInAs("13800138000");
    }

    @Test
    public void wrongPasswordIsRefused() {
        cloud.addUser("wrong@example.com", "secret123");
        signIn("wrong@example.com", "secret999", true);
        toast(com.pelbero.obsbot.res.R.string.account_or_password_error);
        // A refused password leaves the screen open and stores no token.
        assertFalse(activity.isFinishing());
        assertNull(AccountManager.obtain().getUserLoginTokenBean());
    }

    @Test
    public void expiredCodeIsRefused() {
        type(activity.findViewById(R.id.phone_or_email_edt), "late@example.com");
        tap(activity.findViewById(R.id.request_verification_or_forget_password_tv));
        String code = requestCode("late@example.com", "safe_check");
        // Moves the cloud's clock 1000 ms past a code's lifetime, so the code sent just before has
        // expired when it is used.
        cloud.advanceClock(CloudStandIn.CODE_LIFETIME + 1000);
        signIn("late@example.com", code, false);
        toast(com.pelbero.obsbot.res.R.string.account_validcode_error);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void malformedInputSendsNothing() {
        int before = cloud.requests();
        // Three malformed attempts: a code request for a non-address, a code sign-in with a
        // five-character code, and a password sign-in with a non-address and a short password;
        // none of them may reach the cloud.
        type(activity.findViewById(R.id.phone_or_email_edt), "not-an-address");
        tap(activity.findViewById(R.id.request_verification_or_forget_password_tv));
        signIn("user@example.com", "12345", false);
        signIn("not-an-address", "short", true);
        assertEquals(before, cloud.requests());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgotPasswordResetThenLogin() {
        cloud.addUser("forgot@example.com", "secret123");
        type(activity.findViewById(R.id.phone_or_email_edt), "forgot@example.com");
        // In password mode the code link becomes the forgot-password link, which opens the reset
        // pages in login_fly.
        tap(activity.findViewById(R.id.switch_password_tv));
        tap(activity.findViewById(R.id.request_verification_or_forget_password_tv));
        // The code page is ready once its confirm button exists.
        waitFor(() -> fly(R.id.confirm_verification_tv) != null);
        tap(fly(R.id.request_verification_tv));
        // The reset code is issued with type "forget_pwd", unlike the sign-in code's "safe_check".
        type(fly(R.id.verification_edt), requestCode("forgot@example.com", "forget_pwd"));
        tap(fly(R.id.confirm_verification_tv));
        waitFor(() -> fly(R.id.confirm_modify_password_tv) != null);
        type(fly(R.id.password_1_edt), "newpass123");
        type(fly(R.id.password_2_edt), "newpass123");
        tap(fly(R.id.confirm_modify_password_tv));
        // Saving the new password signs the user in, and the cloud then accepts the new password.
        signedInAs("forgot@example.com");
        assertTrue(cloud.checkPassword("forgot@example.com", "newpass123"));
    }

    @Test
    public void forgotPasswordWithoutAnAccountSendsNothing() {
        // Opens the reset page with the account field left empty.
        tap(activity.findViewById(R.id.switch_password_tv));
        tap(activity.findViewById(R.id.request_verification_or_forget_password_tv));
        waitFor(() -> fly(R.id.request_verification_tv) != null);
        // Counted after the page is open, so only the tap below is measured.
        int before = cloud.requests();
        tap(fly(R.id.request_verification_tv));
        assertEquals(before, cloud.requests());
    }

    @Test
    public void googleSignInThenBindAnAccount() {
        // Each third-party sign-in shows a pop-up first, which confirmPopup accepts; then
        // SignInApps answers for the provider with the given id and name.
        tap(activity.findViewById(R.id.iv_google));
        confirmPopup();
        SignInApps.google(activity, cloud, "g-1001", "G User");
        // An unlinked Google id leads to a page asking for an e-mail to bind.
        waitFor(() -> fly(R.id.email_number) != null);
        type(fly(R.id.email_number), "third@example.com");
        tap(fly(R.id.request_verification_tv));
        type(fly(R.id.verification_edt), requestCode("third@example.com", "safe_check"));
        tap(fly(R.id.confirm_verification_tv));
        signedInAs("third@example.com");
        // Binding links the Google id to the new account, whose first platform relation holds
        // "g-1001" as its union_id.
        assertEquals("g-1001", cloud.userInfo("third@example.com").getAsJsonArray("platform_relations")
                .get(0).getAsJsonObject().get("union_id").getAsString());
    }

    @Test
    public void facebookSignInOfALinkedAccount() {
        cloud.addUser("fb@example.com", "secret123");
        // Linked before the tap, so the Facebook id resolves straight to this account with no bind
        // page.
        cloud.link("fb@example.com", "facebook", "fb-7", "F User");
        tap(activity.findViewById(R.id.iv_facebook));
        confirmPopup();
        SignInApps.facebook(activity, cloud, "fb-7", "F User");
        signedInAs("fb@example.com");
    }

    @Test
    public void wechatSignInOfALinkedAccountInChina() {
        cloud.addUser("13900139000", "secret123");
        cloud.link("13900139000", "wechat", "wx-union-1", "W User");
        // The account and its link exist before the China screen opens; setUp's screen is
        // replaced.
        activity = open(true);
        tap(activity.findViewById(R.id.iv_wechat));
        confirmPopup();
        SignInApps.wechat(cloud, "wx-union-1", "W User");
        signedInAs("13900139000");
    }

    @Test
    public void sessionIsRestoredOnTheNextStart() {
        // Ui.signIn creates a session without the screen; a screen built afterwards finishes
        // during setup, keeps the same token and never adds the login_content fragment.
        UserLoginTokenBean token = Ui.signIn(cloud, "kept@example.com");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(next.isFinishing());
        assertEquals(token.getToken(), AccountManager.obtain().getUserLoginTokenBean().getToken());
        assertNull(next.getSupportFragmentManager().findFragmentById(R.id.login_content));
    }

    @Test
    public void codeCheckedAfterLeavingTheCodePageIsDropped() {
        List<Throwable> crashes = new ArrayList<>();
        // Collects the errors RxJava hands to its global handler, so an error raised after the
        // page is gone becomes a test failure. The finally block resets the plugins for later
        // tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            LoginViewModel steps = new ViewModelProvider(activity).get(LoginViewModel.class);
            steps.modifyStep(LoginViewModel.GO_EMAIL_REGISTER); // as the phone page's e-mail link does
            waitFor(() -> fly(R.id.go_email_verification_page_tv) != null);
            type(fly(R.id.email_edt), "leaver@example.com");
            ((CheckBox) fly(R.id.contract_rbt)).setChecked(true);
            tap(fly(R.id.go_email_verification_page_tv));
            // The e-mail register page asks for a code of type "register".
            String code = requestCode("leaver@example.com", "register");
            waitFor(() -> fly(R.id.go_input_password_tv) != null);
            // One character goes into each of the six boxes, so the code must have at least six
            // characters or substring throws.
            int[] boxes = {R.id.verification_code_1_edt, R.id.verification_code_2_edt, R.id.verification_code_3_edt,
                    R.id.verification_code_4_edt, R.id.verification_code_5_edt, R.id.verification_code_6_edt};
            for (int i = 0; i < boxes.length; i++) {
                type(fly(boxes[i]), code.substring(i, i + 1));
            }
            int before = cloud.requests();
            synchronized (cloud) { // the cloud answers late: the user leaves the page meanwhile
                // The check request is sent inside the block, and the test leaves the page before
                // the block ends.
                tap(fly(R.id.go_input_password_tv));
                waitFor(() -> cloud.requests() > before);
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss(); // back closes the pop-up
                activity.getOnBackPressedDispatcher().onBackPressed(); // and back again the page
                // Runs the main-looper tasks queued within one second, so the back press completes
                // its fragment change before the assertion.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.login_fly) instanceof EmailVerificationCodeFragment);
            }
            // Waits two more seconds after the block so a late answer can arrive and be handled.
            // Then the test requires that no RxJava error was caught and that the screen did not
            // move on to the password page.
            long end = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > end);
            assertTrue("crashed: " + crashes, crashes.isEmpty());
            assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.login_fly) instanceof InputPasswordFragment);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
