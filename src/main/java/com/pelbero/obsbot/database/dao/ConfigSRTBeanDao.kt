/*
 * Room DAO for the ConfigSRTBean table, and every query names the table through the companion
 * NAME. Inserts replace any row with the same primary key, insert returns the row id, and updates
 * return the number of changed rows.
 */
package com.pelbero.obsbot.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelbero.obsbot.database.entity.ConfigSRTBean

@Dao
@Keep
interface ConfigSRTBeanDao {

    @Query("SELECT * FROM $NAME")
    fun queryAll(): List<ConfigSRTBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: ConfigSRTBean): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUsers(vararg beans: ConfigSRTBean): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUsers(list: List<ConfigSRTBean>): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(list: List<ConfigSRTBean>)

    @Query("DELETE FROM $NAME WHERE entityId=:entityId")
    fun delete(entityId: Long): Int

    /**
     * The user column here is user_id, not userId as in the other tables.
     */
    @Query("DELETE FROM $NAME WHERE user_id=:userId")
    fun deleteById(userId: String): Int

    companion object {
        const val NAME = "ConfigSRTBean"
    }
}
