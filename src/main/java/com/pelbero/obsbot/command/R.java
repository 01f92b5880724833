package com.pelbero.obsbot.command;

/**
 * 资源文件id的索引.
 */
@SuppressWarnings("all")
public final class R {

    private R() {
    }

    public static final class drawable {

        public static final int ps_image_placeholder = 2131165896;

        private drawable() {
        }
    }

    public static final class mipmap {

        public static final int album_media_iocn_empty = 2131623948;

        private mipmap() {
        }
    }
}
