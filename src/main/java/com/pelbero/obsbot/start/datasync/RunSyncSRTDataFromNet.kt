/*
 * Top-level suspend wrapper passing ignoreCamera unchanged to SRTDataSyncManager's network sync.
 */
package com.pelbero.obsbot.start.datasync

suspend fun syncSRTDataFromNet(ignoreCamera: Boolean) {
    SRTDataSyncManager.syncSRTDataFromNet(ignoreCamera)
}
