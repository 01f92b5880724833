/*
 * Serializable holder of a refresh flag and a user id. need_refresh defaults to false and user_id
 * to null until they are set.
 */
package com.pelbero.obsbot.database.entity;

import java.io.Serializable;

public class ResponseCommon implements Serializable {
    private boolean need_refresh;
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public boolean isNeed_refresh() {
        return need_refresh;
    }

    public void setNeed_refresh(boolean need_refresh) {
        this.need_refresh = need_refresh;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
