/*
 * Names the three upload task operation codes, 0 to 2, kept in value.
 */
package com.pelbero.obsbot.start.ui.album.entity

enum class REMO_CAMERA_CU_OPERATION_e(val value: Int) {
    REMO_CAMERA_CU_OPERATION_ADD(0x00), //添加上传任务
    REMO_CAMERA_CU_OPERATION_PAUSE(0x01), //暂停
    REMO_CAMERA_CU_OPERATION_CANCEL(0x02), //取消
}
