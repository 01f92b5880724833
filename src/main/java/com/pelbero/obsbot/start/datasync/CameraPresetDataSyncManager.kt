/*
 * Keeps a per-user preset JSON file in step between the app and the camera over a command-based
 * file-transfer protocol. Each step encodes a RemoProtocol protobuf message, sends it through the
 * camera sender and reacts in an IResponse callback. A download runs queryTransState, then
 * stopAllTask if the camera is not idle, then querySpecifyFileInfo, READ_START, one READ per chunk
 * and finally READ_END, with each step started from the previous step's BackListener. An upload
 * runs queryTransState, an optional stopAllTask, WRITE_START, one WRITE per chunk and WRITE_END
 * once every chunk is acknowledged. Progress and results go into shared DataSyncPresetStatusBean
 * fields, and received chunks collect in bytesList, which lives for as long as this singleton.
 */
package com.pelbero.obsbot.start.datasync

import app.util2.Md5Utils
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.pelbero.obsbot.database.entity.PresetQueryResponse
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.RemoProtocol
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.utils.BackListener
import com.solvevio.core.content.LiveStringBean
import eventbus.LiveEventBus

/**
 * One shared instance holds one transfer at a time in bytesList, chunkOffsets and
 * uploadAckedBytes, so starting a new download clears the old chunks and starting a new upload
 * resets the acknowledged count.
 */
object CameraPresetDataSyncManager {

    /**
     * Each value below is written into the cmd field of a request, and downloadOperation and
     * uploadOperation compare against READ_START and WRITE_START to tell a start reply from an end
     * reply.
     */
    val REMO_FACTORY_FILE_TRANS_CMD_RESERVE = 0 //保留
    val REMO_FACTORY_FILE_TRANS_CMD_GET_LIST = 1 //获取一个路径下的文件列表
    val REMO_FACTORY_FILE_TRANS_CMD_GET_FILEINFOR = 2 //获取指定文件的信息
    val REMO_FACTORY_FILE_TRANS_CMD_GET_STATE = 3 //获取传输状态
    val REMO_FACTORY_FILE_TRANS_CMD_DELETE = 4 //删除路径下指定的文件
    val REMO_FACTORY_FILE_TRANS_CMD_READ_START = 5 //读文件开始
    val REMO_FACTORY_FILE_TRANS_CMD_READ = 6  //读文件
    val REMO_FACTORY_FILE_TRANS_CMD_READ_END = 7 //读文件结束
    val REMO_FACTORY_FILE_TRANS_CMD_WRITE_START = 8 //准备写文件
    val REMO_FACTORY_FILE_TRANS_CMD_WRITE = 9 //写文件
    val REMO_FACTORY_FILE_TRANS_CMD_WRITE_END = 10 //写文件完成
    val REMO_FACTORY_FILE_TRANS_CMD_TRANS_END = 11 //终止所有传输

    /**
     * Every transfer addresses FILE_PATH on the camera with the name "<userId>_" + FILE_NAME; for
     * user id 42 that is 42_start_preset.json, and a missing user id gives _start_preset.json.
     */
    val FILE_PATH = "/app/private/app_ust"

    val FILE_NAME = "start_preset.json"

    var presetResponse = PresetQueryResponse()

    /**
     * Holds the received download chunks in ascending offset order. It is cleared by startDownLoad
     * and left in place after READ_END, so joining the entries in order gives the file bytes.
     */
    val bytesList = ArrayList<ByteArray>()

    /**
     * Holds the offset of each chunk in bytesList, index for index, and is used only to find where
     * a late reply belongs.
     */
    private val chunkOffsets = ArrayList<Int>()

    /**
     * Holds the summed length of upload slices the camera has acknowledged. startUpLoad resets it
     * to 0, and uploadWrite compares it with the total length to decide when to send WRITE_END.
     */
    private var uploadAckedBytes = 0

