package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding:viewbinding (not served here): the type every generated view
 * binding implements.
 */
public interface ViewBinding {
    View getRoot();
}
