/*
 * Ties the two DAOs to one database at schema version 1. The constructor registers both DAO
 * classes, so the base class builds one config per DAO. Each newSession hands those configs to a
 * fresh DaoSession, and createAllTables creates both tables in one place. OpenHelper calls
 * createAllTables from the platform's create and upgrade callbacks.
 */
package com.pelbero.obsbot.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of this package, as greenDAO's generator writes it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper; raising it sends existing databases through
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownLoadCompleteAllTaskDbDao.createTable(db, ifNotExists);
        PresetPositionThumbDbDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownLoadCompleteAllTaskDbDao.class);
        registerDaoClass(PresetPositionThumbDbDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; upgrades keep the data. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // With ifNotExists true, tables that already exist are left as they are and only
            // missing ones are created.
            createAllTables(db, true);
        }
    }
}
