/*
 * Declares the app's Room database: six entity classes become tables at schema version 8, and no
 * schema file is exported. Room generates the concrete subclass. Each abstract method hands out
 * the DAO for one of four of those tables: preset configs, preset query records, SRT configs and
 * SRT query records.
 */
package com.pelbero.obsbot.database.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.pelbero.obsbot.database.dao.ConfigPresetBeanDao;
import com.pelbero.obsbot.database.dao.ConfigSRTBeanDao;
import com.pelbero.obsbot.database.dao.PresetQueryEntityDao;
import com.pelbero.obsbot.database.dao.SRTQueryEntityDao;
import com.pelbero.obsbot.database.entity.ConfigPresetBean;
import com.pelbero.obsbot.database.entity.ConfigPresetEntity;
import com.pelbero.obsbot.database.entity.ConfigSRTBean;
import com.pelbero.obsbot.database.entity.ConfigSRTEntity;
import com.pelbero.obsbot.database.entity.PresetQueryEntity;
import com.pelbero.obsbot.database.entity.SRTQueryEntity;

/**
 * Room checks the stored schema against these entities when the database opens, so changing this
 * list or any entity's fields needs a higher version and a migration or fallback.
 */
@Database(
    entities = {
        ConfigSRTEntity.class,
        ConfigPresetEntity.class,
        ConfigSRTBean.class,
        SRTQueryEntity.class,
        ConfigPresetBean.class,
    PresetQueryEntity.class},
    version = 8,
    exportSchema = false)
public abstract class SmartDatabase extends RoomDatabase {
    public abstract ConfigSRTBeanDao configSRTBeanDao();

    public abstract SRTQueryEntityDao srtQueryEntityDao();

    public abstract ConfigPresetBeanDao configPresetBeanDao();

    public abstract PresetQueryEntityDao presetQueryEntityDao();
}
