/*
 * Wraps a list of UploadBean entries so the whole set can be passed or serialized as one object.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;
import java.util.List;

public class UploadListBean implements Serializable {
    
    private static final long serialVersionUID = 5485358524821998029L;
    /**
     * Serializing this works only if the list's own implementation is serializable; the entries
     * are, because UploadBean implements Serializable.
     */
    private List<UploadBean> files;
    
    public List<UploadBean> getFiles() {
        return files;
    }
    
    public void setFiles(List<UploadBean> files) {
        this.files = files;
    }
    
    @Override
    public String toString() {
        return "UploadListBean{" +
               "files=" + files +
               '}';
    }
}
