/*
 * Download progress states grouped by the DownLoadStatus @IntDef. UPLOADERROR is -1, outside the 1
 * to 5 range used by the other states.
 */
package com.pelbero.obsbot.start.ui.album.inter;

import androidx.annotation.IntDef;

public class DownloadStateType {
    @IntDef({DownloadStateType.INIT, DownloadStateType.DOWNLOADING, DownloadStateType.PAUSED, DownloadStateType.FAILED, DownloadStateType.UPLOADERROR, DownloadStateType.COMPLETED})
    public @interface DownLoadStatus {
    }


    public static final int UPLOADERROR = -1;
    public static final int INIT = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int FAILED = 4;
    public static final int COMPLETED = 5;
}
