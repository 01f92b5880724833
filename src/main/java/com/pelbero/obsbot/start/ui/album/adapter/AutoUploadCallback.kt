/*
 * Single-method callback that hands an integer state to the listener on completion.
 */
package com.pelbero.obsbot.start.ui.album.adapter

interface AutoUploadCallback {
    fun onComplete(state: Int)
}
