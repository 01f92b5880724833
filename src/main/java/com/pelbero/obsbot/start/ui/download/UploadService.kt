/*
 * Sends upload-task requests through AlbumManager and reports their progress while a foreground
 * service runs. Callers use the companion: startUploadService checks STA mode and connectivity,
 * merges the paths into alreadyUploadedPaths and starts the service. The service's onStartCommand
 * enters the foreground and sends an ADD request. The single-task and all-task start, pause and
 * cancel helpers send the same request shape directly. While the service lives, it observes an
 * integer event stream on LiveEventBus and turns upload events into toasts and album updates. The
 * companion fields isToast, need_include_pic and alreadyUploadedPaths are process-wide state
 * shared by every caller and the service instance.
 */
package com.pelbero.obsbot.start.ui.download

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer

import language.LanguageManager

import logging.Logger

import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.ui.album.activity.AlbumActivity
import com.pelbero.obsbot.start.ui.album.adapter.AlbumManager
import com.pelbero.obsbot.start.ui.album.entity.QueryUploadTasksListResponseBean
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_EVENT_e
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_OPERATION_e
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_STATUS_e
import com.pelbero.obsbot.start.ui.album.entity.UploadTasksListBean
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumListDataManager

import toast.ToastUtils

import java.util.Collections

import eventbus.LiveEventBus

import app.util2.AppConfig2
import app.util2.NetworkUtils
import app.util2.NullUtils

import zlc.season.rxdownload3.core.Mission

/**
 * Binding is not supported. The service runs in the foreground while requests are sent, and it
 * keeps the event observer registered between onCreate and onDestroy.
 */
class UploadService : Service() {

