/*
 * Describes reported storage state: a count, a full flag, an internal-storage flag and a list of
 * per-card records held in the nested SdCardStatus class. isFat32 reads only the first entry of
 * that list, so the list's order matters to its callers.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import androidx.annotation.NonNull;

import java.util.List;

public class StorageStatus {
    /**
     * Set on its own; nothing here keeps it equal to the size of sdCardStatuses.
     */
    private int count;
    private boolean isFullTFCard;
    private boolean isSdInter;
    /**
     * Null until setSdCardStatuses is called; the setter keeps the caller's list reference, so
     * later edits to that list show through getSdCardStatuses.
     */
    private List<SdCardStatus> sdCardStatuses;

    /**
     * One card's record: sizes as longs, counts, speed, filesystem type and two identifier
     * strings, all stored as given, with no cross-check such as usedSize plus available equalling
     * totalSize.
     */
    public static class SdCardStatus {
        private long available;
        private int available_photo_count;
        private int available_record_time;
        private long clusterSize;
        /**
         * The value 1 is the one isFat32 tests for.
         */
        private int fsType;
        private String sd_info_cid;
        private String sd_info_sn;
        private int speed;
        /**
         * Starts at -1 instead of Java's default 0, so a record whose status was never set can be
         * told apart from one set to 0.
         */
        private int status = -1;
        private long totalSize;
        private long usedSize;

        public long getAvailable() {
            return this.available;
        }

        public int getAvailable_photo_count() {
            return this.available_photo_count;
        }

        public int getAvailable_record_time() {
            return this.available_record_time;
        }

        public long getClusterSize() {
            return this.clusterSize;
        }

        public int getFsType() {
            return this.fsType;
        }

        public String getSd_info_cid() {
            return this.sd_info_cid;
        }

        public String getSd_info_sn() {
            return this.sd_info_sn;
        }

        public int getSpeed() {
            return this.speed;
        }

        public int getStatus() {
            return this.status;
        }

        public long getTotalSize() {
            return this.totalSize;
        }

        public long getUsedSize() {
            return this.usedSize;
        }

        public void setAvailable(long available) {
            this.available = available;
        }

        public void setAvailable_photo_count(int available_photo_count) {
            this.available_photo_count = available_photo_count;
        }

        public void setAvailable_record_time(int available_record_time) {
            this.available_record_time = available_record_time;
        }

        public void setClusterSize(long clusterSize) {
            this.clusterSize = clusterSize;
        }

        public void setFsType(int fsType) {
            this.fsType = fsType;
        }

        public void setSd_info_cid(String sd_info_cid) {
            this.sd_info_cid = sd_info_cid;
        }

        public void setSd_info_sn(String sd_info_sn) {
            this.sd_info_sn = sd_info_sn;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }

        public void setUsedSize(long usedSize) {
            this.usedSize = usedSize;
        }

        @NonNull
        @Override
        public String toString() {
            return "SdCardStatus{status=" + this.status + ", fsType=" + this.fsType + ", speed=" + this.speed + ", totalSize=" + this.totalSize + ", usedSize=" + this.usedSize + ", available=" + this.available + ", clusterSize=" + this.clusterSize + ", sd_info_cid='" + this.sd_info_cid + '\'' + ", sd_info_sn='" + this.sd_info_sn + '\'' + ", available_record_time=" + this.available_record_time + ", available_photo_count=" + this.available_photo_count + '}';
        }
    }

    public int getCount() {
        return this.count;
    }

    public List<SdCardStatus> getSdCardStatuses() {
        return this.sdCardStatuses;
    }

    /**
     * True only when the list is non-null and non-empty and its first entry has fsType 1; a null
     * or empty list gives false, and entries after index 0 are ignored, so types [2, 1] give false
     * while [1, 2] give true.
     */
    public boolean isFat32() {
        List<SdCardStatus> list = this.sdCardStatuses;
        return list != null && list.size() > 0 && this.sdCardStatuses.get(0).getFsType() == 1;
    }

    public boolean isFullTFCard() {
        return this.isFullTFCard;
    }

    public boolean isSdInter() {
        return this.isSdInter;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFullTFCard(boolean isFullTFCard) {
        this.isFullTFCard = isFullTFCard;
    }

    public void setSdCardStatuses(List<SdCardStatus> sdCardStatuses) {
        this.sdCardStatuses = sdCardStatuses;
    }

    public void setSdInter(boolean isSdInter) {
        this.isSdInter = isSdInter;
    }

    @NonNull
    @Override
    public String toString() {
        // isFullTFCard and isSdInter are left out of this output.
        return "StorageStatus{count=" + this.count + ", sdCardStatuses=" + this.sdCardStatuses + '}';
    }
}
