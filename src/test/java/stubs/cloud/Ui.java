package stubs.cloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.account.AccountManager;

import java.util.function.BooleanSupplier;

import app.config.PreferenceStore;

/**
 * What the account tests do as a user: type, tap what is enabled, and wait for the cloud's answer
 * to reach the main thread.
 */
public final class Ui {
    private Ui() {
    }

    /** No session is kept: the app starts signed out. */
    public static void signOut() {
        PreferenceStore.getInstance().remove("account");
        PreferenceStore.getInstance().remove("currentUserInfo");
        AccountManager.obtain().clearAllData();
    }

    /** A new account (password secret123) whose session is kept the way a sign-in keeps it. */
    public static UserLoginTokenBean signIn(CloudStandIn cloud, String account) {
        signOut();
        cloud.addUser(account, "secret123");
        UserLoginTokenBean token = new Gson().fromJson(cloud.session(account), UserLoginTokenBean.class);
        PreferenceStore.getInstance().putStringAndCommit("account", account);
        PreferenceStore.getInstance().putObject(account, token);
        return token;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap reaches only a view the screen has made clickable. */
    public static void tap(View view) {
        if (view.isClickable() && view.isEnabled()) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View field, String text) {
        field.requestFocus();
        ((TextView) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
