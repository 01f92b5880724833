package zlc.season.rxdownload3.core

/**
 * Part of the rxdownload3 stand-in (the fork is not served): one download, or one cloud upload
 * row shown in the same list. Missions are equal when their tags are (the download path, or the
 * file name for an upload row). Serializable: the app hands lists of them to its services.
 */
open class Mission(
    var url: String,
    var saveName: String,
    var savePath: String = "",
    var rangeFlag: Boolean? = null,
    var tag: String = url
) : java.io.Serializable {
    /** Missions of one camera (its address) or one group ("Firmware_Bean") are listed together. */
    var deviceTypes: String = ""
    var item_type: Int = 0
    var resolution: String? = null
    var thumpath: String? = null
    var mainSize: Long = 0L
    var subSize: Long = 0L

    /** Bytes written so far and the library's state flag (see [STATUS_FLAGS]). */
    var downLoadSize: Long = 0L
    var statusFlag: Int = NORMAL
    /** The list's own state value, set by the rows. */
    var downState: Int = 0
    var recordHandPause: Boolean = false

    var isUpload: Boolean = false
    var file_name: String? = null
    var thumbnail: String? = null
    var uuid: String? = null
    var resolutionUpload: Int = 0
    var is_start: Int = 0
    var uploadState: Int = 0
    var finished_pct: Int = 0
    var finished_size: Long = 0L
    var total_size: Long = 0L

    constructor(mission: Mission) : this(mission.url, mission.saveName, mission.savePath, mission.rangeFlag, mission.tag) {
        deviceTypes = mission.deviceTypes
        item_type = mission.item_type
        resolution = mission.resolution
        thumpath = mission.thumpath
        mainSize = mission.mainSize
        subSize = mission.subSize
        downLoadSize = mission.downLoadSize
        statusFlag = mission.statusFlag
        recordHandPause = mission.recordHandPause
    }

    constructor(url: String, saveName: String, rangeFlag: Int) : this(url, saveName, "", rangeFlag == 1)

    constructor(url: String, saveName: String, savePath: String, deviceTypes: String, itemType: Int) : this(url, saveName, savePath) {
        this.deviceTypes = deviceTypes
        this.item_type = itemType
    }

    constructor(
        url: String, saveName: String, savePath: String, rangeFlag: Boolean?, tag: String, deviceTypes: String,
        itemType: Int, resolution: String?, thumpath: String?, mainSize: Long, subSize: Long
    ) : this(url, saveName, savePath, rangeFlag, tag) {
        this.deviceTypes = deviceTypes
        this.item_type = itemType
        this.resolution = resolution
        this.thumpath = thumpath
        this.mainSize = mainSize
        this.subSize = subSize
    }

    /** An upload row from the cloud's task list. */
    constructor(
        url: String, saveName: String, rangeFlag: Int, fileName: String?, thumbnail: String?, uuid: String?,
        resolution: Int, isStart: Int, uploadState: Int, finishedPct: Int, finishedSize: Long, totalSize: Long
    ) : this(url, saveName, "", rangeFlag == 1, fileName ?: url) {
        isUpload = true
        file_name = fileName
        this.thumbnail = thumbnail
        this.uuid = uuid
        resolutionUpload = resolution
        is_start = isStart
        this.uploadState = uploadState
        finished_pct = finishedPct
        finished_size = finishedSize
        total_size = totalSize
    }

    /** Upload rows: the same file in the same state and progress. */
    fun equals2(other: Mission?): Boolean =
        other != null && file_name == other.file_name && uploadState == other.uploadState && finished_size == other.finished_size

    fun toStringUpload(): String =
        "Mission(file_name=$file_name, uuid=$uuid, uploadState=$uploadState, finished=$finished_size/$total_size, pct=$finished_pct)"

    override fun equals(other: Any?): Boolean = other is Mission && tag == other.tag

    override fun hashCode(): Int = tag.hashCode()

    override fun toString(): String = "Mission(tag=$tag, url=$url, saveName=$saveName, savePath=$savePath, statusFlag=$statusFlag)"

    companion object {
        /** STATUS_FLAGS: the values [statusFlag] takes. */
        const val NORMAL = 1
        const val SUSPEND = 2
        const val FAILED = 3
        const val SUCCEED = 4
        const val WAITING = 5
        const val DOWNLOADING = 6
    }
}
