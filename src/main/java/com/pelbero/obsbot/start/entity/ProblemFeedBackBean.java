/*
 * Carries a feedback report: a description, a log URL and a share flag, all strings set through
 * setters. is_share is a String rather than a boolean, so the caller decides its text form and
 * nothing here checks it.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class ProblemFeedBackBean implements Serializable {
    private static final long serialVersionUID = 3022663696039601234L;
    private String desc;
    private String log_url;
    private String is_share;


    public String getDesc() {
        return desc;
    }

    public String getIs_share() {
        return is_share;
    }

    public String getLog_url() {
        return log_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public void setLog_url(String log_url) {
        this.log_url = log_url;
    }


    /**
     * Each value is printed in single quotes, with a null field shown as 'null'.
     */
    @Override
    public String toString() {
        return "ProblemFeedBackBean{" +
                "desc='" + desc + '\'' +
                ", log_url='" + log_url + '\'' +
                ", is_share='" + is_share + '\'' +
                '}';
    }

}
