/*
 * Moves a per-user JSON settings file between the app and a camera using the camera's factory
 * file-transfer commands. Each step builds a protobuf message, sends it through the camera sender,
 * and handles the reply or the timeout in an IResponse callback. A download queries the transfer
 * state, stops all tasks if the camera is not idle, and queries the file's info. It then sends
 * read-start, sends one read per chunk into bytesList, and sends read-end, which posts a success
 * event. An upload runs the same state check, then write-start, one write per chunk counted in
 * uploadAckCount, and write-end. Steps share results through this object's fields and
 * DataSyncSRTStatusBean, so each BackListener runs the next step only after the previous reply has
 * stored the values it reads.
 */
package com.pelbero.obsbot.start.datasync

import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.pelbero.obsbot.database.entity.SRTQueryResponse
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.RemoProtocol
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.utils.BackListener
import com.solvevio.core.content.LiveStringBean
import app.util2.Md5Utils
import eventbus.LiveEventBus

/**
 * A singleton, so bytesList, uploadAckCount and the DataSyncSRTStatusBean fields are one copy for
 * the whole process, and two transfers running at once would write over each other's progress.
 */
object CameraSRTDataSyncManager {

    /**
     * Values placed in the cmd field of every request message; the camera tells the operations
     * apart by this field.
     */
    val REMO_FACTORY_FILE_TRANS_CMD_RESERVE = 0
    val REMO_FACTORY_FILE_TRANS_CMD_GET_LIST = 1 //文件列表查询
    val REMO_FACTORY_FILE_TRANS_CMD_GET_FILEINFOR = 2 //指定文件信息查询
    val REMO_FACTORY_FILE_TRANS_CMD_GET_STATE = 3 //文件传输状态查询
    val REMO_FACTORY_FILE_TRANS_CMD_DELETE = 4 //删除文件
    val REMO_FACTORY_FILE_TRANS_CMD_READ_START = 5 //读开始
    val REMO_FACTORY_FILE_TRANS_CMD_READ = 6 //读数据
    val REMO_FACTORY_FILE_TRANS_CMD_READ_END = 7 //读结束
    val REMO_FACTORY_FILE_TRANS_CMD_WRITE_START = 8 //写开始
    val REMO_FACTORY_FILE_TRANS_CMD_WRITE = 9 //写数据
    val REMO_FACTORY_FILE_TRANS_CMD_WRITE_END = 10 //写结束
    val REMO_FACTORY_FILE_TRANS_CMD_TRANS_END = 11 //结束

    /**
     * Directory on the camera used by every path-based request here; the file name sent is always
     * the user id, an underscore, then FILE_NAME.
     */
    val FILE_PATH = "/app/private/app_ust"
        val FILE_NAME = "start_srt.json"   //文件名

    /**
     * Downloaded chunks, kept by chunk index (request offset divided by package_size) so replies
     * can be stored in any order; a slot stays null until its reply arrives, and joining the slots
     * in order gives the file bytes.
     */
    val bytesList: ArrayList<ByteArray?> = ArrayList()

    var srtResponse: SRTQueryResponse? = null

    /**
     * Number of chunk writes the camera has acknowledged in the current upload; startUpLoad resets
     * it and uploadWrite compares it with uploadChunkCount to decide when to send write-end.
     */
    private var uploadAckCount = 0

    /**
     * Ceiling division of the byte count by package_size, with at least one chunk. For example,
     * with size 1024: 500 gives 1, 2048 gives 2, 2500 gives 2 + 1 = 3, and 0 also gives 1 because
     * of the early return.
     */
    private fun uploadChunkCount(totalLength: Int): Int {
        val size = DataSyncSRTStatusBean.package_size
        if (totalLength <= size) return 1
        return totalLength / size + if (totalLength % size > 0) 1 else 0
    }


