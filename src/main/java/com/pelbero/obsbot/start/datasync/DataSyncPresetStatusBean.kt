/*
 * Holds one shared set of transfer state for preset file sync as a Kotlin object, so every caller
 * reads and writes the same flags, lengths, digests and status codes. The fields are plain vars
 * with no locking, and the integer constants give the values that transState and the request
 * status fields carry.
 */
package com.pelbero.obsbot.start.datasync

import com.google.protobuf.ByteString

object DataSyncPresetStatusBean {

    val REMO_FACTORY_FILE_TRANS_STATE_IDLE = 0
    val REMO_FACTORY_FILE_TRANS_STATE_READ = 1
    val REMO_FACTORY_FILE_TRANS_STATE_WRITE = 2

    /**
     * Error codes are negative and success is 1, so any value below UDP_RESPONSE_DEFAULT is an
     * exception, timeout or failure.
     */
    val UDP_RESPONSE_EXCEPTION = -3
    val UDP_RESPONSE_TIMEOUT = -2
    val UDP_RESPONSE_FAIL = -1
    val UDP_RESPONSE_DEFAULT = 0
    val UDP_RESPONSE_SUCCESS = 1

    /**
     * Start and stop codes begin at 11, so they never collide with the -3 to 1 result codes.
     */
    val UDP_RESPONSE_DOWNLOAD_START = 11
    val UDP_RESPONSE_DOWNLOAD_STOP = 12
    val UDP_RESPONSE_UPLOAD_START = 13
    val UDP_RESPONSE_UPLOAD_STOP = 14

    /** 文件同步功能使用标志 */
    var requestTransState: Boolean = false

    /** 文件同步功能查询请求标志 */
    var requestQueryFileState: Boolean = false
    /** 取消功能使用标志 */
    var requestStopAllTaskState: Boolean = false

    /** 文件同步状态 */
    var transState: Int = REMO_FACTORY_FILE_TRANS_STATE_IDLE
    /** 数据包大小 */
    var package_size: Int = 1024

    var downloadTotalLength: Int = 0
    var totalLength: Int = 0
    var md5: ByteString? = null

    var downloadMd5: ByteString? = null
    var uploadMd5: ByteString? = null


    /**
     * All four status fields start at UDP_RESPONSE_DEFAULT (0), which is neither success nor
     * failure.
     */
    var requestDownloadState: Int = UDP_RESPONSE_DEFAULT
    var requestUploadState: Int = UDP_RESPONSE_DEFAULT
    var requestDownloadTaskStatus: Int = UDP_RESPONSE_DEFAULT
    var requestUploadTaskStatus: Int = UDP_RESPONSE_DEFAULT

}
