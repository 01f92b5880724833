/*
 * Holds one upload progress update, with byte counts for the current file and for the whole batch
 * plus how many tasks are in each state. The three failure kinds can be summed on demand, and the
 * string form is meant for logging.
 */
package com.pelbero.obsbot.start.ui.album.entity

data class UploadPushBean(


    val event: Int,
    var user_id: String?,
    var file_name: String,
    var single_finished_size: Long,
    var single_file_size: Long,
    var total_finished_size: Long,
    var total_files_size: Long,
    var completed_count: Int,
    var uploading_count: Int,
    var ready_count: Int,
    var paused_count: Int,
    var file_failed_count: Int,
    var net_failed_count: Int,
    var space_failed_count: Int

) {
    /**
     * Adds the three failure reasons into one total; for example, 2 file, 1 network and 0 space
     * failures give 3.
     */
    fun getFailedCount(): Int = file_failed_count + net_failed_count + space_failed_count

    // Sizes are printed in MiB
    override fun toString(): String {
        // Integer division truncates, so 5,000,000 bytes prints as 4 and anything under 1,048,576
        // bytes prints as 0; the counters print unchanged.
        return "UploadPushBean(event=$event, user_id=$user_id, file_name='$file_name', " +
                "single_finished_size=${single_finished_size / (1024 * 1024)}, " +
                "single_file_size=${single_file_size / (1024 * 1024)}, " +
                "total_finished_size=${total_finished_size / (1024 * 1024)}, " +
                "total_files_size=${total_files_size / (1024 * 1024)}, " +
                "completed_count=$completed_count, uploading_count=$uploading_count," +
                "ready_count=$ready_count, paused_count=$paused_count, " +
                "file_failed_count=$file_failed_count, net_failed_count=$net_failed_count, " +
                "space_failed_count=$space_failed_count)"
    }


}
