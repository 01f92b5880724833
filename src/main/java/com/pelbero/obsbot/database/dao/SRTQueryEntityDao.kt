/*
 * Room DAO for SRTQueryEntity rows keyed by userId, laid out like the preset DAO. queryListById
 * repeats queryById's select but returns SRTEntity inside a transaction, so every query Room
 * issues for that result sees the same data; insert replaces on key conflict and returns the row
 * id.
 */
package com.pelbero.obsbot.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.pelbero.obsbot.database.entity.SRTEntity
import com.pelbero.obsbot.database.entity.SRTQueryEntity

@Dao
@Keep
interface SRTQueryEntityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: SRTQueryEntity): Long

    @Query("DELETE FROM SRTQueryEntity WHERE userId=:userId")
    fun delete(userId: String)

    @Query("SELECT * FROM SRTQueryEntity where userId=:userId")
    fun queryById(userId: String): List<SRTQueryEntity>?

    @Query("SELECT * FROM SRTQueryEntity where userId=:userId")
    @Transaction
    fun queryListById(userId: String): List<SRTEntity>?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg beans: SRTQueryEntity): Int
}