    /**
     * Serializes a DeleteFile_t request naming the directory and file to remove.
     */
    private fun deleteTransFile(cmd: Int, path: String, fileName: String): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_DeleteFile_t
            .newBuilder()
            .setCmd(cmd)
            .setPath(path)
            .setName(fileName)
            .build()
            .toByteArray()
    }


    /**
     * Asks the camera to delete this user's file. The reply and the timeout are only logged, so no
     * status field changes and no listener runs. A null user_id falls back to an empty string, so
     * the name then starts with the underscore.
     */
    fun deleteTransFile() {
        val userId =
            AccountManager.obtain().getUserLoginTokenBean().user_id ?: ""

        UnitTest.logTemp(UnitTest.DATA_SYNC, "删除文件")
        val deleteFileData = deleteTransFile(
            REMO_FACTORY_FILE_TRANS_CMD_DELETE,
            FILE_PATH,
            "${userId}_${FILE_NAME}"
        )
        val cameraSender = SendCommandManager.obtain().getCameraSender()
        // The callback gets callBackPacket when a reply arrives and sendOutTime when none arrives
        // in time; every send in this object follows this pattern.
        cameraSender.sendFactoryCommonData(
            192.toShort(),
            deleteFileData,
            true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "删除文件 返回")
                    basePacket?.let {
                        if (it.isSuccess) {
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "删除文件 成功")
                        }
                    }
                }

                override fun sendOutTime() {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "删除文件  超时")
                }
            }
        );
    }

    /**
     * Sends a ReadCtrl_t for READ_START or READ_END. On a good reply it stores the file's md5,
     * length and chunk size in DataSyncSRTStatusBean before calling the listener. A failed reply,
     * a parse error or a timeout only sets requestDownloadState to FAIL, EXCEPTION or TIMEOUT and
     * never calls the listener, so the download chain stops there.
     */
    private fun downloadOperation(userId: String, cmd: Int, backListener: BackListener?) {
        val downloadFile =
            downloadOperationData(cmd, FILE_PATH, "${userId}_${FILE_NAME}")
        UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  文件下载/停止操作  ="+cmd+"  文件名 ="+userId+"_"+FILE_NAME)
        val cameraSender = SendCommandManager.obtain().getCameraSender()
        cameraSender.sendFactoryCommonData(
            192.toShort(),
            downloadFile,
            true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  文件下载/停止操作 返回 ="+cmd)
                    if (basePacket != null && basePacket.isSuccess) {
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  文件下载/停止操作 成功 ="+cmd)
                        try {
                            val fileReadInfo =
                                RemoProtocol.Remo_Factory_FileTrans_FileReadInfor_t.parseFrom(
                                    basePacket.contentWidthEmpty
                                );
                            DataSyncSRTStatusBean.downloadMd5 = fileReadInfo.md5
                            DataSyncSRTStatusBean.downloadTotalLength = fileReadInfo.totalLength
                            // package_size set here is the chunk size that startDownLoad and
                            // downloadRead use for offsets and chunk indexes. Uploads also read
                            // it, and in this object it is only written here.
                            DataSyncSRTStatusBean.package_size = fileReadInfo.packageSize

                            UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  文件下载操作 cmd =" +
                                    "$cmd md5 =${fileReadInfo.md5} " +
                                    "totalLength =${fileReadInfo.totalLength} " +
                                    "packageSize =${fileReadInfo.packageSize}"
                            );

                            // The same callback handles READ_START and READ_END. Both replies are
                            // parsed as FileReadInfor_t and overwrite downloadMd5,
                            // downloadTotalLength and package_size. Only the start reply continues
                            // to the chunk reads. The end reply posts the event with value true.
                            if (cmd == REMO_FACTORY_FILE_TRANS_CMD_READ_START){
                                // Must be set before the listener runs, because the listener from
                                // startDownLoad sends reads only when this equals DOWNLOAD_START.
                                DataSyncSRTStatusBean.requestDownloadState =
                                    DataSyncSRTStatusBean.UDP_RESPONSE_DOWNLOAD_START
                                // For READ_START this listener is the one built in startDownLoad,
                                // which starts the chunk reads.
                                backListener?.goBackNormalSettingPage()
                            } else {
                                DataSyncSRTStatusBean.requestDownloadState =
                                    DataSyncSRTStatusBean.UDP_RESPONSE_DOWNLOAD_STOP

                                val eventStatus =  LiveStringBean()
                                eventStatus.eventKey =  "SRT_DOWNLOAD_FROM_CAMERA_SUCCESS"
                                eventStatus.value = true
                                LiveEventBus
                                    .get()
                                    .with(
                                        "PLATFORM_LIVE_EVENT_BEAN_KEY",
                                        LiveStringBean::class.java
                                    ).post(eventStatus);
                                // For READ_END this listener is the one passed through
                                // stopDownload, which comes from the caller of syncDownloadData.
                                backListener?.goBackNormalSettingPage()
                            }
                        } catch (e: InvalidProtocolBufferException) {
                            DataSyncSRTStatusBean.requestDownloadState =
                                DataSyncSRTStatusBean.UDP_RESPONSE_EXCEPTION
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  文件下载/停止操作  失败 ="+e+"    cmd="+cmd)
                        }
                    } else {
                        // A null or unsuccessful reply does not call the listener, so nothing
                        // after this step runs.
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  文件下载/停止操作 失败 ="+cmd)
                        DataSyncSRTStatusBean.requestDownloadState =
                            DataSyncSRTStatusBean.UDP_RESPONSE_FAIL
                    }
                }

                override fun sendOutTime() {
                    DataSyncSRTStatusBean.requestDownloadState =
                        DataSyncSRTStatusBean.UDP_RESPONSE_TIMEOUT
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "文件下载/停止操作  超时="+cmd)
                }
            })

    }

    /**
     * Serializes the ReadCtrl_t used for both starting and ending a read session on the named
     * file.
     */
    private fun downloadOperationData(
        cmd: Int,
        path: String,
        fileName: String
    ): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_ReadCtrl_t
            .newBuilder()
            .setCmd(cmd)
            .setPath(path)
            .setName(fileName)
            .build()
            .toByteArray()
    }

    // 分片下载
    private fun downloadRead(
        userId: String,
        offset: Int,
        md5: ByteString,
        totalLength: Int,
        backListener: BackListener?
    ) {
        // The MD5 bytes are turned into a UTF-8 string only for the log line below; the request
        // carries the raw ByteString.
        val md5ByteArray = md5.toByteArray()
        val md5String = String(md5ByteArray, Charsets.UTF_8)

        UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  分片下载 md5 =$md5  md5String= $md5String  offset=$offset")
        // The Read_t carries only the offset and md5 and no length, so the size of each chunk is
        // set by the camera's package_size.
        val downloadFile =
            downloadReadData(REMO_FACTORY_FILE_TRANS_CMD_READ, offset, md5)
        val cameraSender = SendCommandManager.obtain().getCameraSender()
        cameraSender.sendFactoryCommonData(
            192.toShort(),
            downloadFile,
            true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  分片下载 返回")
                    if (basePacket != null && basePacket.isSuccess) {
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  分片下载 成功")
                        try {
                            val fileReadDataInfo =
                                RemoProtocol.Remo_Factory_FileTrans_FileData_t.parseFrom(
                                    basePacket.contentWidthEmpty
                                );
                            UnitTest.logTemp(
                                UnitTest.DATA_SYNC,
                                "SRT模式  分片下载 totalLength =${fileReadDataInfo.totalLength}"
                            )
                            UnitTest.logTemp(
                                UnitTest.DATA_SYNC,
                                "SRT模式  分片下载 offset =${fileReadDataInfo.offset}"
                            )
                            if (fileReadDataInfo.data.toByteArray() != null) {
                                // Uses the request's offset, not the one in the reply. Offsets
                                // from startDownLoad are multiples of package_size, so with size
                                // 1024 an offset of 2048 goes to slot 2, and offset 0 goes to slot
                                // 0.
                                val chunkIndex = if (offset == 0) 0 else offset / DataSyncSRTStatusBean.package_size
                                // Pads with nulls so the slot exists even when a later chunk
                                // replies first; if slot 2 arrives into an empty list, three nulls
                                // are added and then slot 2 is filled.
                                while (bytesList.size <= chunkIndex) {
                                    bytesList.add(null)
                                }
                                bytesList[chunkIndex] = fileReadDataInfo.data.toByteArray()
                            }
                            // Set for each chunk reply, so it shows the outcome of the most recent
                            // chunk and not of the whole download.
                            DataSyncSRTStatusBean.requestDownloadTaskStatus =
                                DataSyncSRTStatusBean.UDP_RESPONSE_SUCCESS
                            // The stop goes out once the received chunks cover totalLength, so
                            // every chunk has arrived whatever the reply order.
                            if (bytesList.sumOf { it?.size ?: 0 } >= totalLength){ // 判断是否到达文件尽头， 到达就停止下载
                                // Null slots count as 0. A repeated reply for the same offset
                                // replaces its slot instead of adding to the sum, so the total
                                // only reaches totalLength when every distinct chunk is present.
                                stopDownload(userId,backListener)
                            }
                        } catch (e: InvalidProtocolBufferException) {
                            DataSyncSRTStatusBean.requestDownloadTaskStatus =
                                DataSyncSRTStatusBean.UDP_RESPONSE_EXCEPTION;
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  分片下载  失败 ="+e)
                        }
                    } else {
                        // A failed chunk only records FAIL; no retry is sent, so the sum never
                        // reaches totalLength and read-end is not sent.
                        DataSyncSRTStatusBean.requestDownloadTaskStatus =
                            DataSyncSRTStatusBean.UDP_RESPONSE_FAIL
                    }
                }

                override fun sendOutTime() {
                    DataSyncSRTStatusBean.requestDownloadTaskStatus =
                        DataSyncSRTStatusBean.UDP_RESPONSE_TIMEOUT
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "SRT模式  分片下载  超时")
                }
            })

    }

    /**
     * Serializes the Read_t for one chunk at the given offset, tagged with the whole file's md5.
     */
    private fun downloadReadData(
        cmd: Int,
        offset: Int,
        md5: ByteString
    ): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_Read_t
            .newBuilder()
            .setCmd(cmd)
            .setOffset(offset)
            .setMd5(md5)
            .build()
            .toByteArray()
    }

    /**
     * Serializes a GetList_t that always lists FILE_PATH, starting at the given offset and
     * filtered by option.
     */
    private fun getRequestData(cmd: Int, offset: Int, option: String
    ): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_GetList_t
            .newBuilder()
            .setCmd(cmd)
            .setOffset(offset)
            .setOption(option)
            .setPath(FILE_PATH)
            .build()
            .toByteArray()
    }

    /**
     * Serializes a GetFileInfor_t naming one file in the given directory.
     */
    private fun getSpecifyRequestData(cmd: Int, path: String,fileName: String
    ): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_GetFileInfor_t
            .newBuilder()
            .setCmd(cmd)
            .setPath(path)
            .setName(fileName)
            .build()
            .toByteArray()
    }

    /**
     * Sends GET_STATE and, on a parsed reply, stores the camera's transfer state in transState and
     * sets requestTransState to true before calling the listener. Every other outcome sets
     * requestTransState to false and does not call the listener.
     */
    private fun queryTransState(backListener: BackListener?) {
        //文件传输状态查询 操作
        UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态")

        val queryStateData =
            singleCmdData(REMO_FACTORY_FILE_TRANS_CMD_GET_STATE)
        val cameraSender = SendCommandManager.obtain().getCameraSender()
        cameraSender.sendFactoryCommonData(
            192.toShort(),
            queryStateData,
            true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 返回")
                    if (basePacket != null && basePacket.isSuccess) {
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 成功")
                        try {
                            val fileTransState =
                                RemoProtocol.Remo_Factory_FileTrans_State_t.parseFrom(
                                    basePacket.contentWidthEmpty
                                );
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 state =${fileTransState.state}")
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 path =${fileTransState.path}")
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 name =${fileTransState.name}")
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 md5 =${fileTransState.md5}")
                            DataSyncSRTStatusBean.transState = fileTransState.state
                            DataSyncSRTStatusBean.requestTransState = true;
                            if (backListener != null) {
                                backListener.goBackNormalSettingPage()
                            }
                        } catch (e: InvalidProtocolBufferException) {
                            DataSyncSRTStatusBean.requestTransState = false;
                            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "查询文件传输状态  失败 ="+e)
                        }
                    } else {
                        DataSyncSRTStatusBean.requestTransState = false;
                    }
                }

                override fun sendOutTime() {
                    DataSyncSRTStatusBean.requestTransState = false;
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态  超时")
                }
            })

    }

    /**
     * Serializes a Cmd_t holding only the command code; used for GET_STATE and TRANS_END, which
     * need no path or name.
     */
    private fun singleCmdData(
        cmd: Int
    ): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_Cmd_t
            .newBuilder()
            .setCmd(cmd)
            .build()
            .toByteArray()
    }

    // 开始下载
    private fun startDownLoad(userId: String, backListener: BackListener?) {
        // Cleared first so chunks from an earlier download are not counted in the sum that decides
        // when read-end is sent.
        bytesList.clear()
        // This listener runs only after the READ_START reply has stored downloadMd5,
        // downloadTotalLength and package_size, which it reads below.
        downloadOperation(userId, REMO_FACTORY_FILE_TRANS_CMD_READ_START,object : BackListener{
            override fun goBackNormalSettingPage() {
                // Reads are sent only when the start reply succeeded and gave an md5; otherwise
                // nothing more happens.
                if (DataSyncSRTStatusBean.requestDownloadState == DataSyncSRTStatusBean.UDP_RESPONSE_DOWNLOAD_START &&
                    DataSyncSRTStatusBean.downloadMd5 != null){
                    // A file that fits in one package, including a zero-length one, gets a single
                    // read at offset 0. With length 0, the first reply makes the sum 0 >= 0, which
                    // sends read-end.
                    if (DataSyncSRTStatusBean.downloadTotalLength <=  DataSyncSRTStatusBean.package_size){
                        downloadRead(userId,0,DataSyncSRTStatusBean.downloadMd5!!, DataSyncSRTStatusBean.downloadTotalLength, backListener)
                    } else {
                        // Ceiling division, the same as uploadChunkCount. With length 2500 and
                        // size 1024, num is 2, then 3 because 452 bytes remain, giving offsets 0,
                        // 1024 and 2048.
                        var num =  DataSyncSRTStatusBean.downloadTotalLength / DataSyncSRTStatusBean.package_size
                         if (DataSyncSRTStatusBean.downloadTotalLength % DataSyncSRTStatusBean.package_size >0){
                             num ++
                         }
                        // Every chunk read is sent at once without waiting for earlier replies, so
                        // replies can arrive in any order. bytesList is filled by offset, so reply
                        // order does not matter. The end-of-read command waits until every chunk
                        // has arrived.
                        for (index in 0..<num){
                            // Each read carries the caller's listener, which is handed to
                            // stopDownload by whichever chunk reply completes the file.
                            downloadRead(userId,index * DataSyncSRTStatusBean.package_size,DataSyncSRTStatusBean.downloadMd5!!, DataSyncSRTStatusBean.downloadTotalLength, backListener)
                        }
                    }
                }

            }
        })

    }

    // 停止下载
    fun stopDownload(userId: String, backListener: BackListener?) {
        // Sends READ_END through downloadOperation, whose reply sets requestDownloadState to
        // DOWNLOAD_STOP, posts the success event with value true, and calls backListener.
        downloadOperation(userId, REMO_FACTORY_FILE_TRANS_CMD_READ_END, backListener)
    }
    // 相机 SRT 模式 上传操作
    private fun uploadOperation( cmd: Int, totalLength : Int, userId: String, md5 : ByteString?,backListener: BackListener?) {
        // With no md5, the method returns before sending anything, and requestUploadState is left
        // unchanged.
        md5?:return

        UnitTest.logTemp(UnitTest.DATA_SYNC, "上传操作 +$cmd   md5=$md5" )
        // The WriteCtrl_t gives the camera the total length and the whole file's md5 before any
        // chunk is written.
        val uploadFile = uploadOperationData(cmd, FILE_PATH, "${userId}_${FILE_NAME}", totalLength,md5);
        val cameraSender = SendCommandManager.obtain().getCameraSender()
        cameraSender.sendFactoryCommonData(
            192.toShort(),
            uploadFile,
            true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "上传操作 返回 +$cmd");
                    if (basePacket != null && basePacket.isSuccess){
                        // Set before the listener runs, because the listener from startUpLoad
                        // writes chunks only when this equals UPLOAD_START.
                        if (cmd == REMO_FACTORY_FILE_TRANS_CMD_WRITE_START) {
                            DataSyncSRTStatusBean.requestUploadState =
                                DataSyncSRTStatusBean.UDP_RESPONSE_UPLOAD_START
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "上传操作成功 开始  ")
                            backListener?.goBackNormalSettingPage()
                        } else {
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "上传操作成功 停止  ")
                            DataSyncSRTStatusBean.requestUploadState =
                                DataSyncSRTStatusBean.UDP_RESPONSE_UPLOAD_STOP
                        }
                    } else {
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "上传操作 失败  =$cmd");
                        DataSyncSRTStatusBean.requestUploadState =
                            DataSyncSRTStatusBean.UDP_RESPONSE_FAIL
                    }
                }

                override fun sendOutTime() {
                    DataSyncSRTStatusBean.requestUploadState =
                        DataSyncSRTStatusBean.UDP_RESPONSE_TIMEOUT
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "上传操作  超时")
                }
            })
    }

    /**
     * Serializes the WriteCtrl_t used to open and close a write session, with the file's path,
     * name, total length and md5.
     */
    private fun uploadOperationData(cmd: Int, path: String, name: String, totalLength: Int, md5: ByteString): ByteArray {
       return RemoProtocol.Remo_Factory_FileTrans_WriteCtrl_t
            .newBuilder()
            .setCmd(cmd)
            .setPath(path)
            .setName(name)
            .setTotalLength(totalLength)
            .setMd5(md5)
            .build()
            .toByteArray()
    }


    // 开始上传
    fun startUpLoad(userId: String, dataContentData: String){

        // totalLength is the UTF-8 byte count, not the character count, so a three-byte character
        // adds 3 to it.
        val bytes = dataContentData.toByteArray(Charsets.UTF_8)
        val userSrtData =  ByteString.copyFrom(bytes)
        val totalLength = bytes.size
        // The MD5 covers the whole content. It is stored in uploadMd5 so that write-start, every
        // chunk and write-end carry the same value.
        val md5Bytes = Md5Utils.digestBytes(bytes)
        val md5ByteString = ByteString.copyFrom(md5Bytes)
        DataSyncSRTStatusBean.uploadMd5 = md5ByteString
        // Reset before write-start so acknowledgements left over from an earlier upload are not
        // counted toward this one.
        uploadAckCount = 0
        uploadOperation(REMO_FACTORY_FILE_TRANS_CMD_WRITE_START,totalLength,userId,DataSyncSRTStatusBean.uploadMd5,object : BackListener{
            override fun goBackNormalSettingPage() {
                if (DataSyncSRTStatusBean.requestUploadState == DataSyncSRTStatusBean.UDP_RESPONSE_UPLOAD_START &&
                    DataSyncSRTStatusBean.uploadMd5 != null){
                    // package_size is the value left by the last download reply, so the chunk size
                    // of an upload depends on the most recent read-start or read-end.
                    if (totalLength <=  DataSyncSRTStatusBean.package_size){
                        // Content that fits in one package is written once at offset 0 with the
                        // whole ByteString.
                        uploadWrite(userId,totalLength,0,DataSyncSRTStatusBean.uploadMd5!!,userSrtData)
                    } else {
                        var num =    totalLength / DataSyncSRTStatusBean.package_size
                        if (totalLength %  DataSyncSRTStatusBean.package_size >0){
                            num ++
                        }
                        for (index in 0..<num){
                            var endIndex = totalLength   // 最后一部分
                            if (index != num - 1) {  // 不是最后一部分
                                endIndex = (index+1) * DataSyncSRTStatusBean.package_size  //分成N 份 最后一部分取剩余部分
                            }
                            // With 2500 bytes and size 1024, the ranges are [0,1024), [1024,2048)
                            // and [2048,2500), so the last chunk holds 452 bytes.
                            val chunk = ByteString.copyFrom(bytes.copyOfRange(index*DataSyncSRTStatusBean.package_size, endIndex))
                            // All writes are sent without waiting for replies. Completion is
                            // judged only by counting acknowledgements, so the order of replies
                            // does not matter.
                            uploadWrite(userId,totalLength,index * DataSyncSRTStatusBean.package_size,DataSyncSRTStatusBean.uploadMd5!!, chunk)
                        }
                    }
                }

            }
        })
    }
    // 停止上传
    fun stopUpLoad(userId: String,total_length: Int,md5 :ByteString){
        // Sends WRITE_END with no listener; the outcome is visible only in requestUploadState.
        uploadOperation(REMO_FACTORY_FILE_TRANS_CMD_WRITE_END,total_length,userId,md5,null)
    }
    // 分片上传
    fun uploadWrite(userId: String,totalLength: Int,offset : Int,md5 : ByteString,data : ByteString) {
        // Each successful reply adds to the shared uploadAckCount, so calls from outside
        // startUpLoad count toward the same upload.
        UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传   md5=$md5  offset= $offset  total_length = $totalLength")
        val length = data.size()

        // Builds a Write_t holding this chunk's offset and bytes along with the whole file's
        // length and md5.
        val uploadFile = uploadWriteData(REMO_FACTORY_FILE_TRANS_CMD_WRITE,totalLength,offset,length,md5,data);
        val cameraSender = SendCommandManager.obtain().getCameraSender()
        cameraSender.sendFactoryCommonData(
            192.toShort(),
            uploadFile,
            true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传 返回");
                    if (basePacket != null && basePacket.isSuccess){
                        DataSyncSRTStatusBean.requestUploadTaskStatus =
                            DataSyncSRTStatusBean.UDP_RESPONSE_SUCCESS
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传 成功 =$offset");
                        // The write-end goes out only once every chunk of this upload has been
                        // acknowledged.
                        uploadAckCount++
                        if (uploadAckCount == uploadChunkCount(totalLength)){ // 判断是否到达文件尽头， 到达就停止上传
                            // uploadChunkCount is recomputed from the current package_size when
                            // each acknowledgement arrives. With 3 chunks, the third
                            // acknowledgement sends write-end, and because the check is equality
                            // it is sent once. A failed or timed-out chunk is not counted, so
                            // write-end is then never sent.
                            stopUpLoad(userId,totalLength,md5)
                        }
                    } else {
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传 失败");
                        // Failure and timeout only record status; the chunk is not resent.
                        DataSyncSRTStatusBean.requestUploadTaskStatus =
                            DataSyncSRTStatusBean.UDP_RESPONSE_FAIL
                    }
                }

                override fun sendOutTime() {
                    DataSyncSRTStatusBean.requestUploadTaskStatus =
                        DataSyncSRTStatusBean.UDP_RESPONSE_TIMEOUT
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传  超时")
                }
            })
    }

    /**
     * Serializes one Write_t chunk: the offset marks where the data goes, and totalLength and md5
     * describe the whole file.
     */
    private fun uploadWriteData(cmd: Int, totalLength: Int, offset: Int, length: Int, md5: ByteString, data : ByteString): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_Write_t
            .newBuilder()
            .setCmd(cmd)
            .setTotalLength(totalLength)
            .setOffset(offset)
            .setMd5(md5)
            .setData(data)

            .build()
            .toByteArray()
    }

    /**
     * Parses a transfer-state reply the same way as queryTransState's callback and updates
     * transState and requestTransState, but calls no listener, so it starts no further step.
     */
    fun dealData(basePacket: DefaultPacket?){
        if (basePacket != null && basePacket.isSuccess){
            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 成功")
            try {
                val fileTransState =
                    RemoProtocol.Remo_Factory_FileTrans_State_t.parseFrom(
                        basePacket.contentWidthEmpty
                    );
                UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 state =${fileTransState.state}")
                UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 path =${fileTransState.path}")
                UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 name =${fileTransState.name}")
                UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 md5 =${fileTransState.md5}")
                DataSyncSRTStatusBean.transState = fileTransState.state
                DataSyncSRTStatusBean.requestTransState = true;
            } catch (e: InvalidProtocolBufferException) {
                DataSyncSRTStatusBean.requestTransState = false;
                UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态  失败 ="+e)
            }
        } else {
            DataSyncSRTStatusBean.requestTransState = false;
        }
    }

    // 相机 SRT 模式 查询文件信息
    fun queryFileInfo(){
        // Lists FILE_PATH from offset 0 with the "*.json" filter. The reply is only logged and
        // stored nowhere, so it does not affect any transfer.
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "查询文件信息")
        var queryFileInfoData =
            getRequestData(REMO_FACTORY_FILE_TRANS_CMD_GET_LIST,0,"*.json")
        val cameraSender = SendCommandManager.obtain().getCameraSender()
        cameraSender.sendFactoryCommonData(
            192.toShort(),
            queryFileInfoData,
            true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件信息 返回");
                    basePacket?.let {
                        if (it.isSuccess){
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件信息 成功");
                            try {
                                val fileFileTransFileList =
                                    RemoProtocol.Remo_Factory_FileTrans_List_t.parseFrom(
                                        it.contentWidthEmpty
                                    );
                                UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件信息 offset =${fileFileTransFileList.offset}" +
                                        "  fileCount =${fileFileTransFileList.fileCount}" +
                                        "  total_count= ${fileFileTransFileList.totalCount}" +
                                        "   fileNameList= ${fileFileTransFileList.fileNameList}")

                            } catch (e: InvalidProtocolBufferException) {
                                UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件信息  失败 ="+e)
                            }
                        }
                    }
                }

                override fun sendOutTime() {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件信息  超时")
                }
            })
    }

    /**
     * On a parsed reply, stores the file's md5 and totalLength in md5 and totalLength, which are
     * separate from the downloadMd5 fields set by read-start, and then calls the listener.
     */
    fun querySpecifyFileInfo(userId: String,backListener: BackListener?){
        UnitTest.logTemp(UnitTest.DATA_SYNC, "查询指定文件信息")
        var queryFileInfoData =
            getSpecifyRequestData(REMO_FACTORY_FILE_TRANS_CMD_GET_FILEINFOR,FILE_PATH,"${userId}_${FILE_NAME}")
        val cameraSender = SendCommandManager.obtain().getCameraSender()
        cameraSender.sendFactoryCommonData(
            192.toShort(),
            queryFileInfoData,
            true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "查询指定文件信息 返回");
                    if (basePacket != null && basePacket.isSuccess){
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "查询指定文件信息 成功");
                        try {
                            val fileFileTransFileInfo =
                                RemoProtocol.Remo_Factory_FileTrans_FileInfor_t.parseFrom(
                                    basePacket.contentWidthEmpty
                                );
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询指定文件信息 md5 = ${fileFileTransFileInfo.md5}")
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询指定文件信息 totalLength = ${fileFileTransFileInfo.totalLength}")
                            DataSyncSRTStatusBean.md5 = fileFileTransFileInfo.md5
                            DataSyncSRTStatusBean.totalLength = fileFileTransFileInfo.totalLength
                            DataSyncSRTStatusBean.requestQueryFileState = true;

                            if (backListener != null) {
                                backListener.goBackNormalSettingPage()
                            }
                        } catch (e: InvalidProtocolBufferException) {
                            DataSyncSRTStatusBean.requestQueryFileState = false;
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询指定文件信息  失败 ="+e)
                        }
                    } else {
                        // 未找到 文件信息 SRT 操作会话失败
                        val eventStatus =  LiveStringBean()
                        eventStatus.eventKey =  "SRT_DOWNLOAD_FROM_CAMERA_SUCCESS"
                        eventStatus.value = false
                        LiveEventBus
                            .get()
                            .with(
                                "PLATFORM_LIVE_EVENT_BEAN_KEY",
                                LiveStringBean::class.java
                            ).post(eventStatus);
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "查询指定文件信息 空")
                        DataSyncSRTStatusBean.requestQueryFileState = false;
                    }
                }

                override fun sendOutTime() {
                    DataSyncSRTStatusBean.requestQueryFileState = false;
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "查询指定文件信息  超时")
                }
            })
    }

    // 停止所有任务
    fun stopAllTask(backListener: BackListener?){
        // Sends TRANS_END. Only a successful reply sets requestStopAllTaskState to true and calls
        // the listener, so a failure or a timeout ends the chain that was waiting on it.
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "停止所有任务")
        var stopAllTaskData =
            singleCmdData(REMO_FACTORY_FILE_TRANS_CMD_TRANS_END)
        val cameraSender = SendCommandManager.obtain().getCameraSender()
        cameraSender.sendFactoryCommonData(
            192.toShort(),
            stopAllTaskData,
            true,
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "停止所有任务 返回");
                    if (basePacket != null && basePacket.isSuccess){
                        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "停止所有任务 成功");
                        DataSyncSRTStatusBean.requestStopAllTaskState = true;
                        if (backListener != null) {
                            backListener.goBackNormalSettingPage()
                        }
                    } else {
                        DataSyncSRTStatusBean.requestStopAllTaskState = false;
                    }
                }

                override fun sendOutTime() {
                    DataSyncSRTStatusBean.requestStopAllTaskState = false;
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "停止所有任务  超时")
                }
            })
    }
    // 同步下载：查询传输状态，非空闲时先停止所有任务，再查询文件信息并下载
    fun syncDownloadData(backListener: BackListener?) {
        // Reads the user id from the login token, with an empty string when it is absent, and uses
        // it in every file name for this run.
        val userId =
            AccountManager.obtain().getUserLoginTokenBean().user_id ?: ""
        // Reset at the start so that requestDownloadState reflects only this run's replies.
        DataSyncSRTStatusBean.requestDownloadState = DataSyncSRTStatusBean.UDP_RESPONSE_DEFAULT
        queryTransState( object : BackListener {
            override fun goBackNormalSettingPage() {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "=== 判断设备状态")

                // When the camera is idle the file-info query runs at once; otherwise all tasks
                // are stopped first, and the query runs only if the stop succeeds.
                if (DataSyncSRTStatusBean.transState == DataSyncSRTStatusBean.REMO_FACTORY_FILE_TRANS_STATE_IDLE) {
                    querySpecifyFileInfo(userId, object : BackListener {
                        override fun goBackNormalSettingPage() {
                            startDownLoad(userId, backListener)
                        }
                    })
                } else {
                    stopAllTask(object : BackListener {
                        override fun goBackNormalSettingPage() {
                            querySpecifyFileInfo(userId, object : BackListener {
                                override fun goBackNormalSettingPage() {
                                    startDownLoad(userId, backListener)
                                }
                            })
                        }
                    })
                }
            }
        })

    }

    // 同步上传：查询传输状态，非空闲时先停止所有任务，再上传
    fun syncUploadData(userId: String, dataContentData: String) {
        // Same state check as syncDownloadData but without the file-info query. The user id comes
        // from the caller rather than from the login token.
        queryTransState( object : BackListener {
            override fun goBackNormalSettingPage() {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "=== 判断设备状态")
                if (DataSyncSRTStatusBean.transState == DataSyncSRTStatusBean.REMO_FACTORY_FILE_TRANS_STATE_IDLE) {
                    startUpLoad(userId, dataContentData)
                } else {
                    stopAllTask(object : BackListener {
                        override fun goBackNormalSettingPage() {
                            startUpLoad(userId, dataContentData)
                        }
                    })
                }
            }
        })
    }

}
