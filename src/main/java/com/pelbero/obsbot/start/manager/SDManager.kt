/*
 * Reads storageStatus from CameraStatusManager and checks only the first SD card, returning its
 * status code when it is 4, 5 or 8, and -1 otherwise.
 */
package com.pelbero.obsbot.start.manager

import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager

object SDManager {

    /**
     * sdcard is invalid
     * @return sdcard is invalid
     */
    fun checkIsNeedFormatSd():Int{
        val storageStatus = CameraStatusManager.obtain().storageStatus
        val sdCardStatuses = storageStatus.sdCardStatuses
        if (sdCardStatuses != null && sdCardStatuses.size > 0) {
            val status = sdCardStatuses[0].status
            // statuses that call for formatting the card
            return when (status) {
                4,
                5,
                8,
                -> status
                else -> {
                    -1
                }
            }
        }
        // Also -1 when the card status list is null or empty.
        return -1
    }

}
