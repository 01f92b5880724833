/*
 * Holds the reply to a favourites request: an error code and message, success and failure counts,
 * and the list of failed items. The failed items reuse CollectStarBean.StarItem, and the sample
 * field comment below shows the expected keys.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;
import java.util.List;

public class CollectStarResultBean implements Serializable {

    /**
     * Fixed serialization id; changing it breaks deserialization of instances written under the
     * old id.
     */
    private static final long serialVersionUID = 5070536537827465771L;
    /**
     * errcode : 0
     * errmsg : string
     * success : 0
     * fail : 0
     * faillist : [{"path":"string"}]
     */

    private int errcode;
    private String errmsg;
    private int success;
    /**
     * Failure count stored as given; this class does not check it against the size of faillist.
     */
    private int fail;
    /**
     * Null until set and stored by reference; a zero fail count and an empty or null list are not
     * tied together here.
     */
    private List<CollectStarBean.StarItem> faillist;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getFail() {
        return fail;
    }

    public List<CollectStarBean.StarItem> getFaillist() {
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

    public void setFaillist(List<CollectStarBean.StarItem> faillist) {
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
