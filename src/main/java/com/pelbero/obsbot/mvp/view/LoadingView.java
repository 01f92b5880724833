/*
 * View contract whose loading, hide and error callbacks default to doing nothing.
 */
package com.pelbero.obsbot.mvp.view;

public interface LoadingView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void loadError() {
    }

}
