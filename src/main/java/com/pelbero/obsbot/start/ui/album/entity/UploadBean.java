/*
 * Describes one uploaded file with its name, URL, size and MD5 digest, all kept as strings, and
 * can be serialized. The fields are public and also have plain getters and setters.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;

public class UploadBean implements Serializable {
    
    /**
     * A fixed serialVersionUID keeps instances that were already serialized readable after the
     * class changes.
     */
    private static final long serialVersionUID = -2675962981004304719L;
    public String file_name;
    public String url;
    /**
     * Size is kept as text, so no number is parsed or checked here.
     */
    public String size;
    public String md5;
    
    public String getFile_name() {
        return file_name;
    }
    
    public String getMd5() {
        return md5;
    }
    
    public String getSize() {
        return size;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
    
    public void setMd5(String md5) {
        this.md5 = md5;
    }
    
    public void setSize(String size) {
        this.size = size;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    @Override
    public String toString() {
        return "UploadBean{" +
               "file_name='" + file_name + '\'' +
               ", url='" + url + '\'' +
               ", size='" + size + '\'' +
               ", md5='" + md5 + '\'' +
               '}';
    }
}
