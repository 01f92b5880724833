/*
 * Talks to the connected camera about cloud uploads: it pages through the camera's upload task
 * list into a shared response bean, reads and sets the auto-upload switch, reduces the camera's
 * upload counters to one status code, and sends task batches. Requests go through
 * SendCommandManager's camera sender and reply through IResponse callbacks. In the callback-based
 * queries, an unsuccessful packet, a parse error or a timeout all report -1 to the caller.
 * Process-wide state sits in the companion object: isGoing keeps paging from running twice at
 * once, and status caches the auto-upload switch so that queryAutoUploadStatus only asks the
 * camera while the value is unknown. Results also reach other screens through CameraStatusManager
 * and the LiveEventBus keys 0x300 and 0x304.
 */
package com.pelbero.obsbot.start.ui.album.adapter

import logging.Logger
import com.google.gson.Gson
import com.google.protobuf.InvalidProtocolBufferException
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.RemoProtocol
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.ui.album.entity.QueryUploadTasksListResponseBean
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_EVENT_e
import com.pelbero.obsbot.start.ui.album.entity.UploadPushBean
import com.pelbero.obsbot.start.ui.album.entity.UploadTasksListBean
import eventbus.LiveEventBus
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Every member lives in the companion object, so its state is shared by all callers in the process
 * rather than held per instance.
 */
