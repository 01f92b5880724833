/*
 * Reads the default display's height in pixels through the window service, and returns -1 when
 * that service is unavailable.
 */
package app.util2;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayUtils {
  /**
   * getSize reports the area available to apps, which can leave out system decorations such as the
   * navigation bar.
   */
  public static int getScreenHeight() {
    WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    if (wm == null) {
      return -1;
    }

    final Display display = wm.getDefaultDisplay();
    final Point size = new Point();
    display.getSize(size);
    return size.y;
  }

  /**
   * getRealSize reports the full physical height of the display, including the decoration areas
   * that getSize can leave out.
   */
  public static int getRealScreenHeight() {
    WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    if (wm == null) {
      return -1;
    }

    final Display display = wm.getDefaultDisplay();
    final Point size = new Point();
    display.getRealSize(size);
    return size.y;
  }
}
