package com.pelbero.obsbot.start.ui.album.utils;

import java.util.Locale;

/**
 * Tells camera videos from photos by the file suffix of a path or URL.
 */
public class SuffixUtils {
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".mov", ".3gp", ".mpeg4", ".mkv", ".avi"};
    private static final SuffixUtils INSTANCE = new SuffixUtils();

    public static SuffixUtils obtain() {
        return INSTANCE;
    }

    /**
     * true for a video file, false for anything else (photos).
     */
    public boolean judgeFileType(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public boolean isVideo(String path) {
        return judgeFileType(path);
    }
}
