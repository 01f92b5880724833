package app.scheduler;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务执行的基类
 */
public abstract class CycleTask implements Task2 {

    /**
     * hash的分布因子
     */
    private static final int HASH_INCREMENT = 0x61c88647;
    /**
     * 发送消息的id的hash值
     */
    private static AtomicInteger nextHashCode = new AtomicInteger();

    /**
     * 是否循环发送
     */
    private boolean isCycle;
    /**
     * 延迟的时长
     */
    private long delayTime;
    /**
     * 执行的时间
     */
    private long sendAtTime;
    /**
     * 是否是循环发送
     */
    private boolean isCycleSendAtTime;
    /**
     * 是否放在前面
     */
    private boolean isSendFront;

    /**
     * 标志
     */
    private final int sendTag;
    /**
     * 发送的次数
     */
    private int sendCount;

    /**
     * 初始化
     */
    public CycleTask() {
        // Each new task takes the next tag from a shared counter, so tags are distinct within the
        // process until the int wraps. Example: the first task gets 0, the second 0x61c88647 and
        // the third 0xC3910C8E.
        sendTag = nextHashCode();
    }

    /**
     * 循环发送的标志
     *
     * @return boolean
     */
    public boolean isCycle() {
        return this.isCycle;
    }

    /**
     * 获得延迟的时间
     *
     * @return long
     */
    public long getDelayTime() {
        return delayTime;
    }

    /**
     * 获得具体制定的时间
     *
     * @return long
     */
    public long getSendAtTime() {
        return sendAtTime;
    }

    /**
     * 是否循环按具体的时间发送
     *
     * @return boolean
     */
    public boolean isCycleSendAtTime() {
        return isCycleSendAtTime;
    }

    /**
     * 获得标志
     *
     * @return int
     */
    public int getSendTag() {
        return sendTag;
    }

    /**
     * 获得发送的次数
     *
     * @return int
     */
    public int getSendCount() {
        return sendCount;
    }

    /**
     * 是否需要放在前面派发
     *
     * @return boolean
     */
    public boolean isSendFront() {
        return isSendFront;
    }

    /**
     * 将发送的次数减去1，如果没有发送次数将不复发送
     */
    public void reduceSendCount() {
        // sendTask calls this before every send, so setSendCount(3) without isCycle gives three
        // runs: 3→2, 2→1, 1→0, and then it stops. The count may go below zero, which matters only
        // when isCycle is false.
        sendCount -= 1;
    }

    /**
     * 是否循环发送
     *
     * @param isCycle boolean
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * 是否循环发送具体的时间
     *
     * @param isCycleSendAtTime boolean
     */
    public void setCycleSendAtTime(boolean isCycleSendAtTime) {
        this.isCycleSendAtTime = isCycleSendAtTime;
    }

    /**
     * 设置延迟的时长
     *
     * @param delayTime long
     */
    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 设置执行的具体时间
     *
     * @param sendAtTime long
     */
    public void setSendAtTime(long sendAtTime) {
        // A positive argument is a delay from now, stored as an absolute uptime value because
        // Handler.sendMessageAtTime uses that same clock. Example: now=5000 and argument 200 store
        // 5200. Zero or negative is stored unchanged and means "not timed" to sendTask.
        if (sendAtTime > 0) {
            this.sendAtTime = SystemClock.uptimeMillis() + sendAtTime;
        } else {
            this.sendAtTime = sendAtTime;
        }
    }

    /**
     * 设置发送的次数
     *
     * @param sendCount int
     */
    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    /**
     * 设置是否放到前面进行派发
     *
     * @param isSendFront boolean
     */
    public void setSendFront(boolean isSendFront) {
        this.isSendFront = isSendFront;
    }

    /**
     * 得到一个hashcode
     *
     * @return int hashcode
     */
    private static int nextHashCode() {
        // getAndAdd is atomic, so concurrent constructors never share a tag, and on overflow it
        // wraps silently.
        return nextHashCode.getAndAdd(HASH_INCREMENT);
    }
}
