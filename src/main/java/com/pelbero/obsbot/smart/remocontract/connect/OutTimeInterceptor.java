/*
 * Remembers a millisecond timestamp and reports whether more than 300000 ms have passed since it.
 * For example, a value set at 1000 and checked at 301001 gives true.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

/**
 * 很重要说明  任何的socket重新连接操作，都需要同时设置比对时间
 */
public class OutTimeInterceptor {
    private volatile long currentTime;
    public static final int DEFAULT_OUTTIME = 300000;

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * 判定是否接收超时
     *
     * @return 接收的时间是否超时
     */
    public boolean isReceivePacketOutTime() {

        return System.currentTimeMillis() - currentTime > DEFAULT_OUTTIME;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
