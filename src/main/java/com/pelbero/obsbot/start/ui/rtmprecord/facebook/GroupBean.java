package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import java.io.Serializable;
import java.util.List;

/**
 * Graph API list of the groups the user may stream to: {"data": [...]}.
 */
public class GroupBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GroupBean{data=" + data + '}';
    }
}
