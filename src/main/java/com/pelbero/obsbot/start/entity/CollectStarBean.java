/*
 * Wraps a list of file paths, each held in a StarItem, for marking materials as favourites as the
 * field comment states. The list is stored and returned by reference, so changes made through
 * getFilelist() also change this bean.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;
import java.util.List;

public class CollectStarBean implements Serializable {

    /**
     * 需要添加喜爱的素材信息列表
     */

    private List<StarItem> filelist;


    public List<StarItem> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<StarItem> filelist) {
        this.filelist = filelist;
    }

    @Override
    public String toString() {
        return "CollectStarBean{" +
                "filelist=" + filelist +
                '}';
    }

    /**
     * Also used by CollectStarResultBean for its failure list. Its only constructor takes a path,
     * so the class has no no-argument constructor.
     */
    public static class StarItem implements Serializable {

        private String path;

        public StarItem(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return "StarItem{" +
                    "path='" + path + '\'' +
                    '}';
        }
    }

}
