/*
 * greenDAO mapping between DownLoadCompleteAllTaskDb objects and the
 * DOWN_LOAD_COMPLETE_ALL_TASK_DB table. createTable defines five columns. Both bindValues
 * overloads write an entity into statement parameters 1 to 5. The readEntity overloads read cursor
 * columns offset+0 to offset+4 back into a new or existing object. Column order must match in all
 * of them. The id is the key: it is null before insert and is set from the SQLite rowid by
 * updateKeyAfterInsert. Every column is nullable, so any null field is written as NULL and read
 * back as null.
 */
package com.pelbero.obsbot.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;

/**
 * DAO for table "DOWN_LOAD_COMPLETE_ALL_TASK_DB".
 */
public class DownLoadCompleteAllTaskDbDao extends AbstractDao<DownLoadCompleteAllTaskDb, Long> {

    /**
     * Must equal the table name written in createTable, since queries use this constant.
     */
    public static final String TABLENAME = "DOWN_LOAD_COMPLETE_ALL_TASK_DB";

    /**
     * Properties of entity DownLoadCompleteAllTaskDb, for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are column ordinal, Java type, field name, whether it is the primary key,
         * and column name. The ordinal matches the cursor position used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownLoadPath = new Property(1, String.class, "downLoadPath", false, "DOWN_LOAD_PATH");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property DownLoadFileName = new Property(3, String.class, "downLoadFileName", false, "DOWN_LOAD_FILE_NAME");
        /**
         * Is stored as an INTEGER column that may be NULL, matching the boxed Long field.
         */
        public final static Property PauseHand = new Property(4, Long.class, "pauseHand", false, "PAUSE_HAND");
    }


    public DownLoadCompleteAllTaskDbDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table is already there. With
        // false, SQLite fails if it exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint. The other four columns accept NULL, matching the null checks
        // in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_COMPLETE_ALL_TASK_DB\" (" + //
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"DOWN_LOAD_PATH\" TEXT," + // 1: downLoadPath
            "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
            "\"DOWN_LOAD_FILE_NAME\" TEXT," + // 3: downLoadFileName
            "\"PAUSE_HAND\" INTEGER);"); // 4: pauseHand
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DownLoadCompleteAllTaskDb entity) {
        // Statements are reused. Clearing first makes a null field go in as NULL instead of
        // keeping a value bound for an earlier entity. Without it, inserting one entity with path
        // "a" and then one with a null path would store "a" twice.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String downLoadPath = entity.getDownLoadPath();
        if (downLoadPath != null) {
            stmt.bindString(2, downLoadPath);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }

        String downLoadFileName = entity.getDownLoadFileName();
        if (downLoadFileName != null) {
            stmt.bindString(4, downLoadFileName);
        }

        Long pauseHand = entity.getPauseHand();
        if (pauseHand != null) {
            stmt.bindLong(5, pauseHand);
        }
    }

    /**
     * Same binding through greenDAO's database abstraction. Both overloads must stay identical in
     * parameter order and null handling.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DownLoadCompleteAllTaskDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String downLoadPath = entity.getDownLoadPath();
        if (downLoadPath != null) {
            stmt.bindString(2, downLoadPath);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }

        String downLoadFileName = entity.getDownLoadFileName();
        if (downLoadFileName != null) {
            stmt.bindString(4, downLoadFileName);
        }

        Long pauseHand = entity.getPauseHand();
        if (pauseHand != null) {
            stmt.bindLong(5, pauseHand);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so columns sit at
        // offset+0 to offset+4. A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(DownLoadCompleteAllTaskDb entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public DownLoadCompleteAllTaskDb readEntity(Cursor cursor, int offset) {
        // The argument order follows the columns 0 to 4. Each isNull check keeps NULL columns as
        // null instead of 0 or an empty value.
        DownLoadCompleteAllTaskDb entity = new DownLoadCompleteAllTaskDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downLoadPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downLoadFileName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // pauseHand
        );
        return entity;
    }

    @Override
    public final Long updateKeyAfterInsert(DownLoadCompleteAllTaskDb entity, long rowId) {
        // Writes the SQLite rowid into the entity, so later updates and deletes through this
        // object target the inserted row. It returns the same value as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadCompleteAllTaskDb entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offset rule as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownLoadPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownLoadFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPauseHand(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    public boolean hasKey(DownLoadCompleteAllTaskDb entity) {
        // Only a non-null id counts as having a key. greenDAO uses this to tell stored objects
        // from new ones.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity and refresh existing objects
        // from the cursor.
        return true;
    }
}
