/*
 * Serializable holder for four counts: total, app, monitor and PC. Each count is set on its own,
 * and nothing here checks that totalCount equals the sum of the others.
 */
package com.pelbero.obsbot.smart.remocontract.entity;

import java.io.Serializable;

public class RouterPushStatus implements Serializable {


    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiles that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = 8679877668976965751L;
    private int totalCount;
    private int appCount;
    private int monitorCount;
    private int pcCount;


    public int getAppCount() {
        return appCount;
    }

    public int getMonitorCount() {
        return monitorCount;
    }

    public int getPcCount() {
        return pcCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public void setMonitorCount(int monitorCount) {
        this.monitorCount = monitorCount;
    }

    public void setPcCount(int pcCount) {
        this.pcCount = pcCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "RouterPushStatus{" +
                "totalCount=" + totalCount +
                ", appCount=" + appCount +
                ", monitorCount=" + monitorCount +
                ", pcCount=" + pcCount +
                '}';
    }
}
