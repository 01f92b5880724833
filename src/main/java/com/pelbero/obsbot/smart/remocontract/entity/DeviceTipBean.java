/*
 * A tip entry that can wait in a delay-ordered queue. It holds display ints, a level and a
 * category, and becomes due at the time set by setCurrentSendTime. Equality and hashing use only
 * categoryId, so two tips of the same category count as one in sets and in equals-based removal.
 */
package com.pelbero.obsbot.smart.remocontract.entity;

import java.util.Objects;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class DeviceTipBean implements Delayed {

    private int drawRes;
    private int tipString;
    private int tipLevel;
    private long currentSendTime;// time in millis at which the tip becomes due (put time + delay)

    private int categoryId;



    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


    public int getDrawRes() {
        return drawRes;
    }

    public int getTipLevel() {
        return tipLevel;
    }

    public int getTipString() {
        return tipString;
    }


    public void setDrawRes(int drawRes) {
        this.drawRes = drawRes;
    }

    public void setTipLevel(int tipLevel) {
        this.tipLevel = tipLevel;
    }

    public void setTipString(int tipString) {
        this.tipString = tipString;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceTipBean that = (DeviceTipBean) o;
        return categoryId == that.categoryId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryId);
    }

    public long getCurrentSendTime() {
        return currentSendTime;
    }

    /**
     * Takes a delay in milliseconds, not a timestamp, and stores now plus that delay. Call it
     * before queuing: an unset value of 0 makes getDelay negative, so the tip is due at once.
     */
    public void setCurrentSendTime(long delay) {
        this.currentSendTime = System.currentTimeMillis() + TimeUnit.MILLISECONDS.toMillis(delay);
    }


    @Override
    public long getDelay(TimeUnit unit) {

        return unit.convert(currentSendTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Orders by remaining delay: if this tip is due in 100 ms and the other in 300 ms, the result
     * is -200, so this one comes first.
     */
    @Override
    public int compareTo(Delayed o) {
        return (int) (this.getDelay(TimeUnit.MILLISECONDS) - o.getDelay(TimeUnit.MILLISECONDS));
    }

    @Override
    public String toString() {
        return "DeviceTipBean{" +
                "drawRes=" + drawRes +
                ", tipString='" + tipString + '\'' +
                ", tipLevel=" + tipLevel +
                ", categoryId=" + categoryId +
                '}';
    }


}
