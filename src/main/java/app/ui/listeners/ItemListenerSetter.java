/*
 * Setters for item and item-child click and long-click listeners, each accepting null.
 */
package app.ui.listeners;

import androidx.annotation.Nullable;

public interface ItemListenerSetter {
    void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener);

    void setOnItemChildLongClickListener(@Nullable OnItemChildLongClickListener listener);

    void setOnItemClickListener(@Nullable OnItemClickListener listener);

    void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener);
}
