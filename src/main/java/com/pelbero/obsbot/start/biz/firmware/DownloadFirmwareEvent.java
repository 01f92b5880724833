/*
 * Mutable progress record: a state code from the constants below, plus downloaded and total byte
 * counts. DownloadFirmwareWork keeps one instance per worker, updates it and posts that same
 * object on the event bus every time. Subscribers should copy any values they want to keep.
 */
package com.pelbero.obsbot.start.biz.firmware;

public class DownloadFirmwareEvent {

    public static final int IDEL=0;
    public static final int DOWNLOADING=1;
    public static final int SUCCEED=2;
    public static final int Suspend=3;
    public static final int FAILED=4;
    public static final int Waiting=5;
    public static final int STOPJOB=6;

    private long totalSize;
    private long downloadSize;
    private int downloadState =IDEL;

    public long getDownloadSize() {
        return downloadSize;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
