/*
 * Holds two rectangles from one AI push, each as min and max corners on x and y, plus the tracked
 * id and a zoom flag. It only stores these values and formats them in toString.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

/**
 * AI framing box from the preview stream: the current box and the target box, as fractions of
 * the frame, with the tracked target's id (negative when there is none).
 */
public class AiBoxPush {

    /**
     * Starts at -1, so a push that never sets an id reads as having no tracked target, matching
     * the negative-means-none rule.
     */
    private int vid = -1;
    /**
     * Current box spans xMin to xMax and yMin to yMax; the class does not check that min is below
     * max or that values lie in 0..1.
     */
    private float xMin;
    private float yMin;
    private float xMax;
    private float yMax;
    /**
     * Target box, kept apart from the current one so both can be read from the same push.
     */
    private float xMinTarget;
    private float yMinTarget;
    private float xMaxTarget;
    private float yMaxTarget;
    /**
     * Defaults to false, as the float coordinates default to 0, until a setter runs.
     */
    private boolean bZooming;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public float getxMin() {
        return xMin;
    }

    public void setxMin(float xMin) {
        this.xMin = xMin;
    }

    public float getyMin() {
        return yMin;
    }

    public void setyMin(float yMin) {
        this.yMin = yMin;
    }

    public float getxMax() {
        return xMax;
    }

    public void setxMax(float xMax) {
        this.xMax = xMax;
    }

    public float getyMax() {
        return yMax;
    }

    public void setyMax(float yMax) {
        this.yMax = yMax;
    }

    public float getxMinTarget() {
        return xMinTarget;
    }

    public void setxMinTarget(float xMinTarget) {
        this.xMinTarget = xMinTarget;
    }

    public float getyMinTarget() {
        return yMinTarget;
    }

    public void setyMinTarget(float yMinTarget) {
        this.yMinTarget = yMinTarget;
    }

    public float getxMaxTarget() {
        return xMaxTarget;
    }

    public void setxMaxTarget(float xMaxTarget) {
        this.xMaxTarget = xMaxTarget;
    }

    public float getyMaxTarget() {
        return yMaxTarget;
    }

    public void setyMaxTarget(float yMaxTarget) {
        this.yMaxTarget = yMaxTarget;
    }

    public boolean isBZooming() {
        return bZooming;
    }

    public void setBZooming(boolean bZooming) {
        this.bZooming = bZooming;
    }

    @Override
    public String toString() {
        return "AiBoxPush{vid=" + vid + ", xMin=" + xMin + ", yMin=" + yMin + ", xMax=" + xMax + ", yMax=" + yMax
                + ", xMinTarget=" + xMinTarget + ", yMinTarget=" + yMinTarget + ", xMaxTarget=" + xMaxTarget
                + ", yMaxTarget=" + yMaxTarget + ", bZooming=" + bZooming + '}';
    }
}
