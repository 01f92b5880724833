/*
 * Keeps three executors that are built once when the object is first used and hands runnables to
 * them. The cache pool starts threads on demand without limit, the fixed pool queues work for its
 * core threads, and the single pool runs tasks strictly one at a time. Each execute method checks
 * isShutdown first and skips the task if the pool has been shut down. After closeThreadPool has
 * run, no pool is ever recreated, so every later execute call does nothing.
 */
package com.pelbero.obsbot.task

import android.os.Looper
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPoolManager {
    private var cacheThread: ExecutorService
    private var fixedThread: ExecutorService
    private var singleThread: ExecutorService
    fun cacheExecute(runnable: Runnable?) {
        if (cacheThread != null && !cacheThread.isShutdown) {
            cacheThread.execute(runnable)
        }
    }

    /**
     * Uses shutdown rather than shutdownNow, so tasks already running or queued still finish while
     * new ones are refused.
     */
    fun closeThreadPool() {
        if (singleThread != null && !singleThread.isShutdown) {
            singleThread.shutdown()
        }
        if (fixedThread != null && !fixedThread.isShutdown) {
            fixedThread.shutdown()
        }
        if (cacheThread != null && !cacheThread.isShutdown) {
            cacheThread.shutdown()
        }
    }

    fun createFixedScheduler() {
        Schedulers.from(Executors.newFixedThreadPool(10))
    }

    fun fixExecute(runnable: Runnable?) {
        if (fixedThread != null && !fixedThread.isShutdown) {
            fixedThread.execute(runnable)
        }
    }

    val isMainThread: Boolean
        get() {
            // True only when called on the thread that owns the main Looper.
            return Looper.getMainLooper().thread === Thread.currentThread()
        }

    fun singleExecute(runnable: Runnable?) {
        if (singleThread != null && !singleThread.isShutdown) {
            singleThread.execute(runnable)
        }
    }

    init {
        // A core size of 0 with a SynchronousQueue hands each task to an idle thread or a new one,
        // and idle threads end after 60 seconds.
        cacheThread = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            Executors.defaultThreadFactory()
        )
        // Threads beyond the 10 core ones are added only when the queue refuses a task; this queue
        // is unbounded, so extra work waits in it instead.
        fixedThread = ThreadPoolExecutor(
            10,
            35,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory()
        )
        // One thread with an unbounded queue runs tasks in the order they were submitted.
        singleThread = ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory()
        )
    }
}