    companion object {
        /**
         * Bundle key shared by two sides: startUploadService writes the path list under it, and
         * the instance method uploadTask(Intent) reads the list back. Both must use this same key.
         */
        const val UPLOAD_LIST_ITEM = "UPLOAD_LIST_ITEM"

        //是否执行过加入上传任务列表成功的逻辑
        var isToast = false

        //上传任务是否需要额外包含照片
        private var need_include_pic = false

        /**
         * 当前已上传的文件路径
         */
        var alreadyUploadedPaths: ArrayList<String>? = null
        /**
         * 开始上传服务
         */
        @SuppressLint("ObsoleteSdkInt")
        fun startUploadService(context: Context, paths: ArrayList<String>, showStartToast: Boolean, need_include_pic: Boolean) {
            // Outside STA mode nothing is queued or started, and the user only gets a toast. The
            // network check below runs only after this check passes.
            if (!AppConfig2.isStaMode) {
                ToastUtils.show(R.string.activity_upload_chang_wifi)
                return
            }
            UnitTest.logTemp(UnitTest.MULTI_TAG, "network 是否没网=${!NetworkUtils.hasNetworkConnection(context)}")
            if (AppConfig2.isStaMode && !NetworkUtils.hasNetworkConnection(context)) {
                ToastUtils.show(context.getString(R.string.activity_upload_network))
                return
            }
            //初始化当前要上传的文件集
            if (alreadyUploadedPaths == null) {
                // The first call keeps a reference to the caller's list itself, so later merges
                // add into that same ArrayList object. Later calls append only paths not already
                // present, e.g. existing [a, b] plus [b, c] gives [a, b, c].
                alreadyUploadedPaths = paths
            } else {
                for (path: String in paths) {
                    if (!alreadyUploadedPaths!!.contains(path)) {
                        alreadyUploadedPaths!!.add(path)
                    }
                }
            }

            if (showStartToast) {
                ToastUtils.show(R.string.activity_upload_files_start)
            }

            // The intent carries the full paths argument, not the merged set. The service
            // therefore requests every path passed here, even one merged earlier.
            val intent = Intent(context, UploadService::class.java)
            val bundle = Bundle()
            bundle.putSerializable(UPLOAD_LIST_ITEM, paths)
            intent.putExtras(bundle)
            UnitTest.logTemp(UnitTest.MULTI_TAG, "upload service 启动=$paths")
            // Android requires a service started this way to call startForeground soon after it
            // starts. onStartCommand does this through createNotificationChannel.
            context.startForegroundService(intent)

            // These flags are set after the start request. onStartCommand runs later on the main
            // thread, so when this is called from the main thread, the service reads the
            // need_include_pic value set here. Resetting isToast lets dealUploadState show the
            // success toast once for this batch.
            isToast = false
            AlbumActivity.isShowUploadingWindow = true
            UploadService.need_include_pic = need_include_pic
        }

        /**
         * Scans every running service reported by ActivityManager for this class name. Returns
         * false when the manager is unavailable.
         */
        private fun isServiceRunning(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (manager != null) {
                for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                    if (UploadService::class.java.name == service.service.className) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 取消单个上传
         */
        fun cancelUpload(path: String) {
            // The cancel request goes out first. The path is then dropped from the merged set and
            // from the cached task list, so local state reflects the cancel without waiting for
            // any event.
            uploadTask(path, REMO_CAMERA_CU_OPERATION_e.REMO_CAMERA_CU_OPERATION_CANCEL.value, null)

            alreadyUploadedPaths?.removeIf { it == path }
            CameraStatusManager.obtain().queryUploadTasksListResponseBean.removeUploadMediaModelByPath(path)
        }


        /**
         * 暂停单个上传
         */
        fun pauseUpload(path: String) {
            uploadTask(path, REMO_CAMERA_CU_OPERATION_e.REMO_CAMERA_CU_OPERATION_PAUSE.value, null)
        }


        /**
         * (开始) 单个上传
         */
        fun startUpload(path: String) {
            // need_include_pic is companion state, so clearing it here also affects every later
            // request until startUploadService sets it again.
            need_include_pic = false
            uploadTask(path, REMO_CAMERA_CU_OPERATION_e.REMO_CAMERA_CU_OPERATION_ADD.value, null)
        }

        /**
         * 对单个路径执行上传操作
         */
        private fun uploadTask(path: String, operate: Int, isUnified: Boolean?) {
            // Wraps one path into a one-element list. A null isUnified becomes false, so
            // single-path operations always target one named task.
            uploadTask(arrayListOf(path), operate, isUnified ?: false)
        }


        /**
         * Sorts in place, so the list passed in must be mutable. Missions are ordered by upload
         * state: UPLOADING, then READY, then PAUSE, then COMPLETED, with every other state tied
         * last. For example, [PAUSE, COMPLETED, UPLOADING, READY] becomes [UPLOADING, READY,
         * PAUSE, COMPLETED]. Collections.sort is stable, so missions of equal rank keep their
         * input order.
         */
        fun sortMissions(missions: List<Mission>) {

            Collections.sort(missions) { o1: Mission, o2: Mission ->
                val o1UploadState = o1.uploadState
                val o2UploadState = o2.uploadState
                // Each branch returns -1 when o1 ranks ahead, 1 when o2 does, and 0 on equal rank.
                // An o1 that is UPLOADING is ahead of everything except another UPLOADING.
                if (o1UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.value) {
                    if (o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.value) return@sort 0
                    return@sort -1
                }
                if (o1UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_READY.value) {
                    if (o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.value) return@sort 1
                    if (o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_READY.value) return@sort 0
                    return@sort -1
                }
                if (o1UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_PAUSE.value) {
                    if (o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.value ||
                            o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_READY.value
                    ) return@sort 1
                    if (o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_PAUSE.value) return@sort 0
                    return@sort -1
                } else if (o1UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_COMPLETED.value) {
                    if (o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.value ||
                            o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_READY.value ||
                            o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_PAUSE.value
                    ) return@sort 1
                    return@sort 0
                }
                // Reached only for states outside the four listed. These sort after the three
                // active states and tie with COMPLETED and with each other.
                if (o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.value ||
                        o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_READY.value ||
                        o2UploadState == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_PAUSE.value
                ) return@sort 1
                return@sort 0
            }
        }

        /**
         * 全部开始
         */
        fun startAllUpload() {
            // Sends one task whose path is empty and whose unified flag is true. pauseAllUpload
            // and cancelAllUpload use the same shape and differ only in the operation code.
            uploadTask("", REMO_CAMERA_CU_OPERATION_e.REMO_CAMERA_CU_OPERATION_ADD.value, true)
        }

        /**
         * 全部暂停
         */
        fun pauseAllUpload() {
            uploadTask("", REMO_CAMERA_CU_OPERATION_e.REMO_CAMERA_CU_OPERATION_PAUSE.value, true)
        }

        /**
         * 全部取消
         */
        fun cancelAllUpload() {
            // As with a single cancel, local state is cleared right after the request: both the
            // merged path set and the cached uploadMediaModels list are emptied.
            uploadTask("", REMO_CAMERA_CU_OPERATION_e.REMO_CAMERA_CU_OPERATION_CANCEL.value, true)

            if (null != alreadyUploadedPaths) {
                alreadyUploadedPaths?.clear()
            }
            CameraStatusManager.obtain().queryUploadTasksListResponseBean.uploadMediaModels.clear()
        }


        /**
         * 查询上传任务
         */
        fun queryUploadTasks() {
            // Starts a task-list query through AlbumManager with fixed arguments. Any results
            // arrive elsewhere; nothing is returned here.
            AlbumManager.startQueryUploadTasks(0, 8)
        }

        /**
         * Every request passes through here. The task count is allPath.size and one bean is added
         * per path, so the count matches the beans. Each bean takes need_include_pic as it stands
         * at send time. The user id is read from the login token on each call.
         */
        private fun uploadTask(allPath: ArrayList<String>, operate: Int, isUnified: Boolean?) {
            //构建UploadTasksListBean实体
            val anchor_id = AccountManager.obtain().userLoginTokenBean.user_id
            val uploadTasksListBean = UploadTasksListBean(anchor_id, allPath.size, ArrayList())

            for (path in allPath) {
                val uploadTaskBean: UploadTasksListBean.UploadTaskBean = UploadTasksListBean.UploadTaskBean(path, isUnified ?: false, operate, need_include_pic)
                uploadTasksListBean.addTaskBean(uploadTaskBean)
            }

            UnitTest.logTemp(UnitTest.MULTI_TAG,
                "upload allPath=$allPath ," +
                    "operate=$operate ," +
                    "isUnified=$isUnified ," +
                    "need_include_pic=$need_include_pic")
            AlbumManager.uploadTask(uploadTasksListBean)
        }
    }

    /**
     * 处理上传状态
     */
    private val uploadStateObserver = Observer<Int> { dealUploadState(it) }

    /**
     * Runs on each integer published to the upload event channel while the service exists. Only
     * three events act: UPLOADING shows the added toast once per batch, COMPLETED updates the
     * matching album item, and FINISHED_ALL reports totals. Every other event only logs or does
     * nothing.
     */
    private fun dealUploadState(event: Int) {
        if (event == REMO_CAMERA_CU_EVENT_e.MY_EVENT_CANCEL_ALL_TASKS.value) {

        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_UPLOADING.value) {
            // startUploadService resets isToast, so repeated UPLOADING events within one batch
            // produce only one toast.
            if (!isToast) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "upload 加入上传列表成功 REMO_CAMERA_CU_EVENT_UPLOADING ")
                ToastUtils.show(R.string.add_upload_task_success)
                isToast = true
            }


        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_COMPLETED.value) {

            //判断逻辑为和mediaModel中的path比对

            val queryUploadTasksListResponseBean: QueryUploadTasksListResponseBean = CameraStatusManager.obtain().queryUploadTasksListResponseBean
            // The pushed file_name is compared with each cached model's path. Only the first match
            // is passed to modifyUpload, and nothing happens when no model matches.
            val uploadPushBean = CameraStatusManager.obtain().uploadPushSuccessBean
            Logger.d(UnitTest.MULTI_TAG + " upload 上传成功 REMO_CAMERA_CU_EVENT_COMPLETED " +
                    "   uploadPush=${uploadPushBean.file_name}")
            for (model in queryUploadTasksListResponseBean.uploadMediaModels) {
                if (model.path == uploadPushBean.file_name) {
                    AlbumListDataManager.obtain().modifyUpload(model)
                    break
                }
            }
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_READY.value) {
            //准备上传
            UnitTest.logTemp(UnitTest.MULTI_TAG
                ," 准备上传 REMO_CAMERA_CU_EVENT_READY");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_PAUSE.value) {
            //暂停上传
            UnitTest.logTemp(UnitTest.MULTI_TAG," 暂停上传 REMO_CAMERA_CU_EVENT_PAUSE");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_CANCEL.value) {
            //取消上传
            UnitTest.logTemp(UnitTest.MULTI_TAG
                , " 取消上传 REMO_CAMERA_CU_EVENT_CANCEL");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_FILE_NOT_EXIST.value) {
            // 文件不存在
            UnitTest.logTemp(UnitTest.MULTI_TAG
                , " 文件不存在 REMO_CAMERA_CU_EVENT_FILE_NOT_EXIST");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NETWORK_FAILED.value) {
            //网络问题上传超时
            UnitTest.logTemp(UnitTest.MULTI_TAG
                , " 网络问题上传超时 REMO_CAMERA_CU_EVENT_NETWORK_FAILED");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NOT_SPACE.value) {
            //云空间不足
            UnitTest.logTemp(UnitTest.MULTI_TAG
                , " 云空间不足 REMO_CAMERA_CU_EVENT_NOT_SPACE");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_RESUME_ALL.value) {
            //恢复上传所有任务
            UnitTest.logTemp(UnitTest.MULTI_TAG
                , " 恢复上传所有任务 REMO_CAMERA_CU_EVENT_RESUME_ALL");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_PAUSE_ALL.value) {
            //暂停所有任务
            UnitTest.logTemp(UnitTest.MULTI_TAG," 暂停所有任务 REMO_CAMERA_CU_EVENT_PAUSE_ALL");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_CANCEL_ALL.value) {
            //撤销所有任务
            UnitTest.logTemp(UnitTest.MULTI_TAG
                , " 撤销所有任务 REMO_CAMERA_CU_EVENT_CANCEL_ALL");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_EXIST_LAST_SPACE_ERR.value) {
            UnitTest.logTemp(UnitTest.MULTI_TAG, " ... sb");
        } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_FINISHED_ALL.value) {
            //文件上传完成
            val uploadPushBean = CameraStatusManager.obtain().uploadPushBean
            // When some uploads failed, completed_count and the failed count fill the
            // partial-success string, e.g. 5 completed and 2 failed fill both placeholders.
            // Otherwise the all-succeeded string is shown.
            if (uploadPushBean.getFailedCount() > 0) {
                ToastUtils.show(applicationContext.getString(R.string.activity_upload_list_upload_success_some, uploadPushBean.completed_count, uploadPushBean.getFailedCount()))
            } else {
                ToastUtils.show(R.string.activity_upload_list_upload_success_all)
            }
            Logger.d(UnitTest.MULTI_TAG + " 文件上传完成 REMO_CAMERA_CU_EVENT_FINISHED_ALL  failed_count=${uploadPushBean.getFailedCount()}")
        } else if (event == REMO_CAMERA_CU_EVENT_e.MY_EVENT_TIMEOUT.value) {
            //超时 MY_EVENT_TIMEOUT
            UnitTest.logTemp(UnitTest.MULTI_TAG
                , " 与固件传输超时 REMO_CAMERA_CU_EVENT_TIMEOUT");
        }
    }


    /**
     * Wraps the base context through LanguageManager before the service uses it, so getString
     * calls on this service resolve through the wrapped context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LanguageManager.getInstance().wrapContext(newBase, false))
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger.log("UploadService   onBind ")
        return null
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays active until onDestroy removes
     * it. Both calls must use the same channel name and the same observer instance.
     */
    override fun onCreate() {
        super.onCreate()
        Logger.log("UploadService   onCreate ")
        LiveEventBus.getInstance().with("LIVE_BUS_EVENT_UPLOAD_0x304", Int::class.java).observeForever(uploadStateObserver);
    }

    override fun onDestroy() {
        Logger.log("UploadService   onDestroy ")

        LiveEventBus.getInstance().with("LIVE_BUS_EVENT_UPLOAD_0x304", Int::class.java).removeObserver(uploadStateObserver);

        super.onDestroy()
    }

    /**
     * createNotificationChannel runs before the task is sent, so the foreground call happens on
     * every start command. A null intent is skipped. The return value comes from the base Service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log("Upload Service   onStartCommand ")
        createNotificationChannel()
        if (intent != null) {
            uploadTask(intent)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The channel is created and the service enters the foreground only on Android 8.0 and later;
     * earlier versions get neither.
     */
    private fun createNotificationChannel() {
        val nm: NotificationManager
        val builder: NotificationCompat.Builder

        // 设置Channel ID和Name
        val channelId = "Sync_Channel"
        val channelName: CharSequence = getString(R.string.activity_album_upload_notification)

        // 设置重要等级
        val importance = NotificationManager.IMPORTANCE_LOW

        // 如果版本大于等于8.0
        //为什么要8.0：因为从8.0开始需要设定NotificationChannel，不然无法显示通知。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 设置Channel
            val mChannel = NotificationChannel(channelId, channelName, importance)

            // 获取系统服务来初始化对象
            nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // 设置Channel
            nm.createNotificationChannel(mChannel)
            // 初始化builder
            builder = NotificationCompat.Builder(this, channelId)
            // 设置显示的标题
            builder.setContentTitle(applicationContext.getString(R.string.activity_album_upload_notification))
            // 设置显示的信息
            builder.setContentText("")

            val notification = builder.build()
            // From Android 10 the foreground type is passed explicitly as data sync. Notification
            // id 1 is reused on each start, so repeated commands replace the same notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                startForeground(1, notification)
            }
        }
    }

    /**
     * Synchronized on the service instance. Reads the path list stored under UPLOAD_LIST_ITEM and
     * sends it as an ADD request, with a null isUnified that becomes false.
     */
    @Synchronized
    private fun uploadTask(intent: Intent) {
        if (!NullUtils.isNull(intent)) {
            val serializableExtra = intent.getSerializableExtra(UPLOAD_LIST_ITEM)
            // The cast expects the ArrayList<String> that startUploadService put in the bundle.
            val list = serializableExtra as ArrayList<String>
            Logger.log("upload service  上传size =" + list.size)
            Logger.log("upload service list=" + list)
            Companion.uploadTask(list, REMO_CAMERA_CU_OPERATION_e.REMO_CAMERA_CU_OPERATION_ADD.value, null)
        }
    }

    /**
     * 过滤已上传的文件
     */
    private fun filterHadUploadFile(newPaths: ArrayList<String>): ArrayList<String> {
        // Returns the paths not yet in alreadyUploadedPaths. On the first call it adopts newPaths
        // as the set and returns it whole. Later calls filter without adding anything to the set,
        // e.g. set [a] and input [a, b] returns [b].
        if (null == alreadyUploadedPaths) {
            alreadyUploadedPaths = newPaths
            return newPaths
        }
        val filterPaths = ArrayList<String>()
        for (p in newPaths) {
            val isAdd = (null != alreadyUploadedPaths && !alreadyUploadedPaths!!.contains(p))
            if (isAdd) {
                filterPaths.add(p)
            }
        }
        return filterPaths
    }
}
