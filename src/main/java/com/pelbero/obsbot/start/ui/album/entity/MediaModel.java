/*
 * Holds one album entry's metadata for a photo, video or grouped shot, used both for display and
 * for download and upload bookkeeping. Creation and modification times arrive in seconds and are
 * stored in milliseconds; getUuid converts back to seconds to build a key from the serial prefix,
 * path, main size and creation time. Equality and hashing pick the first set field from four file
 * paths, in a fixed order, and fall back to creation time plus formatted date, so two entries for
 * the same file compare equal even when their other fields differ. clone gives a field copy that
 * callers can change without touching the source entry.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import com.pelbero.obsbot.start.ui.album.inter.DownLoadType;

import java.util.Objects;

import app.util2.AppConfig2;
import app.util2.NullUtils;

public class MediaModel extends BaseMediaModel implements Cloneable {
    /**
     * 文件在相册中的名称
     */
    private String name;
    private String originName;
    private int frameRate;
    private String codec;
    /**
     * 相机内部返回的文件名称
     */
    private String path;
    /**
     * 创建时间
     */
    private long createDate;
    /**
     * 修改创建时间
     */
    private long modifyDate;

    private boolean isStar;

    // 是否从云端获取到数据图片
    private boolean isCloud;
    /**
     * 时间戳
     */
    private int timestamp;
    /**
     * Along with createDate, this value decides equality and the hash only when none of the four
     * path fields is set.
     */
    private String formatDate;

    /**
     * Last of the four path fields checked by equals and hashCode, so it identifies an entry only
     * when the two download paths and the thumbnail path are all unset.
     */
    private String fileLocalPath;
    private String picturePath;
    /**
     * 连拍文件的数量
     */
    private int pictureCount;
    //是否带有照片文件
    private boolean hasPicture;

    /**
     * Third in equality priority, after the two download paths.
     */
    private String thumFilePath;
    private String screenNailPath;
    private boolean isVideo;

    // 下载原图的路径
    private String downLoadOriginalPath;
    // 下载小图的路径
    private String downLoadSmallPath;
    // 查看是否是分类图片
    private boolean isCategory;

    private boolean isSelect;

    private String videoDuration;

    //视频的时长
    private long duration;
    //文件类型
    @DownLoadType.DiscernPhotoType
    private int photoType;

    //连拍或者 HDR 拍摄的个数
    private int subCountNumber;

    //视频或者照片的文件夹名字
    private String saveOnLineFilePath;

    //连拍照片画廊部分使用
    private String burstSubPath;

    private int width;

    private int height;

    private String setResolutio;

    /**
     * 记录是否下载文件
     */
    private boolean downloadStatus;

    /**
     * These selection flags and addFirstPosition are left out of toString, equals and hashCode, so
     * changing them never changes an entry's identity.
     */
    private boolean isSubSelect;

    private boolean isSubShowSelect;

    /**
     * 在在线相册列表中的索引位置
     */
    private int onLineAlbumPosition;

    /**
     * file主文件大小
     */
    private long mainSize;
    /**
     * file 附属文件大小
     */
    private long subSize;


    /**
     * 上传状态
     */
    private int uploadStatus;

    private int addFirstPosition;


    @Override
    public MediaModel clone() {
        try {
            return (MediaModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is treated as unreachable and turns
            // the checked exception into an error instead of declaring it.
            throw new AssertionError();
        }
    }

    @Override
    public String toString() {
        return "MediaModel{" +
                "name='" + name + '\'' +
                ", originName='" + originName + '\'' +
                ", frameRate=" + frameRate +
                ", codec='" + codec + '\'' +
                ", path='" + path + '\'' +
                ", createDate=" + createDate +
                ", modifyDate=" + modifyDate +
                ", isStar=" + isStar +
                ", isCloud=" + isCloud +
                ", timestamp=" + timestamp +
                ", formatDate='" + formatDate + '\'' +
                ", fileLocalPath='" + fileLocalPath + '\'' +
                ", picturePath='" + picturePath + '\'' +
                ", pictureCount=" + pictureCount +
                ", hasPicture=" + hasPicture +
                ", thumFilePath='" + thumFilePath + '\'' +
                ", screenNailPath='" + screenNailPath + '\'' +
                ", isVideo=" + isVideo +
                ", downLoadOriginalPath='" + downLoadOriginalPath + '\'' +
                ", downLoadSmallPath='" + downLoadSmallPath + '\'' +
                ", isCategory=" + isCategory +
                ", isSelect=" + isSelect +
                ", videoDuration='" + videoDuration + '\'' +
                ", duration=" + duration +
                ", photoType=" + photoType +
                ", subCountNumber=" + subCountNumber +
                ", saveOnLineFilePath='" + saveOnLineFilePath + '\'' +
                ", burstSubPath='" + burstSubPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", setResolutio='" + setResolutio + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", onLineAlbumPosition=" + onLineAlbumPosition +
                ", mainSize=" + mainSize +
                ", subSize=" + subSize +
                ", uploadStatus=" + uploadStatus +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * The argument is in seconds and is stored in milliseconds, so getCreateDate returns
     * milliseconds: setCreateDate(1700) stores 1700000.
     */
    public void setCreateDate(long timeSeconds) {
        this.createDate = timeSeconds * 1000L;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    /**
     * Same seconds-to-milliseconds conversion as setCreateDate; getModifyDate returns
     * milliseconds.
     */
    public void setModifyDate(long timeSeconds) {
        this.modifyDate = timeSeconds * 1000L;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public String getThumFilePath() {
        return thumFilePath;
    }

    public void setThumFilePath(String thumFilePath) {
        this.thumFilePath = thumFilePath;
    }

    public String getScreenNailPath() {
        return screenNailPath;
    }

    public void setScreenNailPath(String screenNailPath) {
        this.screenNailPath = screenNailPath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getDownLoadOriginalPath() {
        return downLoadOriginalPath;
    }

    public void setDownLoadOriginalPath(String downLoadOriginalPath) {
        this.downLoadOriginalPath = downLoadOriginalPath;
    }

    public String getDownLoadSmallPath() {
        return downLoadSmallPath;
    }

    public void setDownLoadSmallPath(String downLoadSmallPath) {
        this.downLoadSmallPath = downLoadSmallPath;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public void setCategory(boolean category) {
        isCategory = category;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPhotoType() {
        return photoType;
    }

    /**
     * The annotation lets lint flag values outside the constants grouped under
     * DownLoadType.DiscernPhotoType; it does no check at run time.
     */
    public void setPhotoType(@DownLoadType.DiscernPhotoType int photoType) {
        this.photoType = photoType;
    }

    public int getSubCountNumber() {
        return subCountNumber;
    }

    public void setSubCountNumber(int subCountNumber) {
        this.subCountNumber = subCountNumber;
    }

    public String getSaveOnLineFilePath() {
        return saveOnLineFilePath;
    }

    public void setSaveOnLineFilePath(String saveOnLineFilePath) {
        this.saveOnLineFilePath = saveOnLineFilePath;
    }

    public String getBurstSubPath() {
        return burstSubPath;
    }

    public void setBurstSubPath(String burstSubPath) {
        this.burstSubPath = burstSubPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSetResolutio() {
        return setResolutio;
    }

    public void setSetResolutio(String setResolutio) {
        this.setResolutio = setResolutio;
    }

    public boolean isDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(boolean downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isSubSelect() {
        return isSubSelect;
    }

    public void setSubSelect(boolean subSelect) {
        isSubSelect = subSelect;
    }

    public boolean isSubShowSelect() {
        return isSubShowSelect;
    }

    public void setSubShowSelect(boolean subShowSelect) {
        isSubShowSelect = subShowSelect;
    }

    public int getOnLineAlbumPosition() {
        return onLineAlbumPosition;
    }

    public void setOnLineAlbumPosition(int onLineAlbumPosition) {
        this.onLineAlbumPosition = onLineAlbumPosition;
    }

    public long getMainSize() {
        return mainSize;
    }

    public void setMainSize(long mainSize) {
        this.mainSize = mainSize;
    }

    public long getSubSize() {
        return subSize;
    }

    public void setSubSize(long subSize) {
        this.subSize = subSize;
    }

    /**
     * Divides createDate back to seconds so the key matches the value the camera gave, for example
     * path "a.mp4", mainSize 2048 and createDate 1700000 give SD_SN + "-a.mp4-2048-1700". Because
     * SD_SN is read on each call, the key changes whenever that value changes.
     */
    public String getUuid() {
        return AppConfig2.SD_SN + "-" + path + "-" + mainSize + "-" + createDate / 1000;
    }


    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getAddFirstPosition() {
        return addFirstPosition;
    }

    public void setAddFirstPosition(int addFirstPosition) {
        this.addFirstPosition = addFirstPosition;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaModel) {
            MediaModel mediaModel = (MediaModel) obj;
            if (!NullUtils.isNull(downLoadOriginalPath)) {
                return downLoadOriginalPath.equals(mediaModel.downLoadOriginalPath);
            } else if (!NullUtils.isNull(downLoadSmallPath)) {
                return downLoadSmallPath.equals(mediaModel.downLoadSmallPath);
            } else if (!NullUtils.isNull(thumFilePath)) {
                return thumFilePath.equals(mediaModel.thumFilePath);
            } else if (!NullUtils.isNull(fileLocalPath)) {
                return fileLocalPath.equals(mediaModel.fileLocalPath);
            } else {
                // Reached only when all four path fields are reported null by NullUtils.isNull;
                // here the entries match on creation time in milliseconds and on the formatted
                // date string.
                return createDate == mediaModel.createDate && formatDate.equals(mediaModel.getFormatDate());
            }
        }

        // Anything that is not a MediaModel is handled by the superclass's equality.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        if (!NullUtils.isNull(downLoadOriginalPath)) {
            return downLoadOriginalPath.hashCode();
        } else if (!NullUtils.isNull(downLoadSmallPath)) {
            return downLoadSmallPath.hashCode();
        } else if (!NullUtils.isNull(thumFilePath)) {
            return thumFilePath.hashCode();
        } else if (!NullUtils.isNull(fileLocalPath)) {
            return fileLocalPath.hashCode();
        }
        // Objects.hash accepts a null formatDate and combines it with createDate.
        return Objects.hash(createDate, formatDate);
    }
}
