/*
 * Describes one file found by a media scan. Equality and the hash use only path and displayName,
 * so two entries that differ only in title or author are equal and collapse into one in a HashSet
 * or map.
 */
package com.solvevio.core.content

data class ContentFile (
    val path: String, //文件绝对路径
    val displayName: String, //文件名称
    var title: String,   //文件标题(没有后缀)
    var author: String? //作者(app)
) {
    /**
     * Fills author with "OBSBOT" when the caller gives none.
     */
    constructor(path: String, displayName: String, title: String) : this(path, displayName, title, "OBSBOT")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentFile
        if (path != other.path) return false
        if (displayName != other.displayName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + displayName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentFile(path=$path, displayName=$displayName, title=$title, author=$author)"
    }
}
