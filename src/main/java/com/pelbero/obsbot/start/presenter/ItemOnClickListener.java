/*
 * Callback for a click on an item, receiving only the item.
 */
package com.pelbero.obsbot.start.presenter;

public interface ItemOnClickListener<T> {
     void itemOnClick(T baseItem);
}
