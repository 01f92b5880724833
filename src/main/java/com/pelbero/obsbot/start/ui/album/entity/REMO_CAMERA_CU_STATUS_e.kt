/*
 * Names per-task upload status codes kept in value, where 0x00 to 0x07 use the same numbers as
 * REMO_CAMERA_CU_EVENT_e.
 */
package com.pelbero.obsbot.start.ui.album.entity

enum class REMO_CAMERA_CU_STATUS_e(val value: Int) {
    REMO_CAMERA_CU_STATUS_UPLOADING(0x00), //上传中
    REMO_CAMERA_CU_STATUS_COMPLETED(0x01), //已完成
    REMO_CAMERA_CU_STATUS_READY(0x02), //待上传
    REMO_CAMERA_CU_STATUS_PAUSE(0x03), //已暂停
    REMO_CAMERA_CU_STATUS_CANCEL(0x04), //已取消
    REMO_CAMERA_CU_STATUS_FILE_NOT_EXIST(0x05), //原始文件不存在
    REMO_CAMERA_CU_STATUS_NETWORK_FAILED(0x06), //网络故障
    REMO_CAMERA_CU_STATUS_SPACE_FAILED(0x07), //容量不足
    /**
     * 0xAA is 170 in decimal and has no matching event code.
     */
    REMO_CAMERA_CU_STATUS_UPLOADING_EXIT(0xAA),
}
