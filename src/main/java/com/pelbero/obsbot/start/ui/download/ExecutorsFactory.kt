package com.pelbero.obsbot.start.ui.download

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ExecutorsFactory {

    private var playerThreadPool: ThreadPoolExecutor? = null
    private var downloadThreadPool: ThreadPoolExecutor? = null

    /**
     * Calling either pool creates both. With a single worker each and a 100-slot queue, the
     * default policy rejects execute() with RejectedExecutionException once the queue is full.
     * Each worker runs only tasks submitted to its own pool.
     */
    private fun createExecutor() {
        // Each pool takes its work from its own queue
        playerThreadPool = ThreadPoolExecutor(
            1,
            1,
            30,
            TimeUnit.MINUTES,
            LinkedBlockingQueue<Runnable>(100)
        )

        downloadThreadPool = ThreadPoolExecutor(
            1,
            1,
            30,
            TimeUnit.MINUTES,
            LinkedBlockingQueue<Runnable>(100)
        )
    }

    fun executeDown(runnable: Runnable) {
        if (downloadThreadPool == null) {
            createExecutor()
        }
        // A task given to a shut-down pool is dropped without any signal.
        if (downloadThreadPool?.isShutdown == false) {
            downloadThreadPool?.execute(runnable)
        }
    }

    fun executePlayer(runnable: Runnable) {
        if (playerThreadPool == null) {
            createExecutor();
        }
        if (playerThreadPool?.isShutdown == false) {
            playerThreadPool?.execute(runnable)
        }
    }
}