    /**
     * Asks the camera to delete the current user's preset file. The reply is only logged, and no
     * status field or listener is touched, so the caller gets no outcome.
     */
    fun deleteTransFile() {
        val userId = AccountManager.obtain().userLoginTokenBean.user_id ?: ""
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "删除文件")
        val data = deleteTransFile(REMO_FACTORY_FILE_TRANS_CMD_DELETE, FILE_PATH, "${userId}_${FILE_NAME}")
        SendCommandManager.obtain().cameraSender.sendFactoryCommonData(
            192.toShort(),
            data, true, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "删除文件 返回")
                    basePacket?.let { packet ->
                        if (packet.isSuccess) {
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "删除文件 成功")
                        }
                    }
                }

                override fun sendOutTime() {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "删除文件  超时")
                }

            })
    }

    /**
     * 删除文件
     */
    private fun deleteTransFile(cmd: Int, path: String, name: String): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_DeleteFile_t.newBuilder()
            .setCmd(cmd)
            .setPath(path)
            .setName(name)
            .build().toByteArray()
    }

    /**
     * 开始下载，下载准备，停止下载
     */
    private fun downloadOperationData(cmd: Int, path: String, name: String): ByteArray {
        // Sets only cmd, path and name, so the same message shape serves both READ_START and
        // READ_END.
        return RemoProtocol.Remo_Factory_FileTrans_ReadCtrl_t.newBuilder()
            .setCmd(cmd)
            .setPath(path)
            .setName(name)
            .build().toByteArray()
    }


    /**
     * 分片下载
     */
    private fun downloadRead(userId: String, offset: Int, md5: ByteString, total_length: Int, backListener: BackListener?) {
        val cmd = REMO_FACTORY_FILE_TRANS_CMD_READ
        // Decodes the checksum bytes as UTF-8 text only for the log line below; the request itself
        // carries the raw ByteString.
        val md5String = String(md5.toByteArray())
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "分片下载 md5 =${md5} " + " md5String= ${md5String}  offset= $offset")
        val data = downloadReadData(cmd, offset, md5)
        SendCommandManager.obtain().cameraSender.sendFactoryCommonData(
            192.toShort(),
            data, true, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "分片下载 返回")
                    if (basePacket != null && basePacket.isSuccess) {
                        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "分片下载 成功")
                        try {
                            // The reply carries the chunk's own offset, and placement below uses
                            // that value rather than the offset this request was sent with.
                            val data_t = RemoProtocol.Remo_Factory_FileTrans_FileData_t.parseFrom(basePacket.contentWidthEmpty)
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "分片下载 totalLength =${data_t.totalLength}")
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "分片下载 offset =${data_t.offset}")

                            // Chunks are placed in offset order, whatever order their replies
                            // arrive in.
                            data_t.data.toByteArray()?.let {
                                // Counts the stored offsets smaller than the new one to get its
                                // sorted position; with [0, 2000] stored, a reply at 1000 gives
                                // index 1, so the lists become [0, 1000, 2000].
                                val index = chunkOffsets.count { o -> o < data_t.offset }
                                chunkOffsets.add(index, data_t.offset)
                                bytesList.add(index, data_t.data.toByteArray())
                            }
                            // Reflects only the latest reply, so a later failure or timeout of
                            // another chunk overwrites an earlier success.
                            DataSyncPresetStatusBean.requestDownloadTaskStatus = DataSyncPresetStatusBean.UDP_RESPONSE_SUCCESS

                            // READ_END is sent once the received chunks cover total_length, so
                            // every chunk has arrived whatever the reply order.
                            if (bytesList.sumOf { it.size } >= total_length) {
                                // With a total of 2500 and chunks of 1000, 1000 and 500, the sum
                                // reaches 2500 on the third reply. READ_END then goes out with the
                                // caller's listener, which downloadOperation calls after the end
                                // reply; a total of 0 stops after the single reply.
                                stopDownload(userId, backListener)
                            }
                        } catch (e: InvalidProtocolBufferException) {
                            DataSyncPresetStatusBean.requestDownloadTaskStatus = DataSyncPresetStatusBean.UDP_RESPONSE_EXCEPTION
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "分片下载  失败 =${e}")
                        }
                    } else {
                        // On a failed, unparsable or timed-out chunk the size check is never
                        // reached for it, so READ_END waits on the remaining replies and may not
                        // be sent.
                        DataSyncPresetStatusBean.requestDownloadTaskStatus = DataSyncPresetStatusBean.UDP_RESPONSE_FAIL
                    }

                }

                override fun sendOutTime() {
                    DataSyncPresetStatusBean.requestDownloadTaskStatus = DataSyncPresetStatusBean.UDP_RESPONSE_TIMEOUT
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "分片下载  超时")
                }

            })
    }

    /**
     * 下载数据
     */
    private fun downloadReadData(cmd: Int, offset: Int, md5: ByteString): ByteArray {
        // The offset selects which chunk the camera returns, and the md5 from the READ_START reply
        // is echoed with every read.
        return RemoProtocol.Remo_Factory_FileTrans_Read_t.newBuilder()
            .setCmd(cmd)
            .setOffset(offset)
            .setMd5(md5)
            .build().toByteArray()
    }

    private fun getRequestData(cmd: Int, offset: Int, option: String): ByteArray {
        // Lists files under the fixed FILE_PATH, starting at offset and filtered by option; the
        // caller chooses only those two values.
        return RemoProtocol.Remo_Factory_FileTrans_GetList_t.newBuilder()
            .setCmd(cmd)
            .setOffset(offset)
            .setOption(option)
            .setPath(FILE_PATH)
            .build().toByteArray()
    }

    /**
     * 查询指定文件信息
     */
    private fun getSpecifyRequestData(cmd: Int, path: String, name: String): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_GetFileInfor_t.newBuilder()
            .setCmd(cmd)
            .setPath(path)
            .setName(name)
            .build().toByteArray()
    }

    /**
     * Builds a message with only a cmd, used for GET_STATE and TRANS_END, which name no file.
     */
    private fun singleCmdData(cmd: Int): ByteArray {
        return RemoProtocol.Remo_Factory_FileTrans_Cmd_t.newBuilder()
            .setCmd(cmd)
            .build().toByteArray()
    }

    /**
     * 开始下载
     */
    private fun startDownLoad(userId: String, listener: BackListener?) {
        // Both lists are cleared before READ_START so chunks of an earlier download cannot mix
        // with this one; they must be cleared together because inserts rely on matching indices.
        bytesList.clear()
        chunkOffsets.clear()
        downloadOperation(userId, REMO_FACTORY_FILE_TRANS_CMD_READ_START, object : BackListener {
            override fun goBackNormalSettingPage() {
                // Reads start only after a parsed READ_START reply: downloadOperation sets
                // DOWNLOAD_START just before calling this listener, and downloadMd5 comes from
                // that same reply.
                if (DataSyncPresetStatusBean.requestDownloadState == DataSyncPresetStatusBean.UDP_RESPONSE_DOWNLOAD_START && DataSyncPresetStatusBean.downloadMd5 != null) {

                    // A file no larger than one package is read with a single request at offset 0,
                    // using the full length as the stop target.
                    if (DataSyncPresetStatusBean.downloadTotalLength <= DataSyncPresetStatusBean.package_size) {
                        downloadRead(userId, 0, DataSyncPresetStatusBean.downloadMd5!!, DataSyncPresetStatusBean.downloadTotalLength, listener)
                    } else {
                        // Rounds the chunk count up; 2500 bytes with package_size 1000 gives 2
                        // plus 1 for the 500-byte remainder, so reads go out at offsets 0, 1000
                        // and 2000.
                        var total_package = DataSyncPresetStatusBean.downloadTotalLength / DataSyncPresetStatusBean.package_size
                        val left_package = DataSyncPresetStatusBean.downloadTotalLength % DataSyncPresetStatusBean.package_size
                        if (left_package > 0) {
                            total_package += 1
                        }

                        // All reads are sent at once without waiting for replies, which is why
                        // downloadRead orders chunks by offset.
                        repeat(total_package) { index ->
                            downloadRead(userId, DataSyncPresetStatusBean.package_size * index, DataSyncPresetStatusBean.downloadMd5!!, DataSyncPresetStatusBean.downloadTotalLength, listener)
                        }
                    }
                }
            }
        })
    }

    /**
     * 上传数据
     */
    private fun uploadOperationData(cmd: Int, path: String, name: String, total_length: Int, md5: ByteString): ByteArray {
        // Carries the total length and md5 with the name so the camera gets the size and checksum
        // at WRITE_START; stopUpLoad sends the same values again with WRITE_END.
        return RemoProtocol.Remo_Factory_FileTrans_WriteCtrl_t.newBuilder()
            .setCmd(cmd)
            .setPath(path)
            .setName(name)
            .setTotalLength(total_length)
            .setMd5(md5)
            .build().toByteArray()
    }

    /**
     * 分片上传
     */
    private fun uploadWriteData(cmd: Int, total_length: Int, offset: Int, length: Int, md5: ByteString, data: ByteString): ByteArray {
        // Each slice carries its offset, the whole content's total length and the md5 of the whole
        // content, not of the slice.
        return RemoProtocol.Remo_Factory_FileTrans_Write_t.newBuilder()
            .setCmd(cmd)
            .setTotalLength(total_length)
            .setOffset(offset)
            .setMd5(md5)
            .setData(data)
            .build().toByteArray()
    }

    /**
     * Parses a transfer-state reply handed in by a caller and stores it the same way as
     * queryTransState's callback, but calls no listener. A null, failed or unparsable packet sets
     * requestTransState to false and leaves transState unchanged.
     */
    fun dealData(basePacket: DefaultPacket?) {
        if (basePacket != null && basePacket.isSuccess) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件传输状态 成功")
            try {
                val state_t = RemoProtocol.Remo_Factory_FileTrans_State_t.parseFrom(basePacket.contentWidthEmpty)
                UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件传输状态 state =${state_t.state}")
                UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件传输状态 path =${state_t.path}")
                UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件传输状态 name =${state_t.name}")
                UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件传输状态 md5 =${state_t.md5}")

                DataSyncPresetStatusBean.transState = state_t.state
                DataSyncPresetStatusBean.requestTransState = true
            } catch (e: InvalidProtocolBufferException) {
                DataSyncPresetStatusBean.requestTransState = false
                UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件传输状态  失败 =${e}")
            }
        } else {
            DataSyncPresetStatusBean.requestTransState = false
        }
    }

    /**
     * 开始下载，准备下载，停止下载 操作
     */
    fun downloadOperation(userId: String, cmd: Int, listener: BackListener?) {
        // The command sets the meaning: READ_START begins the transfer and READ_END ends it, and
        // both name the same per-user file.
        var data = downloadOperationData(cmd, FILE_PATH, "${userId}_${FILE_NAME}")
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "文件下载/停止操作 =${cmd}" + "    " + "文件名 =${userId}_$FILE_NAME")
        SendCommandManager.obtain().cameraSender.sendFactoryCommonData(
            192.toShort(),
            data, true, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "文件下载/停止操作 返回 =${cmd}")
                    if (basePacket != null && basePacket.isSuccess) {
                        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "文件下载/停止操作 成功 =${cmd}")
                        try {
                            val infor_t = RemoProtocol.Remo_Factory_FileTrans_FileReadInfor_t.parseFrom(basePacket.contentWidthEmpty)
                            // Both start and end replies overwrite the md5, total length and
                            // package size, and package_size is also the size startUpLoad splits
                            // uploads by.
                            DataSyncPresetStatusBean.downloadMd5 = infor_t.md5
                            DataSyncPresetStatusBean.downloadTotalLength = infor_t.totalLength
                            DataSyncPresetStatusBean.package_size = infor_t.packageSize

                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "文件下载操作 cmd =${cmd}" + " md5 =${infor_t.md5}" + " totalLength =${infor_t.totalLength}" + " packageSize =${infor_t.packageSize}")
                            // Only READ_START continues the chain. Any other command, in practice
                            // READ_END from stopDownload, marks the download stopped, posts the
                            // preset event with value true and calls the listener.
                            if (cmd == REMO_FACTORY_FILE_TRANS_CMD_READ_START) {
                                DataSyncPresetStatusBean.requestDownloadState = DataSyncPresetStatusBean.UDP_RESPONSE_DOWNLOAD_START
                                listener?.goBackNormalSettingPage()
                            } else {
                                DataSyncPresetStatusBean.requestDownloadState = DataSyncPresetStatusBean.UDP_RESPONSE_DOWNLOAD_STOP
                                LiveEventBus.getInstance()
                                    .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                                    .post(LiveStringBean().apply {
                                        eventKey = "PRESET_DOWNLOAD_FROM_CAMERA_SUCCESS"
                                        value = true
                                    })
                                listener?.goBackNormalSettingPage()
                            }

                        } catch (e: InvalidProtocolBufferException) {
                            // A parse failure records EXCEPTION only: no event is posted and the
                            // listener is not called.
                            DataSyncPresetStatusBean.requestDownloadState = DataSyncPresetStatusBean.UDP_RESPONSE_EXCEPTION
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "文件下载/停止操作  非法的ProtocolBuffer异常 =${e}    cmd=${cmd}")
                        }
                    } else {
                        // A null or failed reply to either command posts the preset event with
                        // value false and does not call the listener, while a timeout posts
                        // nothing.
                        LiveEventBus.getInstance()
                            .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                            .post(LiveStringBean().apply {
                                eventKey = "PRESET_DOWNLOAD_FROM_CAMERA_SUCCESS"
                                value = false
                            })
                        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "文件下载/停止操作 失败 =${cmd}")
                        DataSyncPresetStatusBean.requestDownloadState = DataSyncPresetStatusBean.UDP_RESPONSE_FAIL
                    }


                }

                override fun sendOutTime() {
                    DataSyncPresetStatusBean.requestDownloadState = DataSyncPresetStatusBean.UDP_RESPONSE_TIMEOUT
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "文件下载/停止操作  超时=${cmd}")
                }

            })
    }

    /**
     * 查询文件信息
     */
    fun queryFileInfo() {
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件信息")
        // Lists *.json files under FILE_PATH from offset 0. The reply is only logged, and no
        // status field or listener changes.
        val data = getRequestData(REMO_FACTORY_FILE_TRANS_CMD_GET_LIST, 0, "*.json")
        SendCommandManager.obtain().cameraSender.sendFactoryCommonData(
            192.toShort(),
            data, true, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件信息 返回")
                    basePacket?.let { base ->
                        if (base.isSuccess) {
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件信息 成功")
                            try {
                                val list_t = RemoProtocol.Remo_Factory_FileTrans_List_t.parseFrom(base.contentWidthEmpty)
                                UnitTest.logTemp(
                                    UnitTest.DATA_SYNC_PRESET,
                                    "查询文件信息 ${"offset ="}${list_t.offset}" + "  ${"fileCount ="}${list_t.fileCount}" + "  " +
                                            "total_count= ${list_t.totalCount}" + "   ${"fileNameList= "}${list_t.fileNameList}"
                                )
                            } catch (e: InvalidProtocolBufferException) {
                                UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件信息  失败 =${e}")
                            }
                        }
                    }

                }

                override fun sendOutTime() {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询文件信息  超时")
                }

            })
    }

    /**
     * 查询指定文件
     */
    fun querySpecifyFileInfo(userId: String, listener: BackListener?) {
        val fileName = "${userId}_${FILE_NAME}"
        val data = getSpecifyRequestData(REMO_FACTORY_FILE_TRANS_CMD_GET_FILEINFOR, FILE_PATH, fileName)
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询指定文件信息  " + " 文件名 =${fileName}")
        SendCommandManager.obtain().cameraSender.sendFactoryCommonData(
            192.toShort(),
            data, true, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询指定文件信息 返回")

                    if (basePacket != null && basePacket.isSuccess) {
                        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询指定文件信息 成功")
                        try {
                            val infor_t = RemoProtocol.Remo_Factory_FileTrans_FileInfor_t.parseFrom(basePacket.contentWidthEmpty)
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询指定文件信息 md5 = ${infor_t.md5}")
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询指定文件信息 totalLength = ${infor_t.totalLength}")
                            // These fields are separate from the downloadMd5 and
                            // downloadTotalLength that startDownLoad uses, which come from the
                            // READ_START reply instead.
                            DataSyncPresetStatusBean.md5 = infor_t.md5
                            DataSyncPresetStatusBean.totalLength = infor_t.totalLength
                            DataSyncPresetStatusBean.requestQueryFileState = true

                            // The listener runs only after a parsed reply, so the download chain
                            // continues only when the camera reports the file.
                            listener?.goBackNormalSettingPage()
                        } catch (e: InvalidProtocolBufferException) {
                            DataSyncPresetStatusBean.requestQueryFileState = false
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询指定文件信息  失败 =${e}")
                        }
                    } else {
                        // Only a null or failed reply posts the event with value false; a parse
                        // failure or a timeout sets the flag and posts nothing.
                        LiveEventBus.getInstance()
                            .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                            .post(LiveStringBean().apply {
                                eventKey = "PRESET_DOWNLOAD_FROM_CAMERA_SUCCESS"
                                value = false
                            })
                        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询指定文件信息 空")
                        DataSyncPresetStatusBean.requestQueryFileState = false
                    }
                }

                override fun sendOutTime() {
                    DataSyncPresetStatusBean.requestQueryFileState = false
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "查询指定文件信息  超时")
                }

            })
    }

    /**
     * 查询文件传输状态
     */
    fun queryTransState(listener: BackListener?) {
        UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态")
        // Reads the camera's current transfer state. The sync flows continue only from the
        // listener, so a failure or timeout ends them here with requestTransState false.
        val data = singleCmdData(REMO_FACTORY_FILE_TRANS_CMD_GET_STATE)
        SendCommandManager.obtain().cameraSender.sendFactoryCommonData(
            192.toShort(),
            data, true, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 返回")
                    if (basePacket != null && basePacket.isSuccess) {
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 成功")
                        try {
                            val state_t = RemoProtocol.Remo_Factory_FileTrans_State_t.parseFrom(basePacket.contentWidthEmpty)
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 state =${state_t.state}")
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 path =${state_t.path}")
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 name =${state_t.name}")
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态 md5 =${state_t.md5}")

                            val transState = state_t.state
                            DataSyncPresetStatusBean.transState = transState
                            DataSyncPresetStatusBean.requestTransState = true

                            listener?.goBackNormalSettingPage()
                        } catch (e: InvalidProtocolBufferException) {
                            DataSyncPresetStatusBean.requestTransState = false
                            UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态  失败 =${e}")
                        }
                    } else {
                        DataSyncPresetStatusBean.requestTransState = false
                    }


                }

                override fun sendOutTime() {
                    DataSyncPresetStatusBean.requestTransState = false
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "查询文件传输状态  超时")
                }

            })
    }


    fun startUpLoad(userId: String, dataContentData: String) {
        // toByteArray encodes as UTF-8, so data_len counts bytes rather than characters, and both
        // the total length and the md5 describe these bytes.
        val data = dataContentData.toByteArray()
        val content = ByteString.copyFrom(data)
        val data_len = data.size
        // The md5 is computed once over the whole content and stored, so uploadOperation and every
        // uploadWrite send the same checksum.
        DataSyncPresetStatusBean.uploadMd5 = ByteString.copyFrom(Md5Utils.digestBytes(data))
        // Reset before WRITE_START so that acknowledgements from this upload alone decide when
        // WRITE_END goes out.
        uploadAckedBytes = 0
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "预设模式 准备上传数据  data=$dataContentData")
        //准备上传
        uploadOperation(REMO_FACTORY_FILE_TRANS_CMD_WRITE_START, data_len, userId, DataSyncPresetStatusBean.uploadMd5, object : BackListener {
            override fun goBackNormalSettingPage() {
                // Slices go out only after a successful WRITE_START reply, because uploadOperation
                // sets UPLOAD_START just before calling this listener.
                if (DataSyncPresetStatusBean.requestUploadState == DataSyncPresetStatusBean.UDP_RESPONSE_UPLOAD_START && DataSyncPresetStatusBean.uploadMd5 != null) {
                    // The chunk size is DataSyncPresetStatusBean.package_size, which in this file
                    // is written only by download replies, not by the WRITE_START reply.
                    if (data_len <= DataSyncPresetStatusBean.package_size) {
                        uploadWrite(userId, data_len, 0, DataSyncPresetStatusBean.uploadMd5!!, content)
                    } else { //需要分片传送
                        // Rounds up in the same way as the download: 2500 bytes with package_size
                        // 1000 gives three slices.
                        var total_package = data_len / DataSyncPresetStatusBean.package_size
                        val left_package = data_len % DataSyncPresetStatusBean.package_size
                        if (left_package > 0) {
                            total_package += 1
                        }
                        // All slices are sent without waiting for acknowledgements, and
                        // uploadWrite counts the replies.
                        repeat(total_package) { index ->
                            val copyFromIndex = index * DataSyncPresetStatusBean.package_size
                            // The last slice ends at data_len rather than at a full package, for
                            // example [2000, 2500) for 2500 bytes with package 1000.
                            val dstIndex = if (index == total_package - 1) data_len else (index + 1) * DataSyncPresetStatusBean.package_size
                            val singleData = ByteString.copyFrom(data.copyOfRange(copyFromIndex, dstIndex))
                            // startIndex equals copyFromIndex, so each slice is sent with the
                            // offset it was cut from.
                            val startIndex = DataSyncPresetStatusBean.package_size * index
                            uploadWrite(userId, data_len, startIndex, DataSyncPresetStatusBean.uploadMd5!!, singleData)
                        }
                    }
                }
            }
        })
    }


    fun stopAllTask(listener: BackListener?) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "停止所有任务")
        // Sends TRANS_END to end every transfer on the camera. The sync flows use it to clear a
        // busy camera before starting, and the listener runs only on a successful reply.
        val data = singleCmdData(REMO_FACTORY_FILE_TRANS_CMD_TRANS_END)
        SendCommandManager.obtain().cameraSender.sendFactoryCommonData(
            192.toShort(),
            data, true, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "停止所有任务 返回")
                    if (basePacket != null && basePacket.isSuccess) {
                        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "停止所有任务 成功")

                        DataSyncPresetStatusBean.requestStopAllTaskState = true
                        listener?.goBackNormalSettingPage()

                    } else {
                        DataSyncPresetStatusBean.requestStopAllTaskState = false
                    }

                }

                override fun sendOutTime() {
                    DataSyncPresetStatusBean.requestStopAllTaskState = false
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "停止所有任务  超时")
                }

            })
    }


    /**
     * 停止下载
     */
    fun stopDownload(userId: String, backListener: BackListener?) {
        // READ_END goes through downloadOperation, whose end branch records DOWNLOAD_STOP, posts
        // the success event and calls backListener.
        downloadOperation(userId, REMO_FACTORY_FILE_TRANS_CMD_READ_END, backListener)
    }

    /**
     * 停止上传
     */
    fun stopUpLoad(userId: String, total_length: Int, md5: ByteString) {
        // Sends WRITE_END with no listener, so on success uploadOperation only records
        // UPLOAD_STOP; no event is posted for uploads.
        uploadOperation(REMO_FACTORY_FILE_TRANS_CMD_WRITE_END, total_length, userId, md5, null)
    }

    /**
     * 同步下载
     */
    fun syncDownloadData(listener: BackListener?) {
        //获取 当前是否有 文件在传输
        val userId = AccountManager.obtain().userLoginTokenBean.user_id ?: ""
        // Cleared at the start so the field describes only this run.
        DataSyncPresetStatusBean.requestDownloadState = DataSyncPresetStatusBean.UDP_RESPONSE_DEFAULT
        queryTransState(object : BackListener {
            override fun goBackNormalSettingPage() {
                UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "=== 判断设备状态")
                // Only the idle state goes straight to the file query. Any other state first sends
                // TRANS_END, and the same query follows from its listener, so both branches reach
                // startDownLoad with the caller's listener.
                if (DataSyncPresetStatusBean.transState == DataSyncPresetStatusBean.REMO_FACTORY_FILE_TRANS_STATE_IDLE) {
                    querySpecifyFileInfo(userId, object : BackListener {
                        override fun goBackNormalSettingPage() {
                            //开始下载
                            startDownLoad(userId, listener)
                        }
                    })
                } else {
                    //只要不是 空闲，就先停止所有任务
                    stopAllTask(object : BackListener {
                        override fun goBackNormalSettingPage() {
                            //获取文件信息
                            querySpecifyFileInfo(userId, object : BackListener {
                                override fun goBackNormalSettingPage() {
                                    //开始下载
                                    startDownLoad(userId, listener)
                                }
                            })
                        }
                    })
                }
            }
        })
    }

    /**
     * 同步上传
     */
    fun syncUploadData(userId: String, dataContentData: String) {
        // Uses the same gate as syncDownloadData but without a file query. requestUploadState is
        // not reset here, because startUpLoad's check relies on uploadOperation setting
        // UPLOAD_START just before calling its listener.
        queryTransState(object : BackListener {
            override fun goBackNormalSettingPage() {
                UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "=== 判断设备状态")
                if (DataSyncPresetStatusBean.transState == DataSyncPresetStatusBean.REMO_FACTORY_FILE_TRANS_STATE_IDLE) {
                    //开始上传
                    startUpLoad(userId, dataContentData)
                } else {
                    //只要不是 空闲，就先停止所有任务
                    stopAllTask(object : BackListener {
                        override fun goBackNormalSettingPage() {
                            //开始上传
                            startUpLoad(userId, dataContentData)
                        }

                    })

                }
            }
        })
    }

    /**
     * 开始上传，上传准备，停止上传 操作
     */
    fun uploadOperation(cmd: Int, total_length: Int, userId: String, md5: ByteString?, listener: BackListener?) {
        // Without a checksum nothing is sent and the listener is never called, so the upload chain
        // stops without any status change.
        if (md5 == null) {
            return
        }
        val fileName = "${userId}_${FILE_NAME}"
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "上传操作 +${cmd}" + "   md5=" + md5)
        val data = uploadOperationData(cmd, FILE_PATH, fileName, total_length, md5)
        SendCommandManager.obtain().cameraSender.sendFactoryCommonData(
            192.toShort(),
            data, true, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "上传操作 返回 +${cmd}")
                    if (basePacket != null && basePacket.isSuccess) {
                        // Only WRITE_START calls the listener; any other command, in practice
                        // WRITE_END from stopUpLoad, just records UPLOAD_STOP.
                        if (cmd == REMO_FACTORY_FILE_TRANS_CMD_WRITE_START) {
                            DataSyncPresetStatusBean.requestUploadState = DataSyncPresetStatusBean.UDP_RESPONSE_UPLOAD_START
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "上传操作成功 开始  ")

                            listener?.goBackNormalSettingPage()
                        } else {
                            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "上传操作成功 停止  ")
                            DataSyncPresetStatusBean.requestUploadState = DataSyncPresetStatusBean.UDP_RESPONSE_UPLOAD_STOP
                        }
                    } else {
                        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "上传操作 失败  =${cmd}")
                        DataSyncPresetStatusBean.requestUploadState = DataSyncPresetStatusBean.UDP_RESPONSE_FAIL

                    }

                }

                override fun sendOutTime() {
                    DataSyncPresetStatusBean.requestUploadState = DataSyncPresetStatusBean.UDP_RESPONSE_TIMEOUT
                    UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "上传操作  超时")
                }

            })
    }

    /**
     * 分片上传
     */
    fun uploadWrite(userId: String, total_length: Int, offset: Int, md5: ByteString, data: ByteString) {

        UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传   md5=${md5}" + "  offset= $offset  total_length = ${total_length}")
        // The length is taken from the slice before the parameter name data is shadowed by the
        // encoded request on the next line.
        val length = data.size()
        val data = uploadWriteData(REMO_FACTORY_FILE_TRANS_CMD_WRITE, total_length, offset, length, md5, data)
        SendCommandManager.obtain().cameraSender.sendFactoryCommonData(
            192.toShort(),
            data, true, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传 返回")
                    if (basePacket != null && basePacket.isSuccess) {

                        DataSyncPresetStatusBean.requestUploadTaskStatus = DataSyncPresetStatusBean.UDP_RESPONSE_SUCCESS
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传 成功 =${offset}")
                        // WRITE_END goes out only once every chunk of this upload has been
                        // acknowledged.
                        uploadAckedBytes += length
                        // For 2500 bytes in slices of 1000, 1000 and 500, the counter reaches
                        // 1000, 2000 and then 2500, and only the third acknowledgement sends
                        // WRITE_END, whatever the reply order.
                        if (uploadAckedBytes >= total_length) {
                            stopUpLoad(userId, total_length, md5)
                        }
                    } else {
                        UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传 失败")
                        // A failed or timed-out slice adds nothing to the counter, so WRITE_END is
                        // not sent for that upload.
                        DataSyncPresetStatusBean.requestUploadTaskStatus = DataSyncPresetStatusBean.UDP_RESPONSE_FAIL
                    }

                }

                override fun sendOutTime() {
                    DataSyncPresetStatusBean.requestUploadTaskStatus = DataSyncPresetStatusBean.UDP_RESPONSE_TIMEOUT
                    UnitTest.logTemp(UnitTest.DATA_SYNC, "分片上传  超时")
                }

            })
    }

}
