/*
 * Implements SmartDatabase on Room: it creates, validates, clears and drops six tables and hands
 * out four DAO implementations bound to this database. createOpenHelper wraps a RoomOpenHelper
 * delegate whose callbacks build the tables on a new file, drop them for a destructive migration,
 * compare each live table with the expected column set, and on open store the connection and start
 * the invalidation tracker before any registered callbacks run. The DAO accessors build each
 * implementation lazily, once, and share it across threads through volatile fields with
 * double-checked locking. clearAllTables empties all six tables in one transaction and then
 * checkpoints and vacuums the file.
 */
package com.pelbero.obsbot.database.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelbero.obsbot.database.dao.ConfigPresetBeanDao;
import com.pelbero.obsbot.database.dao.ConfigPresetBeanDao_Impl;
import com.pelbero.obsbot.database.dao.ConfigSRTBeanDao;
import com.pelbero.obsbot.database.dao.ConfigSRTBeanDao_Impl;
import com.pelbero.obsbot.database.dao.PresetQueryEntityDao;
import com.pelbero.obsbot.database.dao.PresetQueryEntityDao_Impl;
import com.pelbero.obsbot.database.dao.SRTQueryEntityDao;
import com.pelbero.obsbot.database.dao.SRTQueryEntityDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The four DAO fields start null and are filled only by the matching accessor on its first call,
 * so creating this class opens no DAO.
 */
public final class SmartDatabase_Impl extends SmartDatabase {
  /**
   * Cached DAO; volatile so that the unlocked null check in configPresetBeanDao sees a fully built
   * instance written by another thread, not a half-constructed one.
   */
  private volatile ConfigPresetBeanDao _configPresetBeanDao;

  /**
   * Same lazy, volatile cache for configSRTBeanDao.
   */
  private volatile ConfigSRTBeanDao _configSRTBeanDao;

  /**
   * Same lazy, volatile cache for presetQueryEntityDao.
   */
  private volatile PresetQueryEntityDao _presetQueryEntityDao;

  /**
   * Same lazy, volatile cache for srtQueryEntityDao.
   */
  private volatile SRTQueryEntityDao _sRTQueryEntityDao;

  /**
   * Empties every table but keeps their definitions and the room_master_table row, so the schema
   * stays valid for the next open.
   */
  @Override
  public void clearAllTables() {
    // Room's check throws when this runs on the main thread unless the builder allowed main-thread
    // queries, since the deletes and VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction: if any statement throws before
      // setTransactionSuccessful, endTransaction in finally rolls back the whole set, so no table
      // is left half cleared.
      super.beginTransaction();
      // The delete order carries no dependency, because every table is declared with an empty
      // foreign key set in onValidateSchema.
      _db.execSQL("DELETE FROM `ConfigSRTEntity`");
      _db.execSQL("DELETE FROM `ConfigPresetEntity`");
      _db.execSQL("DELETE FROM `ConfigSRTBean`");
      _db.execSQL("DELETE FROM `SRTQueryEntity`");
      _db.execSQL("DELETE FROM `ConfigPresetBean`");
      _db.execSQL("DELETE FROM `PresetQueryEntity`");
      // Marks the transaction for commit; without this call endTransaction would roll back every
      // delete above.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful was reached.
      super.endTransaction();
      // Runs even after a failed delete, as it sits in finally. A FULL checkpoint moves the
      // write-ahead log back into the main file, so the VACUUM below can shrink that file. The
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction on this connection. The deletes then commit only together with that
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one ConfigPresetBeanDao_Impl per database instance, built on first use and reused
   * after that.
   */
  @Override
  public ConfigPresetBeanDao configPresetBeanDao() {
    // Fast path with no lock once the DAO exists, which is the common case after the first call.
    if (_configPresetBeanDao != null) {
      return _configPresetBeanDao;
    } else {
      // Locks on the database object itself, which the other three accessors also use, so only one
      // DAO is built at a time.
      synchronized(this) {
        // Second null check: two threads that both saw null above enter here one after the other,
        // and only the first builds the DAO.
        if(_configPresetBeanDao == null) {
          _configPresetBeanDao = new ConfigPresetBeanDao_Impl(this);
        }
        return _configPresetBeanDao;
      }
    }
  }

  /**
   * Lazy accessor for the ConfigSRTBean DAO, using the same double-checked locking as
   * configPresetBeanDao.
   */
  @Override
  public ConfigSRTBeanDao configSRTBeanDao() {
    if (_configSRTBeanDao != null) {
      return _configSRTBeanDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so concurrent first calls still share a single instance.
        if(_configSRTBeanDao == null) {
          _configSRTBeanDao = new ConfigSRTBeanDao_Impl(this);
        }
        return _configSRTBeanDao;
      }
    }
  }

