package app.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import logging.Logger;
import app.util2.NullUtils;

/**
 * 定时执行或者循环执行任务
 */
public class CycleWorker implements Handler.Callback {

    /**
     * 发送的执行者
     */
    public final Handler handler;
    /**
     * 静态对象
     */
    public static volatile CycleWorker instance;

    /**
     * 初始化操作，创建处理线程和Handler对象
     */
    public CycleWorker() {
        // All tasks run one after another on this single background thread, so a long run() delays
        // every other queued task.
        HandlerThread handlerThread = new HandlerThread(CycleWorker.class.getName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    /**
     * 得到对象的实例
     *
     * @return CycleWorker
     */
    public static CycleWorker getInstance() {
        // Double-checked locking; it relies on instance being volatile so other threads never see
        // a partly built worker.
        if (NullUtils.isNull(instance)) {
            synchronized (CycleWorker.class) {
                if (NullUtils.isNull(instance)) {
                    instance = new CycleWorker();
                }
            }
        }
        return instance;
    }

    /**
     * 是否存在该Tasks
     *
     * @param task Task
     * @return boolean 是否存在
     */
    public boolean hasTask(CycleTask task) {
        // Matches by tag only, i.e. by Message.what, so only pending sends are seen, not a run in
        // progress.
        return handler.hasMessages(task.getSendTag());
    }

    /**
     * 从发送的队列中删除该任务
     *
     * @param task Task
     */
    public void removeTask(CycleTask task) {
        handler.removeMessages(task.getSendTag());
    }

    /**
     * 发送一个任务
     *
     * @param task Task
     */
    public void sendTask(CycleTask task) {
        Message msg = Message.obtain();
        msg.obj = task;
        msg.what = task.getSendTag();
        // The count is reduced when a send is queued, not when the task runs.
        task.reduceSendCount();
        // Priority: front of queue, then absolute time, then delay, then immediate. A front task
        // ignores its time and delay.
        if (task.isSendFront()) {
            handler.sendMessageAtFrontOfQueue(msg);
        } else if (task.getSendAtTime() > SystemClock.uptimeMillis()
                || (task.getSendAtTime() > 0 && !task.isCycleSendAtTime())) {
            handler.sendMessageAtTime(msg, task.getSendAtTime());
            if (!task.isCycleSendAtTime()) {
                // A one-shot absolute time is cleared so that a repeat falls through to the delay
                // or immediate branch. With isCycleSendAtTime the same stored time is reused until
                // it has passed, after which a repeat falls through to the delay or immediate branch.
                task.setSendAtTime(0);
            }
        } else if (task.getDelayTime() > 0) {
            handler.sendMessageDelayed(msg, task.getDelayTime());
        } else {
            handler.sendMessage(msg);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        CycleTask task = (CycleTask) msg.obj;
        try {
           task.run();
        } catch (Exception e) {
            Logger.d("CycleWorker error =" + e+" --"+task);
        }
        // Re-sending is decided after run() returns, even if it threw, from isCycle and the
        // remaining count.
        if (task.isCycle() || task.getSendCount() > 0) {
            sendTask(task);
        }
        return true;
    }
}
