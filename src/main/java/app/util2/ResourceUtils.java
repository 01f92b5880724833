/*
 * Looks up a string resource by its id through the context's resources.
 */
package app.util2;

import android.content.Context;

public class ResourceUtils {
    public static String getStringResource(Context context, int res) {
        return context.getResources().getString(res);
    }
}
