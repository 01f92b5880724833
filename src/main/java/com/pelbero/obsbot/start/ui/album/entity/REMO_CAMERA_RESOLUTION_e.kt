/*
 * Pairs each resolution code with its display label, and getValue turns a code into that label.
 */
package com.pelbero.obsbot.start.ui.album.entity

enum class REMO_CAMERA_RESOLUTION_e(val key: Int, val value: String) {
    REMO_CAMERA_RESOLUTION_480P(0x00, "480P"),
    REMO_CAMERA_RESOLUTION_720P(0x01, "720P"),
    REMO_CAMERA_RESOLUTION_1080P(0x02, "1080P"),
    REMO_CAMERA_RESOLUTION_2K(0x03, "2K"),
    REMO_CAMERA_RESOLUTION_4K(0x04, "4K");

    companion object {
        fun getValue(key: Int): String {
            var match: REMO_CAMERA_RESOLUTION_e? = null
            // Returning to the breaking label leaves the whole forEach at the first key match,
            // acting as a break.
            run breaking@{
                REMO_CAMERA_RESOLUTION_e.values().forEach {
                    if (it.key == key) {
                        match = it
                        return@breaking
                    }
                }
            }
            // Key 3 gives "2K", while an unknown key such as 9 leaves match null and falls back to
            // "P".
            return match?.value ?: "P"
        }
    }
}
