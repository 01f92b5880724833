/*
 * Checks that ErrorHandler turns a result code into a toast message: a known code shows its own
 * string and an unknown one the server error string. The toast helper is set up with the
 * application before each test, and the latest toast's text is read through Robolectric.
 */
package errors;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelbero.obsbot.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import toast.ToastUtils;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ErrorHandlerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The toast helper needs the application before ErrorHandler can show anything.
        ToastUtils.init(app);
    }

    @Test
    public void knownCodeShowsItsMessage() {
        ErrorHandler.handleErrorCode(ResultCode.loginout);
        assertEquals(app.getString(R.string.account_login_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCodeShowsTheDefaultMessage() {
        // An unknown code falls back to the server error toast, while looking up its string
        // resource with true gives -1.
        ErrorHandler.handleErrorCode("999999");
        assertEquals(app.getString(R.string.account_server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, ErrorHandler.getErrorStringRes("999999", true));
    }
}
