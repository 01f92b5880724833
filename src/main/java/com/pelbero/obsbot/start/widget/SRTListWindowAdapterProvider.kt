package com.pelbero.obsbot.start.widget

/**
 * Sorts the shared caller list in place, so the adapter gets it sorted; null stays null.
 */
private val SRTListWindowAdapterProvider = {
    SRTManager.windowSRTQueryResponse?.caller?.sort()
    SRTConfigListAdapter(SRTManager.windowSRTQueryResponse?.caller)
}
