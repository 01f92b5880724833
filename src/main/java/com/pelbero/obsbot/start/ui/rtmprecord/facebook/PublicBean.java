/*
 * Holds the deserialized page list. data stays null until a parser or setData fills it, and
 * toString prints the list through each element's own toString.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import java.io.Serializable;
import java.util.List;

/**
 * Graph API list of the pages the user manages: {"data": [...]}.
 */
public class PublicBean implements Serializable {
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
        return "PublicBean{data=" + data + '}';
    }
}
