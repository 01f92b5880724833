/*
 * Callback for a click on a list item, receiving the item and its position.
 */
package com.pelbero.obsbot.start.presenter;

public interface ItemClickListener<T> {
     void handleItemClick(T baseItem, int position);
}
