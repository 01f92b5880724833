/*
 * Serializable outcome of a delete: an error code and message, counts of items that succeeded and
 * failed, and the failed items as StarItem paths. Every field is plain storage, so nothing here
 * keeps fail equal to faillist's size or ties errcode to the counts.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumDeleteResultBean implements Serializable {
    private static final long serialVersionUID = 4629214767872097437L;
    private int errcode;
    private String errmsg;
    private int success;
    private int fail;
    /**
     * Reuses AlbumDeleteBean.StarItem, so each failed entry carries a path in the same form as the
     * items in an AlbumDeleteBean; it stays null if never set.
     */
    private List<AlbumDeleteBean.StarItem> faillist;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getFail() {
        return fail;
    }

    public List<AlbumDeleteBean.StarItem> getFaillist() {
        return faillist;
    }

    public int getSuccess() {
        return success;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public void setFaillist(List<AlbumDeleteBean.StarItem> faillist) {
        this.faillist = faillist;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "CollectStarResultBean{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                ", success=" + success +
                ", fail=" + fail +
                ", faillist=" + faillist +
                '}';
    }
}
