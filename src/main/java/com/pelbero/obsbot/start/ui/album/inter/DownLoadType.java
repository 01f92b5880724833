/*
 * Download item type codes from 1 to 5, grouped by the DiscernPhotoType @IntDef.
 */
package com.pelbero.obsbot.start.ui.album.inter;

import androidx.annotation.IntDef;

public class DownLoadType {
    @IntDef({DownLoadType.VIDEO_NORMAL, DownLoadType.IMG_SINGLE, DownLoadType.IMG_BURST, DownLoadType.VIDEO_PIC, DownLoadType.FIRMWARE})
    public @interface DiscernPhotoType {

    }

    public static final int VIDEO_NORMAL = 1;
    public static final int IMG_SINGLE = 2;
    public static final int IMG_BURST = 3;
    public static final int VIDEO_PIC = 4;
    public static final int FIRMWARE = 5;

    /**
     * Returns true only for IMG_BURST (3) and VIDEO_PIC (4), so every other code, FIRMWARE
     * included, is not a category type.
     */
    public static boolean isCategoryType(int type) {
        return type == DownLoadType.VIDEO_PIC || type == DownLoadType.IMG_BURST;
    }
}
