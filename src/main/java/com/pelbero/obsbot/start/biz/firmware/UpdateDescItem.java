/*
 * Serializable bean holding a language string and a description text, exposed through getters and
 * setters and printed together by toString.
 */
package com.pelbero.obsbot.start.biz.firmware;

import java.io.Serializable;

public class UpdateDescItem implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 8757584502787899308L;

    private String lan;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getLan() {
        return lan;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    @Override
    public String toString() {
        return "UpdateDescItem{" +
                "lan='" + lan + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
