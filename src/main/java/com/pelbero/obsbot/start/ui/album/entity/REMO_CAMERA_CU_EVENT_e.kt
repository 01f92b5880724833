/*
 * Names integer upload event codes kept in value: per-task events 0x00 to 0x07, all-task events
 * 0x14 to 0x18, and 255 for none.
 */
package com.pelbero.obsbot.start.ui.album.entity

enum class REMO_CAMERA_CU_EVENT_e(val value: Int) {
    REMO_CAMERA_CU_EVENT_UPLOADING(0x00), //上传中
    REMO_CAMERA_CU_EVENT_COMPLETED(0x01), //已完成，上传成功
    REMO_CAMERA_CU_EVENT_READY(0x02), //待上传，等待上传
    REMO_CAMERA_CU_EVENT_PAUSE(0x03), //暂停上传
    REMO_CAMERA_CU_EVENT_CANCEL(0x04), //取消上传
    REMO_CAMERA_CU_EVENT_FILE_NOT_EXIST(0x05), //原始文件不存在
    REMO_CAMERA_CU_EVENT_NETWORK_FAILED(0x06), //网络故障
    REMO_CAMERA_CU_EVENT_NOT_SPACE(0x07), //容量不足

    REMO_CAMERA_CU_EVENT_RESUME_ALL(0x14), //上传任务：继续所有
    REMO_CAMERA_CU_EVENT_PAUSE_ALL(0x15), //上传任务：暂停所有
    REMO_CAMERA_CU_EVENT_CANCEL_ALL(0x16), //上传任务：取消全部
    REMO_CAMERA_CU_EVENT_FINISHED_ALL(0x17), //上传任务：全部完成

    REMO_CAMERA_CU_EVENT_EXIST_LAST_SPACE_ERR(0x18), //存在最后空间错误
    REMO_CAMERA_CU_EVENT_NONE(255),

    /**
     * The MY_ entries sit outside those ranges, at 153 and 563 in decimal.
     */
    MY_EVENT_TIMEOUT(0X99),

    MY_EVENT_CANCEL_ALL_TASKS(0X233),
}
