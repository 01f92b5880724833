/*
 * Top-level suspend wrapper that hands camera syncing straight to SRTDataSyncManager.
 */
package com.pelbero.obsbot.start.datasync

suspend fun syncSRTDataFromCamera() {
    SRTDataSyncManager.syncSRTDataFromCamera()
}
