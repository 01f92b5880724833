package com.pelbero.obsbot.remocontract.entity.pusher.youtube;

import java.io.Serializable;

/**
 * Life-cycle status of a YouTube broadcast ("live", "complete", ...) as the live service reports
 * it.
 */
public class YoutubeLiveStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "YoutubeLiveStatus{status='" + status + "'}";
    }
}
