/*
 * Serializable row linking a thumbnail path and a mac string to a numeric position, keyed by a
 * nullable id. PresetPositionThumbDbDao maps the fields to columns 0 to 3 in that order. Because
 * position is a primitive int it defaults to 0 and is never null, unlike the other fields.
 */
package com.pelbero.obsbot.greendao;

import java.io.Serializable;

//设备预置位的缩率图
public class PresetPositionThumbDb implements Serializable {
    /**
     * A fixed serialVersionUID lets streams written by an earlier form of this class still be read
     * after compatible field changes.
     */
    private static final long serialVersionUID = 8191661030833688930L;
    /**
     * Null until inserted. The DAO then sets it from the SQLite rowid.
     */
    private Long id;
    //缩略图地址
    private String thumbPath;
    //mac
    private String mac;
    private int position;

    /**
     * The parameter order matches the column order the DAO reads: id, thumbPath, mac, position.
     */
    public PresetPositionThumbDb(Long id, String thumbPath, String mac, int position) {
        this.id = id;
        this.thumbPath = thumbPath;
        this.mac = mac;
        this.position = position;
    }

    public PresetPositionThumbDb() {
    }


    public Long getId() {
        return this.id;
    }

    public String getMac() {
        return this.mac;
    }

    public int getPosition() {
        return this.position;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public String toString() {
        return "PresetPositionThumbDb{" +
            "id=" + id +
            ", thumbPath='" + thumbPath + '\'' +
            ", mac='" + mac + '\'' +
            ", position=" + position +
            '}';
    }
}
