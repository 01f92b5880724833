/*
 * Serializable list of file paths, each wrapped in a StarItem; AlbumDeleteResultBean reuses the
 * same StarItem type for its failed entries.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumDeleteBean implements Serializable {
    private static final long serialVersionUID = -2497095095155764159L;
    /**
     * Null until setFilelist is called; the list reference is stored as given.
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
     * Nested static wrapper around one path string, with its own serialVersionUID.
     */
    public static class StarItem implements Serializable {
        private static final long serialVersionUID = 168517923585491661L;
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
