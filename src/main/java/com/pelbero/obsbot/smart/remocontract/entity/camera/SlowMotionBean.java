/*
 * Pairs a mode number with a param number as a plain holder; neither value is validated, and
 * toString prints both.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class SlowMotionBean {
    private int mode;
    private int param;

    public int getMode() {
        return this.mode;
    }

    public int getParam() {
        return this.param;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setParam(int param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return "SlowMotionBean{mode=" + this.mode + ", param=" + this.param + '}';
    }
}
