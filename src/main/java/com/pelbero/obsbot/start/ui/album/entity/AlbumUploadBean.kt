/*
 * Holds a user id with a mutable offset and count, so one instance can be reused for successive
 * ranges.
 */
package com.pelbero.obsbot.start.ui.album.entity

data class AlbumUploadBean(
    val user_id: String,
    var offset: Int, // 起始位置
    var count: Int   // 数量
)
