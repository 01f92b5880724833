/*
 * Background work that moves a downloaded file from its download folder into the shared media
 * collection under DCIM/OBSBOT, then announces it. doWork reads the file details that
 * WorkManagerFactory.copyFileWork packed into the input data. It calls copyFileToCameraDir, which
 * inserts a MediaStore row and fills it through copyFile. It then asks the media scanner to index
 * the file and posts the matching Mission, found by tag in WorkManagerFactory.missionHashMap. That
 * map entry must exist before the work runs, which copyFileWork ensures by storing it ahead of
 * enqueueing.
 */
package com.pelbero.obsbot.start.ui.download

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore

import androidx.work.Worker
import androidx.work.WorkerParameters

import logging.Logger

import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.ui.album.utils.SuffixUtils
import com.pelbero.obsbot.start.utils.FileTool

import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import eventbus.LiveEventBus

import zlc.season.rxdownload3.core.Mission

class UploadWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    /**
     * Input-data keys shared with WorkManagerFactory; a key renamed on only one side makes the
     * worker read null or the default.
     */
    companion object {
        const val KEY_INT_ARG = "INT"
        const val KEY_INT_URL = "KEY_INT_URL"               //输入url
        const val KEY_INT_SAVE_NAME = "KEY_INT_SAVE_NAME"     //文件名
        const val KEY_INT_SAVE_PATH = "KEY_INT_SAVE_PATH"    //下载目录
        const val KEY_INT_FILE_TYPE = "KEY_INT_FILE_TYPE"    //下载类型
        const val KEY_INT_FILE_TAG = "KEY_INT_FILE_TAG"      //标签
    }

    override fun doWork(): Result {
        //获取传递的数据
        val value = inputData.getInt(KEY_INT_ARG, 0)
        val urlKey = inputData.getString(KEY_INT_URL)
        val saveName = inputData.getString(KEY_INT_SAVE_NAME)
        val savePath = inputData.getString(KEY_INT_SAVE_PATH)
        val fileTag = inputData.getString(KEY_INT_FILE_TAG)
        val fileType = inputData.getInt(KEY_INT_FILE_TYPE, 1)
        // Video or image is judged from the url, and copyFileToCameraDir judges the same url
        // again, so the scan MIME type and the MediaStore collection agree.
        val isVideo = SuffixUtils.obtain().judgeFileType(urlKey)
        UnitTest.logTest("下载测试 url" + "  " + urlKey)


        //使用androidQ 接口复制文件
        copyFileToCameraDir(urlKey, saveName, savePath, applicationContext)

        //获取文件路径
        val filePath = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/OBSBOT/" + saveName
        // localeFilepath is the download-folder source that copyFile deletes after a successful
        // copy, while filePath is where RELATIVE_PATH places the new row; e.g. savePath "/x/dl"
        // and saveName "a.mp4" give "/x/dl/a.mp4" and ".../DCIM/OBSBOT/a.mp4".
        val localeFilepath = "$savePath/$saveName"
        UnitTest.logTest("DownLoadService  下载测试   doWork()成功 " + "localeFilepath =" + localeFilepath + " , " + "filePath =" + filePath + "    , saveName = " + saveName + "  , savePath= " + savePath)

        //刷新相册
        val mission = WorkManagerFactory.missionHashMap[fileTag]
        val contentUri = arrayOf(filePath)
        val mimeType = if (isVideo)
            arrayOf("video/*")
        else
            arrayOf("image/*")
        // A null callback makes the scan fire and forget, so the event below may arrive before
        // indexing ends.
        MediaScannerConnection.scanFile(applicationContext, contentUri, mimeType, null)
        UnitTest.logTest("下载测试" + "  文件复制完毕  ")
        // Subscribers to this channel receive the Mission, and Result.success() follows on every
        // path, so WorkManager never retries this work.
        LiveEventBus.getInstance().getChannel<Mission>("LIVE_BUS_EVENT_DOWN_FILE", Mission::class.java)
                .post(mission)

        // Indicate whether the task finished successfully with the Result
        return Result.success()
    }


    /**
     * 复制文件
     */
    private fun copyFile(videoUri: Uri, context: Context, saveName: String?, savePath: String?) {
        // Without both parts no source path can be built, so nothing is copied and the new
        // MediaStore row stays empty.
        if (saveName == null || savePath == null) {
            return
        }
        val sourceFile = "$savePath/$saveName"
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        var pfd: ParcelFileDescriptor? = null
        try {
            fis = FileInputStream(sourceFile)
            val inputChannel = fis.channel
            // The MediaStore row is opened read-write; if the resolver gives no descriptor, the
            // method returns early and finally still closes the input stream.
            pfd = context.contentResolver.openFileDescriptor(videoUri, "rw", null)
            val fd = pfd?.fileDescriptor ?: return
            fos = FileOutputStream(fd)
            val outputChannel = fos.channel
            var size = inputChannel.size()
            var position: Long = 0
            // transferTo may move fewer bytes than asked, so the loop continues from the new
            // position; e.g. for 10 MB, a first call moving 8 MB leaves position 8 MB and size 2
            // MB for the next call.
            while (0L < size) {
                val count = inputChannel.transferTo(position, size, outputChannel)
                if (count > 0) {
                    position += count
                    size -= count
                }
            }
            // The database is synced and the source is deleted only after every byte is copied, so
            // a failed copy keeps the original file.
            FileTool.syncCompleteDb(saveName, sourceFile, true)
            FileTool.deleteFile(sourceFile)
            Logger.info("下载测试 DownLoadService  " + " 复制文件成功")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Logger.error("下载测试 copy file error$e")
            // Removes the inserted row so no empty media entry remains after a failed copy.
            context.contentResolver.delete(videoUri, null, null)
        } finally {
            // Each close has its own try so that one failing close does not skip the others.
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                pfd?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 复制文件到相册目录
     */
    private fun copyFileToCameraDir(url: String?, saveName: String?, savePath: String?, context: Context): Boolean {
        UnitTest.logTest("下载测试  copyFileToCameraDir ")
        // Returns false before any MediaStore row is inserted.
        if (url == null || saveName == null || savePath == null) {
            return false
        }
        val isVideo = SuffixUtils.obtain().judgeFileType(url)
        val values = ContentValues()
        // 文件名
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, saveName)
        System.currentTimeMillis()
        val insertUri: Uri?
        if (isVideo) {
            // Videos are inserted already visible, while images are inserted pending and only
            // become visible after the update below.
            values.put(MediaStore.Video.Media.IS_PENDING, 0)
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis())
            values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis())
            // RELATIVE_PATH puts the file in DCIM/OBSBOT, the same folder doWork uses to build the
            // scan path.
            values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/OBSBOT")
            insertUri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/OBSBOT")
            insertUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        // After the copy, IS_PENDING is set to 0 whether or not copyFile succeeded, and the method
        // returns true whenever the insert gave a URI.
        if (insertUri != null) {
            copyFile(insertUri, context, saveName, savePath)
            values.clear()
            values.put(MediaStore.Video.Media.IS_PENDING, 0)
            context.contentResolver.update(insertUri, values, null, null)
            return true
        }
        return false
    }
}
