/*
 * A plain serializable holder for string fields plus two lists, which are read and written only
 * through its getters and setters. No method checks or copies a value, so each list getter returns
 * the same list object that was last passed to its setter, and that object may be null.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    /**
     * Keep this value fixed: Java serialization compares it when reading, and changing it makes
     * instances written by an earlier build fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3019911893322000066L;
    /**
     * The fields keep their snake_case names. Renaming one changes the key that any name-based
     * mapper or serialized form uses for it.
     */
    private String access_token;
    private String category;
    private String name;
    private String id;
    private String title;
    private String cover;
    private String privacy;
    private List<CategoryList> category_list;
    private List<String> tasks;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public List<CategoryList> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<CategoryList> category_list) {
        this.category_list = category_list;
    }

    public List<String> getTasks() {
        return tasks;
    }

    public void setTasks(List<String> tasks) {
        this.tasks = tasks;
    }

    @Override
    public String toString() {
        // The fields are printed in a different order from their declarations, and null lists
        // print as "null".
        return "Data{" +
                "access_token='" + access_token + '\'' +
                ", category_list=" + category_list +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", category='" + category + '\'' +
                ", tasks=" + tasks +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", privacy='" + privacy + '\'' +
                '}';
    }
}
