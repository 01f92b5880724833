/*
 * Gives the app one Room database, SmartDatabase, stored in the file named by DB_NAME, and hands
 * out its four DAOs. The database is built on the first call to getInstance, through the nested
 * Holder class, and every DAO getter returns a DAO from that single instance.
 */
package com.pelbero.obsbot.database;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelbero.obsbot.database.dao.ConfigPresetBeanDao;
import com.pelbero.obsbot.database.dao.ConfigSRTBeanDao;
import com.pelbero.obsbot.database.dao.PresetQueryEntityDao;
import com.pelbero.obsbot.database.dao.SRTQueryEntityDao;
import com.pelbero.obsbot.database.db.SmartDatabase;
import com.solvevio.core.base.AppContext;

/**
 * 静态内部类的单例模式
 */
public class DBHelper {


    /**
     * 数据库名称
     */
    private static final String DB_NAME = "db_smart.db";
    private final SmartDatabase mDb;

    /**
     * Private, so the only instance is the one Holder creates. When Room finds no migration path,
     * including upgrades from version 1 or 2, it drops and rebuilds the tables and loses the
     * stored rows.
     */
    private DBHelper() {
        // 数据库构造
        mDb = Room.databaseBuilder(
                        AppContext.getContext(),
                        SmartDatabase.class,
                        DB_NAME)
                .fallbackToDestructiveMigration()
                .fallbackToDestructiveMigrationFrom(1, 2)
                .build();
    }

    /**
     * Loading Holder runs the constructor once under the JVM's class-initialization lock, so
     * concurrent first callers share one database.
     */
    public static DBHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 数据库升级
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 创建表
            database.execSQL("CREATE TABLE IF NOT EXISTS `recordfile` " +
                    "(`fileId` INTEGER PRIMARY KEY autoincrement, " +
                    "`mp4Path` TEXT , `thmPath` TEXT, " +
                    "'createTime' INTEGER)");
        }
    };

    //==================================== Dao ===========================================

    public ConfigPresetBeanDao getConfigPresetBeanDao() {
        return mDb.configPresetBeanDao();
    }


    public ConfigSRTBeanDao getConfigSRTBeanDao() {
        return mDb.configSRTBeanDao();
    }


    public PresetQueryEntityDao getPresetQueryEntityDao() {
        return mDb.presetQueryEntityDao();
    }


    public SRTQueryEntityDao getSRTQueryEntityDao() {
        return mDb.srtQueryEntityDao();
    }


    public static class Holder {
        static DBHelper INSTANCE = new DBHelper();

        private Holder() {
        }
    }
}
