/*
 * Pairs an AI type code with a view id as a small mutable holder. Both are plain ints that default
 * to 0, and unlike most beans here it is not Serializable.
 */
package com.pelbero.obsbot.start.entity;

public class AiSelectPositionState {


    private int aiType;

    private int viewVid;

    public int getAiType() {
        return aiType;
    }

    public int getViewVid() {
        return viewVid;
    }

    public void setAiType(int aiType) {
        this.aiType = aiType;
    }

    public void setViewVid(int viewVid) {
        this.viewVid = viewVid;
    }

    @Override
    public String toString() {
        return "AiSelectPositionState{" +
                "aiType=" + aiType +
                ", viewVid=" + viewVid +
                '}';
    }
}
