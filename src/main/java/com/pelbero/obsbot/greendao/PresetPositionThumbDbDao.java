/*
 * greenDAO mapping between PresetPositionThumbDb objects and the PRESET_POSITION_THUMB_DB table,
 * with four columns at ordinals 0 to 3. It binds and reads fields in the same order as the table
 * layout. Unlike the three nullable columns, POSITION is declared NOT NULL. So it is bound without
 * a null check and read with getInt, with no isNull test. The id works as the key: it is null
 * before insert and set from the rowid afterwards.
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
 * DAO for table "PRESET_POSITION_THUMB_DB".
 */
public class PresetPositionThumbDbDao extends AbstractDao<PresetPositionThumbDb, Long> {

    public static final String TABLENAME = "PRESET_POSITION_THUMB_DB";

    /**
     * Properties of entity PresetPositionThumbDb, for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, type, field name, primary-key flag and column name.
         * The ordinal is the cursor position used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ThumbPath = new Property(1, String.class, "thumbPath", false, "THUMB_PATH");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        /**
         * Typed int.class, not a boxed type, matching the NOT NULL column and the primitive field.
         */
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
    }


    public PresetPositionThumbDbDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing. With false, SQLite
        // reports an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // POSITION is NOT NULL, while THUMB_PATH and MAC may hold NULL. This matches which fields
        // bindValues checks for null.
        db.execSQL("CREATE TABLE " + constraint + "\"PRESET_POSITION_THUMB_DB\" (" + //
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"THUMB_PATH\" TEXT," + // 1: thumbPath
            "\"MAC\" TEXT," + // 2: mac
            "\"POSITION\" INTEGER NOT NULL );"); // 3: position
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PresetPositionThumbDb entity) {
        // Clearing stops a null thumbPath or mac from keeping a value bound by an earlier use of
        // the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new AUTOINCREMENT rowid on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(2, thumbPath);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        // The primitive position is always bound, so the NOT NULL constraint always holds. An
        // object built without a position stores 0.
        stmt.bindLong(4, entity.getPosition());
    }

    /**
     * Same binding through greenDAO's database abstraction. Both overloads must keep the same
     * order and null handling.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PresetPositionThumbDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(2, thumbPath);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindLong(4, entity.getPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0. A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(PresetPositionThumbDb entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public PresetPositionThumbDb readEntity(Cursor cursor, int offset) {
        // The first three columns go through isNull checks. Position is read directly, because the
        // NOT NULL column never holds NULL.
        PresetPositionThumbDb entity = new PresetPositionThumbDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // thumbPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.getInt(offset + 3) // position
        );
        return entity;
    }

    @Override
    public final Long updateKeyAfterInsert(PresetPositionThumbDb entity, long rowId) {
        // Stores the inserted rowid on the object, so later updates and deletes through it target
        // that row. It returns the same value as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, PresetPositionThumbDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThumbPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Like the constructing readEntity, this reads position without an isNull check and
        // overwrites the object's fields in place.
        entity.setPosition(cursor.getInt(offset + 3));
    }

    @Override
    public boolean hasKey(PresetPositionThumbDb entity) {
        // A non-null id marks an object already stored. greenDAO relies on this to tell it from a
        // new one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity and refresh existing objects
        // from the cursor.
        return true;
    }
}
