/*
 * Room DAO for PresetQueryEntity rows keyed by userId. queryById returns the rows as stored, while
 * queryListById runs the same select but maps it into PresetEntity inside one transaction, so
 * every query Room issues for that result sees one consistent state. delete returns nothing, and
 * update returns the count of rows matched by primary key.
 */
package com.pelbero.obsbot.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.pelbero.obsbot.database.entity.PresetEntity
import com.pelbero.obsbot.database.entity.PresetQueryEntity

@Dao
@Keep
interface PresetQueryEntityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: PresetQueryEntity): Long

    @Query("DELETE FROM PresetQueryEntity WHERE userId=:userId")
    fun delete(userId: String)

    @Query("SELECT * FROM PresetQueryEntity where userId=:userId")
    fun queryById(userId: String): List<PresetQueryEntity>?

    @Query("SELECT * FROM PresetQueryEntity where userId=:userId")
    @Transaction
    fun queryListById(userId: String): List<PresetEntity>?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg beans: PresetQueryEntity): Int
}
