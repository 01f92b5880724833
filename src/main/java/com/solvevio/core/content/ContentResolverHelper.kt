/*
 * Runs MediaStore queries on Dispatchers.IO, so callers can suspend from the main thread. Each
 * query returns a cursor that is read row by row and closed afterwards; a null cursor gives an
 * empty list or, for the video query, just the start log. Image rows become maps of every column
 * read as a string, and rows under a folder become ContentFile entries.
 */
package com.solvevio.core.content

import android.content.Context
import android.net.Uri
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import android.os.Environment
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashMap

object ContentResolverHelper {

    /**
     * Only the external image table is queried, with no projection, so every column of every row
     * is copied.
     */
    suspend fun getMediaImageInfo(ctx:Context,uri:Uri?):List<Map<*,*>> = withContext(Dispatchers.IO){
        val contentResolver = ctx.contentResolver

        // 获取到图片外存表的URI
        val externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // 获取到图片内存表的URI
        val internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI

        //查询
        val cursor = contentResolver.query(externalUri, null, null ,null, null)

        val list = ArrayList<Map<Any,Any>>()
        if (cursor != null) {
            //循环取出游标指向的每一条记录
            while (cursor.moveToNext()) {
                val columnNames = cursor.columnNames
                val map = HashMap<Any, Any>()
                columnNames.forEach {
                    // Every column is read as a string whatever its stored type.
                    map[it] = cursor.getString(cursor.getColumnIndex(it))
                }

                list.add(map)
            }
            cursor.close()
        }
       return@withContext list
    }

    /**
     * The LIKE pattern is a plain prefix match: for folderPath "/sdcard/DCIM/OBSBOT" it also
     * matches "/sdcard/DCIM/OBSBOT2/a.mp4", since no slash is added, and any % or _ in the path
     * acts as a wildcard.
     */
    suspend fun scanContentFile(context: Context,folderPath:String,description: String):ArrayList<ContentFile> = withContext(Dispatchers.IO){
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.TITLE
            ),
            MediaStore.Files.FileColumns.DATA + " like ?",
            arrayOf("$folderPath%"),
            null
        )
        val fileSet = ArrayList<ContentFile>()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                cursor.columnNames
                // 在指定目录下搜索的文件的绝对路径
                val path  = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                //文件名称
                val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)).takeIf {
                    !TextUtils.isEmpty(it)
                }?: ""
                //标题
                val title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)).takeIf {
                    !TextUtils.isEmpty(it)
                }?: ""

                // The four-argument constructor is used, with the same "OBSBOT" author the
                // secondary constructor would give.
                fileSet.add(ContentFile(path,name,title,"OBSBOT"))
            }
            cursor.close()
        }
        return@withContext fileSet
    }


    /**
     * Returns no data; it only logs each video path found under DCIM/OBSBOT on external storage.
     */
    suspend fun scanVideoFile(context: Context) = withContext(Dispatchers.IO){
        Log.d("查询测试", " 开始 ")
        val contentResolver = context.contentResolver
        //指定目录下
        var dirPath = Environment.getExternalStorageDirectory().absolutePath +"/DCIM/OBSBOT"

        val cursor = contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media.DATA),
            MediaStore.Video.Media.DATA + " like ?",
            arrayOf("$dirPath%"),
            null
        )
      if (cursor != null) {
            while (cursor.moveToNext()) {
                // 在指定目录下搜索的文件的绝对路径
                val filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))

                Log.d("查询测试", " filePath= $filePath ")
            }
            cursor.close()
        }
    }
}
