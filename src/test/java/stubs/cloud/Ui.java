package stubs.cloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.account.AccountManager;

import org.robolectric.RuntimeEnvironment;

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
        return signIn(cloud, account, "secret123");
    }

    /** The same with the given password (null: none, as after a sign-in by code). */
    public static UserLoginTokenBean signIn(CloudStandIn cloud, String account, String password) {
        signOut();
        cloud.addUser(account, password);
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

    /** Confirms the question the screen asks in a pop-up. */
    public static void confirmPopup() {
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.confirm_tv) != null;
        });
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_tv));
    }

    public static void type(View field, String text) {
        field.requestFocus();
        ((TextView) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
