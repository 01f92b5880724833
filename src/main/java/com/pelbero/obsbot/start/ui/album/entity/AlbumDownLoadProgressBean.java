/*
 * Mutable snapshot of a transfer batch's progress: byte totals, task and failure counts, a
 * DownloadStateType status and error details. Unlike the other album beans it is not Serializable,
 * and the isUpload flag lets the same shape describe uploads. Every value is stored exactly as
 * set, and none is derived from another.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import com.pelbero.obsbot.start.ui.album.inter.DownloadStateType;

public class AlbumDownLoadProgressBean {

    private long totalSize;
    private long downloadedSize;
    /**
     * Stored on its own rather than computed, so whoever updates downloadedSize must also set
     * this; with total 1000 and 300 downloaded, this field shows 700 only if setRemainderSize(700)
     * is called too.
     */
    private long remainderSize;
    private int taskSize;
    private int failedCount;
    /**
     * The annotation marks the allowed DownloadStateType.DownLoadStatus values for lint only;
     * setCurrentState takes a plain int, so no value is rejected at runtime.
     */
    @DownloadStateType.DownLoadStatus
    private int currentState;
    private int errorCode;
    /**
     * Defaults to false, so a bean built without setUpload reports a download.
     */
    private boolean isUpload=false;
    private String errorMessage;

    public int getCurrentState() {
        return currentState;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public long getRemainderSize() {
        return remainderSize;
    }

    public int getTaskSize() {
        return taskSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public void setRemainderSize(long remainderSize) {
        this.remainderSize = remainderSize;
    }

    public void setTaskSize(int taskSize) {
        this.taskSize = taskSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }



    @Override
    public String toString() {
        return "AlbumDownLoadProgressBean{" +
                "totalSize=" + totalSize +
                ", downloadedSize=" + downloadedSize +
                ", remainderSize=" + remainderSize +
                ", taskSize=" + taskSize +
                ", failedCount=" + failedCount +
                ", currentState=" + currentState +
                ", errorCode=" + errorCode +
                ", isUpload=" + isUpload +
                ", errorMessage=" + errorMessage +
                '}';
    }
}
