package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import java.io.Serializable;

/**
 * One category of a page in the Graph API's category_list: {"id": ..., "name": ...}.
 */
public class CategoryList implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    @Override
    public String toString() {
        return "CategoryList{id='" + id + "', name='" + name + "'}";
    }
}
