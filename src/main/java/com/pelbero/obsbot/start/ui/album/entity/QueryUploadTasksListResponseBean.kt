/*
 * Keeps a user's upload task list alongside the local media models queued for upload, and adds to
 * either list without duplicates. Tasks count as duplicates only when all nine constructor fields
 * are equal, while media models match by path alone.
 */
package com.pelbero.obsbot.start.ui.album.entity

data class QueryUploadTasksListResponseBean(
    var user_id: String?,
    var task_num: Int,
    var tasks: ArrayList<QueryUploadTaskResponseBean>
) {
    /**
     * No-argument form gives a null user, a zero count and an empty task list.
     */
    constructor() : this(null, 0, arrayListOf())

    /**
     * Declared in the body, so data-class equality, copy and toString ignore it.
     */
    var uploadMediaModels: ArrayList<MediaModel> = arrayListOf()

    data class QueryUploadTaskResponseBean(
        val file_name: String,
        val thumbnail: String,
        val uuid: String,
        val resolution: Int,
        var is_start: Int,
        var status: Int,
        var finished_pct: Int,
        var finished_size: Long,
        val total_size: Long
    ) {

        override fun toString(): String {
            // Sizes print in whole MiB by integer division, so 5,242,880 bytes shows 5 and
            // anything under 1,048,576 shows 0.
            return "QueryUploadTaskResponseBean(file_name='$file_name', thumbnail='$thumbnail', uuid='$uuid', resolution=${resolution}, is_start=${is_start}, status=${status}, finished_pct=${finished_pct}, finished_size=${finished_size / (1024 * 1024)}, total_size=${total_size / (1024 * 1024)})"
        }
    }

    fun addTaskBean(bean: QueryUploadTaskResponseBean) {
        if (!this.tasks.contains(bean)) {
            this.tasks.add(bean)
        }
    }

    fun clearTasks() {
        if (!this.tasks.isEmpty()) {
            // Swaps in a new list instead of clearing in place, so earlier references to the old
            // list keep their items.
            this.tasks = arrayListOf()
        }
    }

    fun addUploadMediaModel(mediaModel: MediaModel) {
        if (!this.uploadMediaModels.any { it.path == mediaModel.path }) {
            this.uploadMediaModels.add(mediaModel)
        }
    }

    fun addUploadMediaModels(mediaModels: ArrayList<MediaModel>) {
        mediaModels.forEach { mediaModel ->
            if (!this.uploadMediaModels.any { it.path == mediaModel.path }) {
                this.uploadMediaModels.add(mediaModel)
            }
        }
    }

    fun removeUploadMediaModelByPath(path: String) {
        // Removes every entry with that path, not just the first.
        this.uploadMediaModels.removeIf {
            it.path == path
        }
    }
}
