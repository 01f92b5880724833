/*
 * Polls the camera's upload status on request and turns it into a progress bean for the album
 * download view model. startCheckHandlerUpload lazily starts a background HandlerThread, queues
 * one check 300 ms ahead and stores the camera event. handleMessage runs that check on the thread
 * and pushes the bean. stopCheckHandler quits the thread, so the next start builds a new one.
 */
package com.pelbero.obsbot.start.ui.album.inter

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import logging.Logger
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.start.ui.album.entity.AlbumDownLoadProgressBean
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_EVENT_e
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumDownLoadStateViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.Delegates

class UploadTaskHandle(private val albumDownLoadStateViewModel: AlbumDownLoadStateViewModel) :
    Handler.Callback {
    private val CHECK_STATE_UPLOAD = 0x40
    /**
     * The notNull delegate throws if it is read before startCheckHandlerUpload first assigns it.
     */
    private var event by Delegates.notNull<Int>()
    @Volatile
    private var stateCheckHandler: Handler? = null
    private var mCompositeDisposable = CompositeDisposable()

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            CHECK_STATE_UPLOAD -> {
                var bean = AlbumDownLoadProgressBean()
                bean.setUpload(true)
                var remoUploadStatus = CameraStatusManager.obtain().uploadPushBean
                if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_FINISHED_ALL.value) {
                    remoUploadStatus = CameraStatusManager.obtain().uploadPushBean
                }
                Logger.d(UnitTest.MULTI_TAG + "  upload update " + remoUploadStatus)
                // If there is no status yet, or the event is -1, nothing is pushed.
                if (remoUploadStatus == null || event == -1) {
                    return false
                }
                // States follow a priority order. Active or queued work, or a READY event, beats
                // paused, and paused beats failed, which also reports the event as the error code.
                // State 5 is left when all those counts are zero. For example, paused 1, failed 2
                // and the others 0 gives state 3 and taskSize 3.
                if (remoUploadStatus.uploading_count > 0 || remoUploadStatus.ready_count > 0 || (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_READY.value)) {
                    bean.setCurrentState(2)
                } else if (remoUploadStatus.paused_count > 0) {
                    bean.setCurrentState(3)
                } else if (remoUploadStatus.getFailedCount() > 0) {
                    bean.setCurrentState(4)
                    bean.setErrorCode(event)
                } else {
                    bean.setCurrentState(5)
                }
                val taskSize =
                    remoUploadStatus.uploading_count + remoUploadStatus.ready_count + remoUploadStatus.paused_count + remoUploadStatus.getFailedCount()
                bean.setTaskSize(taskSize)
                bean.setTotalSize(remoUploadStatus.total_files_size)

                bean.setDownloadedSize(remoUploadStatus.total_finished_size)

                val remainderSize =
                    remoUploadStatus.total_files_size - remoUploadStatus.total_finished_size

                bean.setRemainderSize(remainderSize)
                bean.setFailedCount(remoUploadStatus.getFailedCount())
                albumDownLoadStateViewModel.updateState(bean)
            }
        }
        return false
    }

    @Synchronized
    fun startCheckHandlerUpload(event: Int) {
        if (stateCheckHandler == null) {
            val handlerThread = HandlerThread("UploadTaskHandle")
            handlerThread.start()
            stateCheckHandler = Handler(handlerThread.looper, this)
        }
        // Each call queues one check, and nothing re-posts it.
        stateCheckHandler!!.sendEmptyMessageDelayed(CHECK_STATE_UPLOAD, 300)
        this.event = event
    }

    @Synchronized
    fun stopCheckHandler() {
        if (stateCheckHandler != null) {
            // Quitting drops any queued check and ends the thread; nulling the field makes the
            // next start create a fresh thread and handler.
            stateCheckHandler!!.looper.quit()
            stateCheckHandler = null
        }
        mCompositeDisposable.clear()
        cacheCompleteSize = 0;
    }

    companion object {
        /**
         * Shared by all instances and reset to 0 on every stop.
         */
        var cacheCompleteSize = 0L
    }
}
