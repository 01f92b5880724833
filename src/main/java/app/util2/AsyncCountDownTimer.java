package app.util2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A count-down timer like android.os.CountDownTimer whose onTick and onFinish run on a thread of
 * its own, so a tick may block (e.g. ping). The first tick runs at start, the next ones every
 * countDownInterval (less the time the tick took); onFinish runs once millisInFuture has passed.
 * Time is wall time, not the main looper's clock.
 */
public abstract class AsyncCountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private ScheduledExecutorService executor;
    private volatile boolean cancelled;
    private volatile Thread thread;
    private long stopTimeNanos;

    public AsyncCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized AsyncCountDownTimer start() {
        cancelled = false;
        if (executor != null) {
            executor.shutdown();
        }
        stopTimeNanos = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millisInFuture);
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "AsyncCountDownTimer");
            t.setDaemon(true);
            thread = t;
            return t;
        });
        executor.execute(this::tick);
        return this;
    }

    /**
     * Stops the timer; no tick or finish runs after this returns (a tick already running ends).
     */
    public final synchronized void cancel() {
        cancelled = true;
        if (executor != null) {
            executor.shutdown();
        }
    }

    private void tick() {
        if (cancelled || Thread.currentThread() != thread) {
            return;
        }
        long left = TimeUnit.NANOSECONDS.toMillis(stopTimeNanos - System.nanoTime());
        if (left <= 0) {
            onFinish();
            synchronized (this) {
                if (Thread.currentThread() == thread) {
                    executor.shutdown();
                }
            }
            return;
        }
        long tickStart = System.nanoTime();
        onTick(left);
        if (cancelled) {
            return;
        }
        long took = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - tickStart);
        long delay = Math.max(0, Math.min(countDownInterval, left) - took);
        try {
            synchronized (this) {
                if (Thread.currentThread() == thread) {
                    executor.schedule(this::tick, delay, TimeUnit.MILLISECONDS);
                }
            }
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // cancelled meanwhile
        }
    }
}
