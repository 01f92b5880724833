/*
 * Activity base that is itself a main-thread coroutine scope and also offers a second scope;
 * onDestroy cancels both.
 */
package com.solvevio.core.base

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope()  {

    private val job = Job()

    /**
     * With no dispatcher given, coroutines launched here run on Dispatchers.Default.
     */
    val scope by lazy {
        CoroutineScope(job)
    }

   private fun startTaskFromMain(block: (String) -> Unit) {
        launch {
            block
        }
    }

    override fun onDestroy() {
        job.cancel()
        // If scope was never used, reading it here first creates it.
        scope.cancel()
        cancel()
        super.onDestroy()
    }
}
