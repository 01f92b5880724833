package com.pelbero.obsbot.start.datasync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SRTDataSyncManager.getSRTQueryResponse(
    userId: String,
    ignoreCamera: Boolean
) {
    // The query runs on the IO dispatcher, and the caller suspends until it has finished.
    withContext(Dispatchers.IO) {
        queryResponseOnIo(userId, ignoreCamera)
    }
}
