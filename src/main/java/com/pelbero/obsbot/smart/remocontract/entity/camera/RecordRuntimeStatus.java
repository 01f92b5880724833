/*
 * Holds one snapshot of recording state: whether capture and storing are active, a duration count
 * and a deleting flag. Each value is set and read through plain accessors with no checks, and
 * toString prints all four for logging.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import androidx.annotation.NonNull;

public class RecordRuntimeStatus {
    private boolean b_capturing;
    private boolean b_storing;
    /**
     * No unit or range is enforced here, and the value stays 0 until setDuration is called.
     */
    private int duration;
    private boolean isDeleting;

    public int getDuration() {
        return this.duration;
    }

    public boolean isB_capturing() {
        return this.b_capturing;
    }

    public boolean isB_storing() {
        return this.b_storing;
    }

    public boolean isDeleting() {
        return this.isDeleting;
    }

    public void setB_capturing(boolean b_capturing) {
        this.b_capturing = b_capturing;
    }

    public void setB_storing(boolean b_storing) {
        this.b_storing = b_storing;
    }

    public void setDeleting(boolean isDeleting) {
        this.isDeleting = isDeleting;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @NonNull
    @Override
    public String toString() {
        return "RecordRuntimeStatus{b_capturing=" + this.b_capturing + ", b_storing=" + this.b_storing + ", duration=" + this.duration + ", isDeleting=" + this.isDeleting + '}';
    }
}
