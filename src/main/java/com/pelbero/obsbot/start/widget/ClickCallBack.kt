/*
 * Callback interface with a single confirm() method that takes no arguments and returns nothing.
 */
package com.pelbero.obsbot.start.widget

interface ClickCallBack {
    fun confirm()
}
