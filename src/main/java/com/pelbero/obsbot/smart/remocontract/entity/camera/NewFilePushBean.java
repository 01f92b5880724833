/*
 * Describes one newly reported file: storage type and index codes, a file type code, two flags and
 * the file path. Each setter stores its argument unchanged, and toString prints all six fields,
 * quoting the path.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class NewFilePushBean {
    private int storageType;//存储设备类型
    private int storageIdx;//存储设备编号
    private int fileType;
    /**
     * The two flags are independent booleans, false until set; nothing here ties them to fileType.
     */
    private boolean isStateLiteFile;
    private boolean isVideoOrPhoto;
    /**
     * Null until setFilePath runs; toString then prints null inside quotes.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public int getStorageIdx() {
        return storageIdx;
    }

    public int getStorageType() {
        return storageType;
    }

    public boolean isStateLiteFile() {
        return isStateLiteFile;
    }

    public boolean isVideoOrPhoto() {
        return isVideoOrPhoto;
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setStateLiteFile(boolean stateLiteFile) {
        isStateLiteFile = stateLiteFile;
    }

    public void setStorageIdx(int storageIdx) {
        this.storageIdx = storageIdx;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public void setVideoOrPhoto(boolean videoOrPhoto) {
        isVideoOrPhoto = videoOrPhoto;
    }

    @Override
    public String toString() {
        return "NewFilePushBean{" +
                "storageType=" + storageType +
                ", storageIdx=" + storageIdx +
                ", fileType=" + fileType +
                ", isStateLiteFile=" + isStateLiteFile +
                ", isVideoOrPhoto=" + isVideoOrPhoto +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
