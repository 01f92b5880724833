package com.pelbero.obsbot.start.widget

import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow

/**
 * Both callbacks are empty, so confirming or cancelling the tip runs nothing here.
 */
private val SRTListWindowNoteTipListener = object : DefaultPopWindow.ActionListener{
    override fun cancel() {}

    override fun confirm() {}
}
