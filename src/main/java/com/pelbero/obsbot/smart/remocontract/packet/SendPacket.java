/*
 * Holds one outgoing command: its bytes, sequence number, command set and id, a send count and a
 * tag key, plus a scheduled send time. As a Delayed element it fits a delay queue. getDelay counts
 * down to currentSendTime, and compareTo orders packets by the delay they have left. Until
 * setCurrentSendTime is called the time is 0, so the packet counts as already due.
 */
package com.pelbero.obsbot.smart.remocontract.packet;

import java.io.Serializable;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class SendPacket implements Serializable, Delayed {
    private static final long serialVersionUID = 2983068316873182359L;
    private int currentSeq,commandId,commandSet;
    private int sendOutCount =0;
    // 计划发送时刻（毫秒）
    private long currentSendTime;
    private byte[] sendContent;
    private String sendTagKey;
    private boolean ignoreSendAgain;
    private long delayDivisorTime=2000;
    @Override
    public int compareTo(Delayed o) {
        // Orders packets by remaining delay, cast to int: 300 ms left against 1000 ms left gives
        // -700, so the sooner packet sorts first.
        return (int) (this.getDelay(TimeUnit.MILLISECONDS)-o.getDelay(TimeUnit.MILLISECONDS));
    }

    public int getCommandId() {
        return commandId;
    }

    public int getCommandSet() {
        return commandSet;
    }

    public long getCurrentSendTime() {
        return currentSendTime;
    }

    public int getCurrentSeq() {
        return currentSeq;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // This reaches zero or below once the scheduled moment arrives, which is when a DelayQueue
        // hands the element out.
        return unit.convert(currentSendTime-System.currentTimeMillis(),TimeUnit.MILLISECONDS);
    }

    public long getDelayDivisorTime() {
        return delayDivisorTime;
    }

    public byte[] getSendContent() {
        return sendContent;
    }

    public int getSendOutCount() {
        return sendOutCount;
    }

    public String getSendTagKey() {
        return sendTagKey;
    }

    public boolean isIgnoreSendAgain() {
        return ignoreSendAgain;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public void setCommandSet(int commandSet) {
        this.commandSet = commandSet;
    }

    public void setCurrentSendTime(long delayRunnableTime) {
        // The argument is an offset from now in milliseconds, not a timestamp, so 500 schedules
        // the packet 500 ms after the current clock.
        this.currentSendTime = System.currentTimeMillis()+ TimeUnit.MILLISECONDS.toMillis(delayRunnableTime);
    }

    public void setCurrentSeq(int currentSeq) {
        this.currentSeq = currentSeq;
    }

    public void setDelayDivisorTime(long delayDivisorTime) {
        this.delayDivisorTime = delayDivisorTime;
    }

    public void setIgnoreSendAgain(boolean ignoreSendAgain) {
        this.ignoreSendAgain = ignoreSendAgain;
    }

    public void setSendContent(byte[] sendContent) {
        this.sendContent = sendContent;
    }

    public void setSendOutCount(int sendOutCount) {
        this.sendOutCount = sendOutCount;
    }

    public void setSendTagKey(String sendTagKey) {
        this.sendTagKey = sendTagKey;
    }
}
