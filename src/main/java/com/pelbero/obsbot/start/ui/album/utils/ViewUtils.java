/*
 * Sets a view's visibility only when it differs from the requested state, so same-state calls do
 * nothing.
 */
package com.pelbero.obsbot.start.ui.album.utils;

import android.view.View;

public class ViewUtils {
   public static void hideOrShowView(View view, int state) {
        if (view.getVisibility() == state) {
            return;
        }
       view.setVisibility(state);
    }
}
