/*
 * Holds a snapshot of capture state as two flags and one counter. Each value is set and read
 * through plain accessors, with no checks and no link between the values.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class CaptureRuntimeStatus {
    private boolean b_capturing;
    private boolean b_storing;
    /**
     * Any int is accepted here, negatives included. A new instance starts at zero, with both flags
     * false.
     */
    private int snap_finished_cnt;

    public int getSnap_finished_cnt() {
        return snap_finished_cnt;
    }

    public boolean isB_capturing() {
        return b_capturing;
    }

    public boolean isB_storing() {
        return b_storing;
    }

    public void setB_capturing(boolean b_capturing) {
        this.b_capturing = b_capturing;
    }

    public void setB_storing(boolean b_storing) {
        this.b_storing = b_storing;
    }

    public void setSnap_finished_cnt(int snap_finished_cnt) {
        this.snap_finished_cnt = snap_finished_cnt;
    }

    @Override
    public String toString() {
        return "CaptureRuntimeStatus{" +
                "b_capturing=" + b_capturing +
                ", b_storing=" + b_storing +
                ", snap_finished_cnt=" + snap_finished_cnt +
                '}';
    }
}
