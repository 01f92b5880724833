/*
 * Serializable row of the download-task table: an id, the download path, a mac string, the file
 * name and a pause value. DownLoadCompleteAllTaskDbDao maps these fields to columns 0 to 4 in that
 * order. A null id marks an object not yet inserted.
 */
package com.pelbero.obsbot.greendao;

import java.io.Serializable;

//下载管理任务
public class DownLoadCompleteAllTaskDb implements Serializable {
    /**
     * A fixed serialVersionUID lets streams written by an earlier form of this class still be read
     * after compatible field changes.
     */
    private static final long serialVersionUID = 8191661030833677230L;
    /**
     * Boxed so it can be null before insert. The DAO's hasKey checks for that, and
     * updateKeyAfterInsert fills it in.
     */
    private Long id;
    private String downLoadPath;
    //mac
    private String macAddress;
    //下载文件名称
    private String downLoadFileName;
    //是否手动暂停状态
    private Long pauseHand;

    /**
     * The parameter order matches the column order the DAO reads in readEntity.
     */
    public DownLoadCompleteAllTaskDb(Long id, String downLoadPath, String macAddress, String downLoadFileName, Long pauseHand) {
        this.id = id;
        this.downLoadPath = downLoadPath;
        this.macAddress = macAddress;
        this.downLoadFileName = downLoadFileName;
        this.pauseHand = pauseHand;
    }

    public DownLoadCompleteAllTaskDb() {
    }

    public String getDownLoadFileName() {
        return this.downLoadFileName;
    }

    public String getDownLoadPath() {
        return this.downLoadPath;
    }

    public Long getId() {
        return this.id;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public Long getPauseHand() {
        return this.pauseHand;
    }

    public void setDownLoadFileName(String downLoadFileName) {
        this.downLoadFileName = downLoadFileName;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPauseHand(Long pauseHand) {
        this.pauseHand = pauseHand;
    }

    /**
     * Leaves pauseHand out of the printed text.
     */
    @Override
    public String toString() {
        return "DownLoadCompleteAllTaskDb{" +
            "id=" + id +
            ", downLoadPath='" + downLoadPath + '\'' +
            ", macAddress='" + macAddress + '\'' +
            ", downLoadFileName='" + downLoadFileName + '\'' +
            '}';
    }
}
