package com.pelbero.obsbot.start.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.type;
import static stubs.cloud.Ui.waitFor;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.config.PreferenceStore;
import stubs.cloud.CloudStandIn;
import stubs.cloud.ShadowKeyManager;
import stubs.cloud.Ui;

/**
 * The sign-in screen against the cloud stand-in: it opens in e-mail mode, as outside China.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyManager.class)
public class LoginActivityTest {
    private CloudStandIn cloud;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.forApp();
        Ui.signOut();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String account, String passwordOrCode, boolean byPassword) {
        type(activity.findViewById(R.id.phone_or_email_edt), account);
        if (byPassword) {
            tap(activity.findViewById(R.id.switch_password_tv));
        }
        type(activity.findViewById(R.id.password_or_verification_edt), passwordOrCode);
        ((CheckBox) activity.findViewById(R.id.contract_rbt)).setChecked(true);
        tap(activity.findViewById(R.id.login_in_tv));
    }

    private String requestCode(String account, String type) {
        waitFor(() -> cloud.lastCode(account, type) != null);
        return cloud.lastCode(account, type);
    }

    private void step(int step) {
        new ViewModelProvider(activity).get(LoginViewModel.class).modifyStep(step);
        waitFor(() -> true);
    }

    /** A view of the page shown over the sign-in screen (login_fly), or null. */
    private <T extends View> T fly(int id) {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.login_fly);
        return page == null || page.getView() == null ? null : page.getView().findViewById(id);
    }

    private void toast(int message) {
        waitFor(() -> RuntimeEnvironment.getApplication().getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLogin() {
        cloud.addUser("pw@example.com", "secret123");
        signIn("pw@example.com", "secret123", true);
        waitFor(activity::isFinishing);
        assertEquals("pw@example.com", PreferenceStore.getInstance().getString("account"));
        assertEquals(cloud.userInfo("pw@example.com").get("user_id").getAsString(),
                AccountManager.obtain().getUserLoginTokenBean().getUser_id());
    }

    @Test
    public void codeLoginRegistersTheAccount() {
        type(activity.findViewById(R.id.phone_or_email_edt), "code@example.com");
        tap(activity.findViewById(R.id.request_verification_or_forget_password_tv));
        signIn("code@example.com", requestCode("code@example.com", "safe_check"), false);
        waitFor(activity::isFinishing);
        assertFalse(cloud.userInfo("code@example.com").get("has_pwd_flag").getAsBoolean());
    }

    @Test
    public void wrongPasswordIsRefused() {
        cloud.addUser("wrong@example.com", "secret123");
        signIn("wrong@example.com", "secret999", true);
        toast(com.pelbero.obsbot.res.R.string.account_or_password_error);
        assertFalse(activity.isFinishing());
        assertNull(AccountManager.obtain().getUserLoginTokenBean());
    }

    @Test
    public void expiredCodeIsRefused() {
        type(activity.findViewById(R.id.phone_or_email_edt), "late@example.com");
        tap(activity.findViewById(R.id.request_verification_or_forget_password_tv));
        String code = requestCode("late@example.com", "safe_check");
        cloud.advanceClock(CloudStandIn.CODE_LIFETIME + 1000);
        signIn("late@example.com", code, false);
        toast(com.pelbero.obsbot.res.R.string.account_validcode_error);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void malformedInputSendsNothing() {
        int before = cloud.requests();
        type(activity.findViewById(R.id.phone_or_email_edt), "not-an-address");
        tap(activity.findViewById(R.id.request_verification_or_forget_password_tv));
        signIn("not-an-address", "short", true);
        assertEquals(before, cloud.requests());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerByPhoneThenSetPassword() {
        step(1);
        type(fly(R.id.phone_number), "13800138000");
        tap(fly(R.id.request_verification_tv));
        type(fly(R.id.verification_edt), requestCode("13800138000", "register"));
        ((CheckBox) fly(R.id.contract_rbt)).setChecked(true);
        tap(fly(R.id.go_password_page_tv));
        waitFor(() -> fly(R.id.password_1_edt) != null);
        type(fly(R.id.password_1_edt), "phone1234");
        type(fly(R.id.password_2_edt), "phone1234");
        tap(fly(R.id.register_iv));
        waitFor(activity::isFinishing);
        assertTrue(cloud.checkPassword("13800138000", "phone1234"));
    }

    @Test
    public void registerByEmailThenSetPassword() {
        step(2);
        type(fly(R.id.email_edt), "reg@example.com");
        ((CheckBox) fly(R.id.contract_rbt)).setChecked(true);
        tap(fly(R.id.go_email_verification_page_tv));
        String code = requestCode("reg@example.com", "register");
        waitFor(() -> fly(R.id.verification_code_1_edt) != null);
        int[] fields = {R.id.verification_code_1_edt, R.id.verification_code_2_edt, R.id.verification_code_3_edt,
                R.id.verification_code_4_edt, R.id.verification_code_5_edt, R.id.verification_code_6_edt};
        for (int i = 0; i < 6; i++) {
            type(fly(fields[i]), code.substring(i, i + 1));
        }
        tap(fly(R.id.go_input_password_tv));
        waitFor(() -> fly(R.id.password_1_edt) != null);
        type(fly(R.id.password_1_edt), "mail12345");
        type(fly(R.id.password_2_edt), "mail12345");
        tap(fly(R.id.register_iv));
        waitFor(activity::isFinishing);
        assertTrue(cloud.checkPassword("reg@example.com", "mail12345"));
    }

    @Test
    public void registeringAnExistingAccountIsRefused() {
        cloud.addUser("taken@example.com", "secret123");
        step(2);
        type(fly(R.id.email_edt), "taken@example.com");
        ((CheckBox) fly(R.id.contract_rbt)).setChecked(true);
        tap(fly(R.id.go_email_verification_page_tv));
        toast(com.pelbero.obsbot.res.R.string.account_existed);
        assertNull(cloud.lastCode("taken@example.com", "register"));
    }

    @Test
    public void forgotPasswordResetThenLogin() {
        cloud.addUser("forgot@example.com", "secret123");
        type(activity.findViewById(R.id.phone_or_email_edt), "forgot@example.com");
        tap(activity.findViewById(R.id.switch_password_tv));
        tap(activity.findViewById(R.id.request_verification_or_forget_password_tv));
        waitFor(() -> fly(R.id.confirm_verification_tv) != null);
        type(fly(R.id.phone_number), "forgot@example.com");
        tap(fly(R.id.request_verification_tv));
        type(fly(R.id.verification_edt), requestCode("forgot@example.com", "forget_pwd"));
        tap(fly(R.id.confirm_verification_tv));
        waitFor(() -> fly(R.id.confirm_modify_password_tv) != null);
        type(fly(R.id.password_1_edt), "newpass123");
        type(fly(R.id.password_2_edt), "newpass123");
        tap(fly(R.id.confirm_modify_password_tv));
        waitFor(activity::isFinishing);
        assertTrue(cloud.checkPassword("forgot@example.com", "newpass123"));
        assertEquals("forgot@example.com", PreferenceStore.getInstance().getString("account"));
    }

    @Test
    public void thirdPartySignInThenBind() {
        // what the Google sign-in hands back to the login screen
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.login_content);
        fragment.onThirdLoginSuccess(null, "google", null, "g-1001", "G User", "http://127.0.0.1/g.png");
        waitFor(() -> fly(R.id.email_number) != null);
        type(fly(R.id.email_number), "third@example.com");
        tap(fly(R.id.request_verification_tv));
        type(fly(R.id.verification_edt), requestCode("third@example.com", "safe_check"));
        tap(fly(R.id.confirm_verification_tv));
        waitFor(activity::isFinishing);
        assertEquals("g-1001", cloud.userInfo("third@example.com").getAsJsonArray("platform_relations")
                .get(0).getAsJsonObject().get("union_id").getAsString());

        // the next Google sign-in goes straight in
        Ui.signOut();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.login_content);
        fragment.onThirdLoginSuccess(null, "google", null, "g-1001", "G User", "http://127.0.0.1/g.png");
        waitFor(activity::isFinishing);
    }

    @Test
    public void sessionIsRestoredOnTheNextStart() {
        UserLoginTokenBean token = Ui.signIn(cloud, "kept@example.com");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(next.isFinishing());
        assertEquals(token.getToken(), AccountManager.obtain().getUserLoginTokenBean().getToken());
        Fragment login = next.getSupportFragmentManager().findFragmentById(R.id.login_content);
        assertNull(login);
    }
}
