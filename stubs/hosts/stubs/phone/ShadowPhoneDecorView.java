package stubs.phone;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * A window's top view as the phone's soft keyboard leaves it: while the keyboard is up over the
 * window (the one whose focused view takes text), the window's visible frame ends where the
 * keyboard begins, 40% of the display's height above its bottom.
 */
@Implements(className = "com.android.internal.policy.DecorView", isInAndroidSdk = false)
public class ShadowPhoneDecorView extends ShadowViewGroup {
    static final float KEYBOARD_SHARE = 0.4f;

    @RealObject
    private ViewGroup decor;

    @Override
    protected void getWindowVisibleDisplayFrame(Rect outRect) {
        super.getWindowVisibleDisplayFrame(outRect);
        View focused = decor.findFocus();
        if (PhoneState.keyboardUp && focused != null && focused.onCheckIsTextEditor()) {
            outRect.bottom -= (int) (outRect.height() * KEYBOARD_SHARE);
        }
    }
}
