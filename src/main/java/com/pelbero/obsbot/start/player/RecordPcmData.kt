/*
 * Keeps fixed 4 KB copies of audio buffers while recording is on, then dumps them all into one
 * timestamped .pcm file under the app cache path. Each recordPcmData call with the flag set
 * appends one chunk to the list. finishRecord snapshots and clears that list, then a background
 * thread joins the chunks and writes the file. The isWrite flag stays set from finishRecord until
 * that thread finishes writing, so a second dump cannot start in that window.
 */
package com.pelbero.obsbot.start.player

import logging.Logger
import com.solvevio.core.base.AppContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordPcmData {
    /**
     * Holds the chunks in arrival order; every entry is exactly 4096 bytes.
     */
    private val list = ArrayList<ByteArray>()
    private var count = 0
    /**
     * While true, finishRecord returns at once; recording continues meanwhile, so those chunks go
     * into the next dump.
     */
    private var isWrite = false

    private fun writeData() {
        // Take the chunks recorded so far and start the next dump from an empty list
        val list = ArrayList(this.list)
        this.list.clear()
        Thread {
            // Concatenate all recorded chunks into one buffer
            var vLength = 0
            for (i in list.indices) {
                vLength += list[i].size
            }

            // With three chunks the total is 12288 bytes, and the chunks are copied in recording
            // order at offsets 0, 4096 and 8192.
            val bys = ByteArray(vLength)
            var position = 0

            for (i in list.indices) {
                val chunk = list[i]
                System.arraycopy(chunk, 0, bys, position, chunk.size)
                position += chunk.size
            }
            // The name only has one-second resolution, and FileOutputStream opened without append
            // replaces any file that already has that name.
            val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
            val time = format.format(Date())
            val path = AppContext.cachePath + "/" + time + ".pcm"
            Logger.logMessage("音频录制数据路径 path =$path")
            writeFile(path, bys)
            // writeFile catches IOException itself, so this reset still runs when the write fails.
            isWrite = false
        }.start()
    }

    private fun writeFile(path: String, bys: ByteArray) {
        try {
            val file = File(path)
            if (!file.exists()) {
                file.createNewFile()
            }
            FileOutputStream(path).use { fileOutputStream ->
                val fc = fileOutputStream.channel
                val byteBuffer = ByteBuffer.wrap(bys)
                fc.write(byteBuffer)
                // Flushes both content and metadata to storage before the success message is
                // logged.
                fc.force(true)
                fc.close()
            }
            Logger.logMessage("音频数据 文件路径 =$path")
        } catch (e: IOException) {
            Logger.logMessage("音频数据 异常 =" + e.message)
            e.printStackTrace()
        }
    }


    fun finishRecord() {
        if (isWrite) {
            return
        }
        isWrite = true
        writeData()
    }


    fun recordPcmData(byteBuffer: ByteBuffer?, isRecord: Boolean) {
        if (!isRecord) {
            return
        }
        // Only the first 4 KB are kept; a missing or shorter buffer leaves the chunk zeroed
        val chunk = ByteArray(4 * 1024)
        // Copies from index 0 of the backing array, whatever the buffer's position or limit.
        // array() throws for a buffer with no accessible backing array.
        if (byteBuffer != null && byteBuffer.array().size >= 4 * 1024) {
            System.arraycopy(byteBuffer.array(), 0, chunk, 0, 4 * 1024)
        }
        count++
        list.add(chunk)
        Logger.logMessage("音频数据更新 Java video =" + chunk.size)
    }

}
