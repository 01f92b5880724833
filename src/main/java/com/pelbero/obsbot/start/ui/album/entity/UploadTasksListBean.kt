/*
 * Builds the binary request naming which files to upload: a 32-byte user id, the task count, then
 * one record per task, all appended in order to a LinkPayload whose bytes are returned. Tasks are
 * collected in the mutable list before toByteArray is called, and task_num is written as stored
 * rather than taken from the list size.
 */
package com.pelbero.obsbot.start.ui.album.entity

import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload
import kotlin.math.min

data class UploadTasksListBean(

    val user_id: String, // 长度为32字节
    var task_num: Int,
    var tasks: ArrayList<UploadTaskBean>

) {
    /**
     * One task record; when file_id is null its 32-byte id field is left out, so that record is
     * shorter in the payload.
     */
    data class UploadTaskBean(
        val file_id: String?, // 长度为32字节
        var is_unified: Boolean,
        var operate: Int,
        var need_include_pic: Boolean

    ) {
        override fun toString(): String {
            return "UploadTaskBean(file_id=$file_id, is_unified=$is_unified, operate=$operate, need_include_pic=$need_include_pic)"
        }

    }


    /**
     * Changes only the list; task_num stays as it is.
     */
    fun addTaskBean(bean: UploadTaskBean) {
        tasks.add(bean)
    }

    fun clearTasks() {
        tasks.clear()
    }

    // Ids are written as zero-padded 32-byte fields, truncated if longer
    fun toByteArray(): ByteArray {
        val user_id_byte = ByteArray(32)
        // String.toByteArray encodes as UTF-8, so the 32-byte limit counts bytes, not characters.
        val userIdData = user_id.toByteArray()
        System.arraycopy(
            userIdData,
            0,
            user_id_byte,
            0,
            min(userIdData.size.toDouble(), 32.0).toInt()
        )

        val linkPayload = LinkPayload(1400)
        linkPayload.putBytes(user_id_byte)
        linkPayload.putLowInt(task_num)

        if (tasks.isNotEmpty()) {
            for (item in tasks) {
                if (item.file_id != null) {
                    val file_id_byte = ByteArray(32)
                    val fileIdData = item.file_id!!.toByteArray()
                    System.arraycopy(
                        fileIdData,
                        0,
                        file_id_byte,
                        0,
                        min(fileIdData.size.toDouble(), 32.0).toInt()
                    )

                    linkPayload.putBytes(file_id_byte)
                }
                // Booleans go out as 1 or 0, in the order is_unified, need_include_pic, operate,
                // which differs from the declaration order.
                linkPayload.putLowInt(if (item.is_unified) 1 else 0)
                linkPayload.putLowInt(if (item.need_include_pic) 1 else 0)
                linkPayload.putLowInt(item.operate)
            }
        }

        return linkPayload.payloadData
    }

    override fun toString(): String {
        return "UploadTasksListBean(user_id=$user_id, task_num=$task_num, tasks=$tasks)"
    }

}
