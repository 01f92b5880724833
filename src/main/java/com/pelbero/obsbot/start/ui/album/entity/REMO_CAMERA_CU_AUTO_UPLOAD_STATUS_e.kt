/*
 * Names the integer codes 0 to 3 for auto-upload results, and each constant keeps its code in
 * value.
 */
package com.pelbero.obsbot.start.ui.album.entity

enum class REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_e(val value: Int) {
    REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_NOT_USE(0), //自动上传功能未开启
    REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_SUCCESS(1), //指令下发成功
    REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_NOT_ENOUGH_SPACE(2), //指令下发失败，出现容量不足的情况
    REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_GET_SPACE_INFO_FAIL(3), //无法获取uploadcu空间信息
}
