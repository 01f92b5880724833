/*
 * Setter for a load-more listener, which accepts null.
 */
package app.ui.listeners;

import androidx.annotation.Nullable;

public interface LoadMoreListenerSetter {
    void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener);
}
