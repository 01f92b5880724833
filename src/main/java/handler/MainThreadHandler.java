/*
 * Keeps one lazily created instance holding a main-looper Handler and a pool of daemon worker
 * threads. The post methods go to the main thread; execute and the schedule methods go to the
 * pool.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide poster to the main looper (post, postDelayed, removeCallbacks) and scheduler of
 * background work (execute, schedule*). Scheduled work runs on pool threads; callers post back to
 * the main thread themselves.
 */
public final class MainThreadHandler {
    /**
     * Volatile so the double-checked locking below never hands another thread a half-built
     * instance.
     */
    private static volatile MainThreadHandler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService executor;

    private MainThreadHandler() {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread t = new Thread(r, "MainThreadHandler-worker-" + count.incrementAndGet());
            // Daemon threads do not keep the process alive on their own.
            t.setDaemon(true);
            return t;
        };
        // At least two threads, else one per processor: 1 core gives 2 threads, 8 cores give 8.
        executor = Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), factory);
    }

    public static MainThreadHandler getInstance() {
        if (instance == null) {
            synchronized (MainThreadHandler.class) {
                // Checked again under the lock, so two threads racing past the first check build
                // only one instance.
                if (instance == null) {
                    instance = new MainThreadHandler();
                }
            }
        }
        return instance;
    }

    public boolean isMainThread() {
        // A thread with no looper gets null from myLooper, so this returns false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void postDelayed(Runnable runnable, long delay, TimeUnit unit) {
        // The delay is turned into milliseconds, e.g. 2 SECONDS becomes 2000.
        handler.postDelayed(runnable, unit.toMillis(delay));
    }

    public void removeCallbacks(Runnable runnable) {
        // A null runnable is ignored.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Runs the work on a background thread.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return executor.schedule(runnable, delay, unit);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // Runs start on a fixed schedule regardless of how long each run takes; an exception in
        // one run stops the later runs.
        return executor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        return executor.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }
}
