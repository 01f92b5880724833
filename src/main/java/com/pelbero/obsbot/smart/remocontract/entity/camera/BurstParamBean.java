/*
 * Plain holder for three int burst settings, set and read per field, with no relation between them
 * enforced.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class BurstParamBean {
    /**
     * No check ties `countInPeriod` or `totalCount` to `period`; zero or negative values are
     * stored as given.
     */
    private int period;
    private int countInPeriod;
    private int totalCount;

    public int getCountInPeriod() {
        return countInPeriod;
    }

    public int getPeriod() {
        return period;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCountInPeriod(int countInPeriod) {
        this.countInPeriod = countInPeriod;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "BurstParamBean{" +
                "period=" + period +
                ", countInPeriod=" + countInPeriod +
                ", totalCount=" + totalCount +
                '}';
    }
}