class AlbumManager {
    companion object {
        private val isCompulsion = AtomicBoolean(false)
        /**
         * queryAllUploadTasks sets this at entry and clears it in its finally block, so an
         * overlapping second call returns at once instead of paging in parallel.
         */
        private var isGoing = AtomicBoolean(false) //是否正在查询上传任务
        /**
         * -1 means unknown or failed, 1 means enabled and 0 disabled. Only queryAutoUpload's
         * callbacks write it, and queryAutoUploadStatus contacts the camera only while it is -1.
         */
        var status: Int = -1

        /**
         * Fetches pages of count tasks from offset onward until the camera's total is covered.
         * Each task is appended to CameraStatusManager's shared bean through addTaskBean, and
         * nothing here clears that list first. Completion or failure is announced on the 0x300 bus
         * key.
         */
        suspend fun queryAllUploadTasks(offset: Int, count: Int) {
            // 防止重复执行
            if (!isGoing.compareAndSet(false, true)) {
                return
            }
            try {
                var currentOffset = offset
                var hasMore: Boolean
                do {
                    // Reset on every pass so that any path not setting it ends the loop.
                    hasMore = false // 每次循环重置
                    val listT = queryUploadTasksAsync(currentOffset, count)
                    if (listT != null) {
                        val task_num = listT.getTaskNum()
                        val taskListBeans = listT.getTaskList()
                        // The bean is the shared one held by CameraStatusManager, and task_num is
                        // overwritten by each page's total.
                        val bean = CameraStatusManager.obtain().queryUploadTasksListResponseBean
                        // Only filled when still null, so a user id already on the bean is kept.
                        if (bean.user_id == null) {
                            bean.user_id = listT.getUserId()
                        }
                        bean.task_num = task_num
                        taskListBeans?.let {
                            for (taskBean in it) {
                                val queryUploadTaskResponseBean = QueryUploadTasksListResponseBean.QueryUploadTaskResponseBean(
                                    taskBean.getFileName(),
                                    taskBean.getThumbnail(),
                                    taskBean.getUuid(),
                                    taskBean.getResolutionValue(),
                                    taskBean.isStart,
                                    taskBean.getStatusValue(),
                                    taskBean.getFinishedPct(),
                                    taskBean.getFinishedSize(),
                                    taskBean.getTotalSize()
                                )
                                bean.addTaskBean(queryUploadTaskResponseBean)
                            }
                        }

                        // 更新看是否需要继续获取更多数据
                        hasMore = task_num > currentOffset + count
                        // Example with total 25 and count 10 from offset 0: 25 > 10 gives offset
                        // 10, 25 > 20 gives offset 20, and 25 > 30 is false, so three pages are
                        // read and 999 is posted. A total exactly equal to offset plus count also
                        // stops.
                        if (hasMore) {
                            currentOffset += count
                        } else {
                            // 999 on this key marks paging finished. 990 below, on the same key,
                            // marks a page that came back null (timeout, failed packet or parse
                            // error), and pages read before it stay in the bean.
                            LiveEventBus.get().with("LIVE_BUS_EVENT_UPLOAD_0x300", Int::class.java)
                                .post(999)
                            Logger.info("upload queryUploadTasks ok")
                        }
                    } else {
                        // 如果没有获取到数据，退出循环
                        hasMore = false
                        LiveEventBus.get().with("LIVE_BUS_EVENT_UPLOAD_0x300", Int::class.java)
                            .post(990)
                    }
                } while (hasMore)
            } finally {
                // 确保任务结束时更新执行状态
                isGoing.set(false)
            }
        }

        /**
         * Asks the camera whether auto-upload is on and reports 1, 0 or -1. Zero bytes fill the
         * rest of the 32-byte user id field.
         */
        fun queryAutoUpload(callback: AutoUploadCallback) {
            val by = ByteArray(32)
            // The id is cut at 32 bytes. A 40-byte id loses its last 8 bytes, and a 5-byte id is
            // followed by 27 zero bytes.
            val bytes = AccountManager.obtain().userLoginTokenBean.user_id.toByteArray(StandardCharsets.UTF_8)
            System.arraycopy(
                bytes,
                0,
                by,
                0,
                bytes.size.coerceAtMost(32)
            )
            val payload = LinkPayload(1400)
            payload.putBytes(by)
            val cameraSender = SendCommandManager.obtain().cameraSender
            cameraSender.queryAutoUpload(payload.payloadData, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    // A null packet also fails this test and takes the else branch.
                    if (basePacket?.isSuccess == true) {
                        try {
                            val autoUpload = RemoProtocol.Remo_Camera_CU_Auto_Upload_t.parseFrom(basePacket.contentData)
                            val isEnable = autoUpload.isEnable
                            Logger.debug("queryAutoUpload remo_camera_cu_auto_upload_t$autoUpload  isEnable=$isEnable")
                            // The callback runs before status is written, so code inside it that
                            // reads status still sees the previous value.
                            callback.onComplete(if (isEnable) 1 else 0)
                            status = if (isEnable) 1 else 0
                            // Mirrored for readers of CameraStatusManager. The failure paths below
                            // reset only the local status.
                            CameraStatusManager.obtain().status = if (isEnable) 1 else 0
                        } catch (e: InvalidProtocolBufferException) {
                            Logger.debug("queryAutoUpload error =$e")
                            callback.onComplete(-1)
                            status = -1
                        }
                    } else {
                        callback.onComplete(-1)
                        status = -1
                    }
                }

                override fun sendOutTime() {
                    Logger.debug("queryAutoUpload sendOutTime")
                    callback.onComplete(-1)
                    status = -1
                }
            })

        }

        /**
         * When status is already 0 or 1, nothing is sent and the callback is never invoked, so
         * callers must then read status themselves.
         */
        fun queryAutoUploadStatus(callback: AutoUploadCallback) {
            if (status == -1) {
                queryAutoUpload(callback)
            }
        }

        /**
         * Fetches the camera's aggregate upload counters and turns them into one event code. It
         * stores an UploadPushBean, then reports the code to the callback and on the 0x304 bus
         * key.
         */
        fun queryUploadData(callback: AutoUploadCallback) {
            val by = ByteArray(32)
            val bytes = AccountManager.obtain().userLoginTokenBean.user_id.toByteArray(StandardCharsets.UTF_8)
            System.arraycopy(
                bytes,
                0,
                by,
                0,
                bytes.size.coerceAtMost(32)
            )
            val payload = LinkPayload(1400)
            payload.putBytes(by)
            UnitTest.logTemp(
                UnitTest.MULTI_TAG,
                "upload queryUploadData :" + AccountManager.obtain().userLoginTokenBean.user_id + " "
            )
            val cameraSender = SendCommandManager.obtain().cameraSender
            cameraSender.queryUploadData(payload.payloadData, object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    if (basePacket?.isSuccess == true) {
                        try {
                            val state = RemoProtocol.Remo_Camera_CU_State_t.parseFrom(basePacket.contentData)
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "upload remo_camera_cu_state_t= " + Gson().toJson(state))
                            val totalFinishedSize = state.totalFinishedSize
                            val totalFilesSize = state.totalFilesSize
                            val completedCount = state.completedCount
                            val uploadingCount = state.uploadingCount
                            val readyCount = state.readyCount
                            val pausedCount = state.pausedCount
                            val fileFailedCount = state.fileFailedCount
                            val netFailedCount = state.netFailedCount
                            val spaceFailedCount = state.spaceFailedCount

                            //规则:有上传中或准备中的则为正在上传，否则依次判断暂停、空间不足、文件不存在、网络失败
                            val notifyStatus = when {
                                // Active work wins over everything. With uploading 0, ready 2 and
                                // paused 3 the result is UPLOADING. With paused 1 and spaceFailed
                                // 1 it is PAUSE. With every counter at 0 it is -1, the same value
                                // the failure paths report.
                                uploadingCount > 0 || readyCount > 0 -> {
                                    REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_UPLOADING.value
                                }

                                pausedCount > 0 -> {
                                    REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_PAUSE.value
                                }

                                spaceFailedCount > 0 -> {
                                    REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NOT_SPACE.value
                                }

                                fileFailedCount > 0 -> {
                                    REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_FILE_NOT_EXIST.value
                                }

                                netFailedCount > 0 -> {
                                    REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NETWORK_FAILED.value
                                }

                                else -> {
                                    -1
                                }
                            }
                            // Positional arguments. Only the code and the counters come from this
                            // reply, and the second to fifth arguments are fixed here.
                            val uploadPushBean: UploadPushBean = UploadPushBean(
                                notifyStatus,
                                null,
                                "",
                                0L,
                                0L,
                                totalFinishedSize,
                                totalFilesSize,
                                completedCount,
                                uploadingCount,
                                readyCount,
                                pausedCount,
                                fileFailedCount,
                                netFailedCount,
                                spaceFailedCount
                            )
                            // Stored before the callback and the bus post, so listeners that react
                            // to either can already read the new bean.
                            CameraStatusManager.obtain().uploadPushBean = uploadPushBean
                            Logger.debug("upload queryUploadData $uploadPushBean")
                            callback.onComplete(notifyStatus)
                            LiveEventBus.get().with("LIVE_BUS_EVENT_UPLOAD_0x304", Int::class.java)
                                .post(notifyStatus)

                        } catch (e: InvalidProtocolBufferException) {
                            Logger.debug("upload queryUploadData error =$e")
                            callback.onComplete(-1)
                        }
                    } else {
                        callback.onComplete(-1)
                    }
                }

                override fun sendOutTime() {
                    Logger.debug("queryUploadData sendOutTime")
                    callback.onComplete(-1)
                }
            })
        }

        /**
         * Runs on the IO dispatcher and suspends until the camera answers. The request is the
         * 32-byte user id followed by offset and count, in that order. It returns the parsed page,
         * or null on timeout, on an unsuccessful packet or on a parse error.
         */
        suspend fun queryUploadTasksAsync(offset: Int, count: Int): RemoProtocol.Remo_Camera_CU_List_t? {
            return withContext(Dispatchers.IO) {
                val by = ByteArray(32)
                val bytes = AccountManager.obtain().userLoginTokenBean.user_id.toByteArray(StandardCharsets.UTF_8)
                System.arraycopy(
                    bytes,
                    0,
                    by,
                    0,
                    bytes.size.coerceAtMost(32)
                )
                UnitTest.logTemp(
                    UnitTest.MULTI_TAG,
                    "upload 查询数据 :" + AccountManager.obtain().userLoginTokenBean.user_id + " ," + offset + " ," + count
                )
                val payload = LinkPayload(1400).apply {
                    putBytes(by)
                    putLowInt(offset)
                    putLowInt(count)
                }

                // Bridges the callback into the coroutine. No cancellation handler is registered,
                // so cancelling the caller does not withdraw the command already sent.
                val basePacket = suspendCancellableCoroutine<DefaultPacket?> { continuation ->
                    val cameraSender = SendCommandManager.obtain().cameraSender
                    cameraSender.queryUploadTasks(payload.payloadData, object : IResponse {
                        override fun callBackPacket(packet: DefaultPacket?) {
                            continuation.resume(packet)
                        }

                        override fun sendOutTime() {
                            continuation.resume(null) // 超时时返回 null
                        }
                    })
                }

                // A failed packet or a parse failure yields null, which queryAllUploadTasks treats
                // as the end of paging.
                basePacket?.takeIf { it.isSuccess }?.let {
                    try {
                        RemoProtocol.Remo_Camera_CU_List_t.parseFrom(it.contentData)
                    } catch (e: InvalidProtocolBufferException) {
                        Logger.debug("upload queryUploadTasks error =$e")
                        null
                    }
                }
            }
        }

        /**
         * Unlike the other requests, this payload is a serialized protobuf carrying the user id
         * and the flag, not the 32-byte field. The cached status is not updated here, so
         * queryAutoUploadStatus will not re-query after a change while status is still 0 or 1.
         */
        fun setAutoUpload(isEnable: Boolean, callback: AutoUploadCallback) {
            val autoUpload = RemoProtocol.Remo_Camera_CU_Auto_Upload_t
                .newBuilder()
                .setUserId(AccountManager.obtain().userLoginTokenBean.user_id)
                .setIsEnable(isEnable)
                .build()
            UnitTest.logTemp(
                UnitTest.MULTI_TAG,
                " setAutoUpload ,userId=" + AccountManager.obtain().userLoginTokenBean.user_id + ",isEnable=" + isEnable + " "
            )
            SendCommandManager.obtain().cameraSender.setAutoUpload(autoUpload.toByteArray(), object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    if (basePacket?.isSuccess == true) {
                        try {
                            val state = RemoProtocol.Remo_Camera_CU_Auto_Upload_Status_t.parseFrom(basePacket.contentData)
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "setAutoUpload remo_camera_cu_auto_upload_status_t= " + Gson().toJson(state))
                            // The numeric value of the reply's setting status is passed on as is,
                            // and -1 stands for failure.
                            val packetCode: Int = state.getSettingStatusValue()
                            callback.onComplete(packetCode)
                        } catch (e: InvalidProtocolBufferException) {
                            Logger.debug("upload setAutoUpload error =$e")
                            callback.onComplete(-1)
                        }
                    } else {
                        callback.onComplete(-1)
                    }
                }

                override fun sendOutTime() {
                    Logger.debug("setAutoUpload sendOutTime")
                    callback.onComplete(-1)
                }
            })
        }

        /**
         * Starts paging in a new scope on the main dispatcher, not tied to any lifecycle. The
         * camera round-trips move to IO inside queryUploadTasksAsync, so bean updates and bus
         * posts run on the main thread.
         */
        fun startQueryUploadTasks(offset: Int, count: Int) {
            CoroutineScope(Dispatchers.Main).launch {
                queryAllUploadTasks(offset, count)
            }
        }

        /**
         * Sends tasks in batches of at most 30, each as a copy of the bean holding one slice. For
         * example, 65 tasks go out as 30, 30 and 5. An empty list sends nothing.
         */
        fun uploadTask(bean: UploadTasksListBean) {
            if (bean.tasks.isNotEmpty()) {
                // 每次最多发送30个任务
                bean.tasks.chunked(30).forEach { taskList ->
                    val copy = bean.copy(tasks = ArrayList(taskList))
                    // The empty lambda ignores every reply, so a failed batch is neither retried
                    // nor reported.
                    SendCommandManager.obtain().cameraSender.uploadTask(copy.toByteArray()) {
                    }
                }
            }
        }
    }
}
