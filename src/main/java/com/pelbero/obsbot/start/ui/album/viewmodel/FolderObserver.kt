/*
 * Watches one folder for files appearing, leaving or being deleted. Each change is mirrored into
 * AlbumDataHelper.localFileList, and the file name is posted on the ALBUM_STATE_EVENT channel so
 * listeners can refresh. CREATE and MOVED_TO add the file and post ALBUM_CAMERA_FILE_CREATE, while
 * DELETE and MOVED_FROM remove it and post ALBUM_CAMERA_FILE_DELETE. Events on the folder itself
 * are only logged. Nothing is reported until startWatching is called on an instance.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel

import android.os.FileObserver
import com.pelbero.obsbot.log.UnitTest
import com.solvevio.core.content.ContentFile
import com.solvevio.core.content.LiveStringBean
import eventbus.LiveEventBus

class FolderObserver(private val folderPath: String) : FileObserver(
    folderPath,
    MOVED_FROM or MOVED_TO or CREATE or DELETE or DELETE_SELF or MOVE_SELF
) {
    override fun onEvent(event: Int, path: String?) {
        UnitTest.logTemp("文件操作 监听事件  event=$event")
        // onEvent runs on a FileObserver thread while scanAlbumFile writes the same set from the
        // main thread, and the copy-on-write set allows both. The event is matched by exact value,
        // so one carrying extra flag bits hits no branch and is only logged.
        when (event) {
            MOVED_FROM -> {

                // path is relative to the folder, so folder /sdcard/DCIM/OBSBOT and path a.mp4
                // give /sdcard/DCIM/OBSBOT/a.mp4 and the name a.mp4. A null path yields the name
                // null.
                var filePath = "$folderPath/$path"
                val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
                val contentFile = ContentFile(filePath, fileName, fileName)
                UnitTest.logTemp("文件操作 MOVED_FROM =${filePath}   fileName=${fileName}")
                // Removal takes effect only if ContentFile equality treats this new instance as
                // equal to the stored one.
                AlbumDataHelper.localFileList.remove(contentFile)
                LiveEventBus.getInstance()
                    .getChannel("ALBUM_STATE_EVENT", LiveStringBean::class.java)
                    .post(LiveStringBean().apply {
                        eventKey = "ALBUM_CAMERA_FILE_DELETE"
                        msg = fileName
                    })
            }
            MOVED_TO -> {
                var filePath = "$folderPath/$path"
                val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
                val contentFile = ContentFile(filePath, fileName, fileName)
                AlbumDataHelper.localFileList.add(contentFile)
                UnitTest.logTemp("文件操作 MOVED_TO filePath=${filePath}   fileName=${fileName} , 集合 size  =   ${AlbumDataHelper.localFileList.size}")
                LiveEventBus.getInstance()
                    .getChannel("ALBUM_STATE_EVENT", LiveStringBean::class.java)
                    .post(LiveStringBean().apply {
                        eventKey = "ALBUM_CAMERA_FILE_CREATE"
                        msg = fileName
                    })

            }
            CREATE -> {

                var filePath = "$folderPath/$path"
                val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
                val contentFile = ContentFile(filePath, fileName, fileName)
                // If ContentFile equality matches an existing entry, the set keeps a single copy.
                AlbumDataHelper.localFileList.add(contentFile)
                UnitTest.logTemp("文件操作 CREATE filePath=${filePath}   fileName=${fileName} , 集合 size  =   ${AlbumDataHelper.localFileList.size}")
                LiveEventBus.getInstance()
                    .getChannel("ALBUM_STATE_EVENT", LiveStringBean::class.java)
                    .post(LiveStringBean().apply {
                        eventKey = "ALBUM_CAMERA_FILE_CREATE"
                        msg = fileName
                    })
            }
            DELETE -> {
                var filePath = "$folderPath/$path"
                val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
                val contentFile = ContentFile(filePath, fileName, fileName)
                UnitTest.logTemp("文件操作 DELETE =${filePath}   =${fileName}")
                AlbumDataHelper.localFileList.remove(contentFile)
                LiveEventBus.getInstance()
                    .getChannel("ALBUM_STATE_EVENT", LiveStringBean::class.java)
                    .post(LiveStringBean().apply {
                        eventKey = "ALBUM_CAMERA_FILE_DELETE"
                        msg = fileName
                    })
            }
            DELETE_SELF -> {
                UnitTest.logTemp("文件操作 事件 DELETE_SELF =")
            }

            MOVE_SELF -> {
                UnitTest.logTemp("文件操作 事件 MOVE_SELF =")
            }

        }
    }
}
