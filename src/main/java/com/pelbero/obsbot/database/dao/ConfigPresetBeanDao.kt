/*
 * Room DAO for the ConfigPresetBean table. insertList replaces rows whose primary key already
 * exists, deleteById removes all rows of one userId and returns how many were removed, and
 * queryListById loads them.
 */
package com.pelbero.obsbot.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelbero.obsbot.database.entity.ConfigPresetBean

@Dao
@Keep
interface ConfigPresetBeanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(list: List<ConfigPresetBean>)

    @Query("DELETE FROM ConfigPresetBean WHERE userId=:userId")
    fun deleteById(userId: String): Int

    @Query("SELECT * FROM configpresetbean where userId=:userId")
    fun queryListById(userId: String): List<ConfigPresetBean>?
}
