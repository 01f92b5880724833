/*
 * Holds one shared main-thread scope; after cancel, new launches in it are cancelled.
 */
package com.solvevio.core.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

object ScopeManager {
    var mScope:CoroutineScope = MainScope()

    fun scopeInit() {
    }

    fun cancel() {
        mScope.cancel()
    }
}
