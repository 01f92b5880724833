/*
 * Callbacks to show or hide a given view and to report a selection as either a String or an int.
 */
package com.pelbero.obsbot.start.contract;

import android.view.View;

public interface IqViewCallBack {
    void showOrHideView(boolean isShow, View view);

    void notifySelect(String value);

    void notifySelect(int value);

}
