/*
 * Stores missions as rows of the missions table: saving replaces any row with the same tag,
 * deleting removes rows by tag, and reading rebuilds every row as a Mission. Sizes are stored as
 * text and parsed back, and a size that cannot be parsed reads as 0.
 */
package zlc.season.rxdownload3.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import zlc.season.rxdownload3.core.Mission

/**
 * Part of the rxdownload3 stand-in (the fork is not served): keeps missions in SQLite, one row
 * per tag. Subclasses may add columns through [provideCreateSql]; the row values here fill the
 * columns named below.
 */
open class SQLiteActor(context: Context) {
    val TABLE_NAME = "missions"
    val TAG = "tag"
    val URL = "url"
    val SAVE_NAME = "save_name"
    val SAVE_PATH = "save_path"
    val RANGE_FLAG = "range_flag"
    val CURRENT_SIZE = "current_size"
    val TOTAL_SIZE = "total_size"
    val STATUS_FLAG = "status_flag"
    val DEVICE_TYPES = "device_types"
    val ITEM_DATA_TYPE = "item_data_type"
    val ITEM_RESOLUTION = "item_resolution"
    val MAIN_SIZE = "main_size"
    val SUB_SIZE = "sub_size"
    val IMG = "img"

    private val helper = object : SQLiteOpenHelper(context, "rxdownload3.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) = db.execSQL(provideCreateSql())
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    open fun provideCreateSql(): String =
        "CREATE TABLE $TABLE_NAME ($TAG TEXT PRIMARY KEY NOT NULL, $URL TEXT NOT NULL, $SAVE_NAME TEXT, $SAVE_PATH TEXT, " +
            "$RANGE_FLAG INTEGER, $CURRENT_SIZE TEXT, $TOTAL_SIZE TEXT, $STATUS_FLAG INTEGER, $DEVICE_TYPES TEXT, " +
            "$ITEM_DATA_TYPE INTEGER, $ITEM_RESOLUTION TEXT, $MAIN_SIZE LONG, $SUB_SIZE LONG)"

    fun save(mission: Mission, totalSize: Long) {
        val values = ContentValues()
        values.put(TAG, mission.tag)
        values.put(URL, mission.url)
        values.put(SAVE_NAME, mission.saveName)
        values.put(SAVE_PATH, mission.savePath)
        values.put(RANGE_FLAG, if (mission.rangeFlag == true) 1 else 0)
        values.put(CURRENT_SIZE, mission.downLoadSize.toString())
        values.put(TOTAL_SIZE, totalSize.toString())
        values.put(STATUS_FLAG, mission.statusFlag)
        values.put(DEVICE_TYPES, mission.deviceTypes)
        values.put(ITEM_DATA_TYPE, mission.item_type)
        values.put(ITEM_RESOLUTION, mission.resolution)
        values.put(MAIN_SIZE, mission.mainSize)
        values.put(SUB_SIZE, mission.subSize)
        helper.writableDatabase.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(mission: Mission) {
        helper.writableDatabase.delete(TABLE_NAME, "$TAG = ?", arrayOf(mission.tag))
    }

    fun getAllMission(): List<Mission> {
        val list = ArrayList<Mission>()
        helper.readableDatabase.query(TABLE_NAME, null, null, null, null, null, null).use { c ->
            while (c.moveToNext()) {
                fun str(col: String) = c.getString(c.getColumnIndexOrThrow(col))
                fun long(col: String) = c.getLong(c.getColumnIndexOrThrow(col))
                val m = Mission(
                    str(URL), str(SAVE_NAME) ?: "", str(SAVE_PATH) ?: "", long(RANGE_FLAG) == 1L, str(TAG),
                    str(DEVICE_TYPES) ?: "", long(ITEM_DATA_TYPE).toInt(), str(ITEM_RESOLUTION), null, long(MAIN_SIZE), long(SUB_SIZE)
                )
                m.downLoadSize = str(CURRENT_SIZE)?.toLongOrNull() ?: 0L
                m.statusFlag = long(STATUS_FLAG).toInt()
                list.add(m)
            }
        }
        return list
    }
}
