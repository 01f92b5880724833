/*
 * Lazily builds one process-wide thread pool for the connection loops and tears it down on
 * request. The pool has no core threads and hands each task straight to a thread through a
 * SynchronousQueue. It allows at most six threads and silently discards a task when all six are
 * busy. releaseThreadPool interrupts running tasks and drops the pool, so the next execute builds
 * a fresh one.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import logging.Logger;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectThreadPool {
    private static volatile ExecutorService executorService;

    public static void execute(Runnable runnable) {
        getCachedThreadPool().execute(runnable);
    }

    /**
     * Synchronized so that two concurrent first calls cannot each build a pool.
     */
    synchronized private static ExecutorService getCachedThreadPool() {
        if (null == executorService) {
            ThreadFactory threadFactory = new ThreadFactory() {
                // 线程名称的规则
                private final static String THREAD_NAME_STEM = "connect_%d";

                private final AtomicInteger mThreadId = new AtomicInteger(0);

                @Override
                public Thread newThread(final Runnable r) {
                    Thread t = new Thread(r);
                    // Threads are named connect_0, connect_1 and so on, and the counter restarts
                    // at 0 whenever a new pool and factory are built.
                    t.setName(String.format(Locale.getDefault(), THREAD_NAME_STEM, mThreadId.getAndIncrement()));
                    //线程抛出异常
                    t.setUncaughtExceptionHandler((thread, ex) -> Logger.d(thread.getName() + "--" + ex));
                    return t;
                }
            };
            // 核心线程为0。缓冲队列为SynchronousQueue，总是等待执行，
            // 最多线程为6个，空闲线程存活时间为0秒，超过数量的线程自动剔除
            executorService = new ThreadPoolExecutor(0,
                    6,
                    0L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    threadFactory,
                    new ThreadPoolExecutor.DiscardPolicy());
        }

        return executorService;
    }

    public static void releaseThreadPool() {
        if (executorService != null) {
            // shutdownNow interrupts loops blocked in take, and nulling the field lets
            // getCachedThreadPool build a new pool later.
            executorService.shutdownNow();
            executorService = null;
        }
    }

    public static void runInThreadPool(Runnable runnable) {
        getCachedThreadPool().execute(runnable);
    }
}