  /**
   * Lists the tables whose writes Room reports to observers of this database.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No table is an FTS shadow table and no views are declared, so both maps are empty. The
    // tracker watches exactly the six table names passed after them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ConfigSRTEntity","ConfigPresetEntity","ConfigSRTBean","SRTQueryEntity","ConfigPresetBean","PresetQueryEntity");
  }

  /**
   * Builds the helper that opens the file and routes its create, upgrade and open events to the
   * delegate below.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 8 is the schema version RoomOpenHelper compares with the version stored in
    // the file to choose between creating, migrating or plainly opening it. The two strings passed
    // after the delegate are the expected schema hashes, and the first equals the value
    // createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      // Builds every table on a fresh file. IF NOT EXISTS keeps a repeated call from failing on
      // tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // beanId is AUTOINCREMENT, so SQLite never reuses the id of a deleted row, and every other
        // column is NOT NULL. Each column here must match its entry in onValidateSchema exactly,
        // or validation reports this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigSRTEntity` (`beanId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `id` INTEGER NOT NULL, `pattern` TEXT NOT NULL, `local_ip` TEXT NOT NULL, `target_ip` TEXT NOT NULL, `port` TEXT NOT NULL, `stream_id` TEXT NOT NULL, `delay` INTEGER NOT NULL, `encode_state` INTEGER NOT NULL, `password` TEXT NOT NULL, `encode_algorithm` TEXT NOT NULL, `stream_name` TEXT NOT NULL, `caller_chosen_flag` INTEGER NOT NULL)");
        // name is the only nullable column of ConfigPresetEntity. pattern_no is NOT NULL here,
        // while the same column in ConfigPresetBean allows null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigPresetEntity` (`beanId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `pattern_no` TEXT NOT NULL, `shutter_speed` INTEGER NOT NULL, `iso` INTEGER NOT NULL, `ev` INTEGER NOT NULL, `color_temperature` INTEGER NOT NULL, `sharpness` INTEGER NOT NULL, `contrast` INTEGER NOT NULL, `saturation` INTEGER NOT NULL, `hue` INTEGER NOT NULL, `brightness` INTEGER NOT NULL, `mirrorData` INTEGER NOT NULL, `hdrData` INTEGER NOT NULL, `autoExposure` INTEGER NOT NULL, `target_autoExposure` INTEGER NOT NULL, `whiteBalance` INTEGER NOT NULL, `flickerFree` INTEGER NOT NULL, `styleData` INTEGER NOT NULL, `trackingSpeed` INTEGER NOT NULL, `trackingMode` INTEGER NOT NULL)");
        // Holds the same SRT columns as ConfigSRTEntity plus srtId and latest_update_timestamp,
        // and is keyed by its own entityId rather than beanId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigSRTBean` (`entityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `srtId` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `id` INTEGER NOT NULL, `pattern` TEXT NOT NULL, `local_ip` TEXT NOT NULL, `target_ip` TEXT NOT NULL, `port` TEXT NOT NULL, `stream_id` TEXT NOT NULL, `delay` INTEGER NOT NULL, `encode_state` INTEGER NOT NULL, `password` TEXT NOT NULL, `encode_algorithm` TEXT NOT NULL, `stream_name` TEXT NOT NULL, `caller_chosen_flag` INTEGER NOT NULL, `latest_update_timestamp` INTEGER NOT NULL)");
        // srtId is the AUTOINCREMENT key here, while ConfigSRTBean and ConfigPresetBean hold srtId
        // as a plain NOT NULL column with no declared foreign key. open_pattern and userId may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SRTQueryEntity` (`srtId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `srt_open_permission` INTEGER NOT NULL, `srt_open_state` INTEGER NOT NULL, `open_pattern` TEXT, `userId` TEXT, `timestamp` INTEGER NOT NULL)");
        // Uses userId where ConfigPresetEntity uses user_id, and allows null in both name and
        // pattern_no. All other preset columns match ConfigPresetEntity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigPresetBean` (`entityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `srtId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `pattern_no` TEXT, `shutter_speed` INTEGER NOT NULL, `iso` INTEGER NOT NULL, `ev` INTEGER NOT NULL, `color_temperature` INTEGER NOT NULL, `sharpness` INTEGER NOT NULL, `contrast` INTEGER NOT NULL, `saturation` INTEGER NOT NULL, `hue` INTEGER NOT NULL, `brightness` INTEGER NOT NULL, `mirrorData` INTEGER NOT NULL, `hdrData` INTEGER NOT NULL, `autoExposure` INTEGER NOT NULL, `target_autoExposure` INTEGER NOT NULL, `whiteBalance` INTEGER NOT NULL, `flickerFree` INTEGER NOT NULL, `styleData` INTEGER NOT NULL, `trackingSpeed` INTEGER NOT NULL, `trackingMode` INTEGER NOT NULL)");
        // Only userId is nullable. timestamp is NOT NULL, so an insert must always supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PresetQueryEntity` (`srtId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `timestamp` INTEGER NOT NULL)");
        // room_master_table stores the schema hash that later opens check against the hash passed
        // to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps a single row, so running this again
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '18d788c9462b7d65642c58d971659d00')");
      }

      // Used when Room falls back to a destructive migration: it drops all six tables and then
      // tells each registered callback. IF EXISTS keeps a partly built file from making it throw.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ConfigSRTEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ConfigPresetEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ConfigSRTBean`");
        _db.execSQL("DROP TABLE IF EXISTS `SRTQueryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ConfigPresetBean`");
        _db.execSQL("DROP TABLE IF EXISTS `PresetQueryEntity`");
        // mCallbacks is an inherited list that can be null, so each callback loop is guarded.
        if (mCallbacks != null) {
          // The size is read once before the loop, and callbacks run in list order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables has built the tables, so callbacks can write rows into the new
      // file.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so the tracker set up next and any callback that uses
        // this database reach the file that was just opened.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection before the callbacks below run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers so a migration can change tables without old
        // triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No step is needed once migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the six tables in turn and returns on the first mismatch, so a report names only
      // one table even when several differ. Its message holds the expected and found TableInfo. A
      // success result comes only after all six match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column holds name, type affinity, NOT NULL flag, position in the primary key (0
        // when not part of it), default value and origin. For example beanId is INTEGER, not null,
        // position 1, no default, matching 'INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL'. The map
        // capacity 14 equals the number of columns.
        final HashMap<String, TableInfo.Column> _columnsConfigSRTEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsConfigSRTEntity.put("beanId", new TableInfo.Column("beanId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("pattern", new TableInfo.Column("pattern", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("local_ip", new TableInfo.Column("local_ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("target_ip", new TableInfo.Column("target_ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("port", new TableInfo.Column("port", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("stream_id", new TableInfo.Column("stream_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("delay", new TableInfo.Column("delay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("encode_state", new TableInfo.Column("encode_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("encode_algorithm", new TableInfo.Column("encode_algorithm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("stream_name", new TableInfo.Column("stream_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTEntity.put("caller_chosen_flag", new TableInfo.Column("caller_chosen_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign key and index sets mean the live table must have none either for
        // TableInfo.equals to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigSRTEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigSRTEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigSRTEntity = new TableInfo("ConfigSRTEntity", _columnsConfigSRTEntity, _foreignKeysConfigSRTEntity, _indicesConfigSRTEntity);
        final TableInfo _existingConfigSRTEntity = TableInfo.read(_db, "ConfigSRTEntity");
        // On mismatch the result carries both descriptions, so the failing column can be found by
        // comparing Expected with Found.
        if (! _infoConfigSRTEntity.equals(_existingConfigSRTEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfigSRTEntity(com.pelbero.obsbot.database.entity.ConfigSRTEntity).\n"
                  + " Expected:\n" + _infoConfigSRTEntity + "\n"
                  + " Found:\n" + _existingConfigSRTEntity);
        }
        // 23 columns, matching the CREATE statement for ConfigPresetEntity.
        final HashMap<String, TableInfo.Column> _columnsConfigPresetEntity = new HashMap<String, TableInfo.Column>(23);
        _columnsConfigPresetEntity.put("beanId", new TableInfo.Column("beanId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here mirrors the missing NOT NULL on name in createAllTables. Changing one side
        // without the other makes every validation of this table fail.
        _columnsConfigPresetEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // true here matches 'pattern_no TEXT NOT NULL' for ConfigPresetEntity, unlike the nullable
        // pattern_no checked for ConfigPresetBean below.
        _columnsConfigPresetEntity.put("pattern_no", new TableInfo.Column("pattern_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("shutter_speed", new TableInfo.Column("shutter_speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("iso", new TableInfo.Column("iso", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("ev", new TableInfo.Column("ev", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("color_temperature", new TableInfo.Column("color_temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("sharpness", new TableInfo.Column("sharpness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("contrast", new TableInfo.Column("contrast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("saturation", new TableInfo.Column("saturation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("hue", new TableInfo.Column("hue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("brightness", new TableInfo.Column("brightness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("mirrorData", new TableInfo.Column("mirrorData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("hdrData", new TableInfo.Column("hdrData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("autoExposure", new TableInfo.Column("autoExposure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("target_autoExposure", new TableInfo.Column("target_autoExposure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("whiteBalance", new TableInfo.Column("whiteBalance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("flickerFree", new TableInfo.Column("flickerFree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("styleData", new TableInfo.Column("styleData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("trackingSpeed", new TableInfo.Column("trackingSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetEntity.put("trackingMode", new TableInfo.Column("trackingMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigPresetEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigPresetEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigPresetEntity = new TableInfo("ConfigPresetEntity", _columnsConfigPresetEntity, _foreignKeysConfigPresetEntity, _indicesConfigPresetEntity);
        final TableInfo _existingConfigPresetEntity = TableInfo.read(_db, "ConfigPresetEntity");
        if (! _infoConfigPresetEntity.equals(_existingConfigPresetEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfigPresetEntity(com.pelbero.obsbot.database.entity.ConfigPresetEntity).\n"
                  + " Expected:\n" + _infoConfigPresetEntity + "\n"
                  + " Found:\n" + _existingConfigPresetEntity);
        }
        // 16 columns: the 14 SRT columns of ConfigSRTEntity with entityId in place of beanId, plus
        // srtId and latest_update_timestamp.
        final HashMap<String, TableInfo.Column> _columnsConfigSRTBean = new HashMap<String, TableInfo.Column>(16);
        // entityId is the sole primary key column, hence position 1. srtId below is checked with
        // position 0.
        _columnsConfigSRTBean.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("srtId", new TableInfo.Column("srtId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("pattern", new TableInfo.Column("pattern", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("local_ip", new TableInfo.Column("local_ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("target_ip", new TableInfo.Column("target_ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("port", new TableInfo.Column("port", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("stream_id", new TableInfo.Column("stream_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("delay", new TableInfo.Column("delay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("encode_state", new TableInfo.Column("encode_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("encode_algorithm", new TableInfo.Column("encode_algorithm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("stream_name", new TableInfo.Column("stream_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("caller_chosen_flag", new TableInfo.Column("caller_chosen_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigSRTBean.put("latest_update_timestamp", new TableInfo.Column("latest_update_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigSRTBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigSRTBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigSRTBean = new TableInfo("ConfigSRTBean", _columnsConfigSRTBean, _foreignKeysConfigSRTBean, _indicesConfigSRTBean);
        final TableInfo _existingConfigSRTBean = TableInfo.read(_db, "ConfigSRTBean");
        if (! _infoConfigSRTBean.equals(_existingConfigSRTBean)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfigSRTBean(com.pelbero.obsbot.database.entity.ConfigSRTBean).\n"
                  + " Expected:\n" + _infoConfigSRTBean + "\n"
                  + " Found:\n" + _existingConfigSRTBean);
        }
        // 6 columns, of which open_pattern and userId are checked as nullable.
        final HashMap<String, TableInfo.Column> _columnsSRTQueryEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsSRTQueryEntity.put("srtId", new TableInfo.Column("srtId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSRTQueryEntity.put("srt_open_permission", new TableInfo.Column("srt_open_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSRTQueryEntity.put("srt_open_state", new TableInfo.Column("srt_open_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSRTQueryEntity.put("open_pattern", new TableInfo.Column("open_pattern", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSRTQueryEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSRTQueryEntity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSRTQueryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSRTQueryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSRTQueryEntity = new TableInfo("SRTQueryEntity", _columnsSRTQueryEntity, _foreignKeysSRTQueryEntity, _indicesSRTQueryEntity);
        final TableInfo _existingSRTQueryEntity = TableInfo.read(_db, "SRTQueryEntity");
        if (! _infoSRTQueryEntity.equals(_existingSRTQueryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SRTQueryEntity(com.pelbero.obsbot.database.entity.SRTQueryEntity).\n"
                  + " Expected:\n" + _infoSRTQueryEntity + "\n"
                  + " Found:\n" + _existingSRTQueryEntity);
        }
        // 24 columns: the preset columns with entityId as key, plus srtId, and userId in place of
        // user_id.
        final HashMap<String, TableInfo.Column> _columnsConfigPresetBean = new HashMap<String, TableInfo.Column>(24);
        _columnsConfigPresetBean.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("srtId", new TableInfo.Column("srtId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable here, so a ConfigPresetBean row may carry a null pattern_no that
        // ConfigPresetEntity would reject.
        _columnsConfigPresetBean.put("pattern_no", new TableInfo.Column("pattern_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("shutter_speed", new TableInfo.Column("shutter_speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("iso", new TableInfo.Column("iso", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("ev", new TableInfo.Column("ev", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("color_temperature", new TableInfo.Column("color_temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("sharpness", new TableInfo.Column("sharpness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("contrast", new TableInfo.Column("contrast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("saturation", new TableInfo.Column("saturation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("hue", new TableInfo.Column("hue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("brightness", new TableInfo.Column("brightness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("mirrorData", new TableInfo.Column("mirrorData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("hdrData", new TableInfo.Column("hdrData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("autoExposure", new TableInfo.Column("autoExposure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("target_autoExposure", new TableInfo.Column("target_autoExposure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("whiteBalance", new TableInfo.Column("whiteBalance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("flickerFree", new TableInfo.Column("flickerFree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("styleData", new TableInfo.Column("styleData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("trackingSpeed", new TableInfo.Column("trackingSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigPresetBean.put("trackingMode", new TableInfo.Column("trackingMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigPresetBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigPresetBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigPresetBean = new TableInfo("ConfigPresetBean", _columnsConfigPresetBean, _foreignKeysConfigPresetBean, _indicesConfigPresetBean);
        final TableInfo _existingConfigPresetBean = TableInfo.read(_db, "ConfigPresetBean");
        if (! _infoConfigPresetBean.equals(_existingConfigPresetBean)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfigPresetBean(com.pelbero.obsbot.database.entity.ConfigPresetBean).\n"
                  + " Expected:\n" + _infoConfigPresetBean + "\n"
                  + " Found:\n" + _existingConfigPresetBean);
        }
        // 3 columns. srtId is the key and userId is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsPresetQueryEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsPresetQueryEntity.put("srtId", new TableInfo.Column("srtId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresetQueryEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresetQueryEntity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPresetQueryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPresetQueryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPresetQueryEntity = new TableInfo("PresetQueryEntity", _columnsPresetQueryEntity, _foreignKeysPresetQueryEntity, _indicesPresetQueryEntity);
        final TableInfo _existingPresetQueryEntity = TableInfo.read(_db, "PresetQueryEntity");
        if (! _infoPresetQueryEntity.equals(_existingPresetQueryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PresetQueryEntity(com.pelbero.obsbot.database.entity.PresetQueryEntity).\n"
                  + " Expected:\n" + _infoPresetQueryEntity + "\n"
                  + " Found:\n" + _existingPresetQueryEntity);
        }
        // Reached only when all six tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "18d788c9462b7d65642c58d971659d00", "f6b2dfd71f9dd40eb233883a7be2cb21");
    // Room's configuration supplies the context, the file name and the helper factory, and the
    // callback above receives the file's create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder decides which SQLite helper is used. This class only hands it
    // the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto-migrations are declared, so a version change depends on migrations given to the
   * builder or on destructive fallback.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // An empty list, whatever specs are passed in.
    return Arrays.asList();
  }

  /**
   * Empty, because no auto-migration needs a spec class.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each of the four DAO interfaces to the converter classes its implementation needs, so
   * Room can match them against converters registered on the builder.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConfigSRTBeanDao.class, ConfigSRTBeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SRTQueryEntityDao.class, SRTQueryEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigPresetBeanDao.class, ConfigPresetBeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresetQueryEntityDao.class, PresetQueryEntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Lazy accessor for the PresetQueryEntity DAO, with the same once-only construction under the
   * database lock.
   */
  @Override
  public PresetQueryEntityDao presetQueryEntityDao() {
    if (_presetQueryEntityDao != null) {
      return _presetQueryEntityDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so concurrent first calls still share one instance.
        if(_presetQueryEntityDao == null) {
          _presetQueryEntityDao = new PresetQueryEntityDao_Impl(this);
        }
        return _presetQueryEntityDao;
      }
    }
  }

  /**
   * Lazy accessor for the SRTQueryEntity DAO. Like the other three, it returns the cached instance
   * without locking after the first call.
   */
  @Override
  public SRTQueryEntityDao srtQueryEntityDao() {
    if (_sRTQueryEntityDao != null) {
      return _sRTQueryEntityDao;
    } else {
      synchronized(this) {
        // Only the first thread to take the lock while the field is null builds the DAO.
        if(_sRTQueryEntityDao == null) {
          _sRTQueryEntityDao = new SRTQueryEntityDao_Impl(this);
        }
        return _sRTQueryEntityDao;
      }
    }
  }
}
