/*
 * Reads and writes PresetQueryEntity rows through Room statements built once in the constructor
 * and reused on every call. insert and update run their writes in a transaction, and delete and
 * both queries select rows by userId. queryListById reads the parent rows, gathers their srtIds,
 * loads the ConfigPresetBean rows with those srtIds through __fetchRelationshipConfigPresetBean,
 * and pairs each parent with its list of children.
 */
package com.pelbero.obsbot.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelbero.obsbot.database.entity.ConfigPresetBean;
import com.pelbero.obsbot.database.entity.PresetEntity;
import com.pelbero.obsbot.database.entity.PresetQueryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for PresetQueryEntity rows keyed by srtId and grouped by userId, with each row's
 * ConfigPresetBean children loaded through a matching srtId (same shape as SRTQueryEntityDao_Impl).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PresetQueryEntityDao_Impl implements PresetQueryEntityDao {
  private final RoomDatabase __db;

  // Binds srtId, userId and timestamp in that column order, for every insert.
  private final EntityInsertionAdapter<PresetQueryEntity> __insertionAdapterOfPresetQueryEntity;

  private final EntityDeletionOrUpdateAdapter<PresetQueryEntity> __updateAdapterOfPresetQueryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PresetQueryEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPresetQueryEntity = new EntityInsertionAdapter<PresetQueryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a srtId of 0 into NULL, so 0 stands for a row with no key yet; OR REPLACE
        // makes an insert with an existing srtId overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `PresetQueryEntity` (`srtId`,`userId`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PresetQueryEntity value) {
        stmt.bindLong(1, value.getSrtId());
        // A null userId is bound as SQL NULL, because bindString refuses null.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    this.__updateAdapterOfPresetQueryEntity = new EntityDeletionOrUpdateAdapter<PresetQueryEntity>(__db) {
      @Override
      public String createQuery() {
        // The row is found by its own srtId, which is bound twice (parameters 1 and 4); OR REPLACE
        // lets a constraint conflict remove the other row instead of aborting.
        return "UPDATE OR REPLACE `PresetQueryEntity` SET `srtId` = ?,`userId` = ?,`timestamp` = ? WHERE `srtId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PresetQueryEntity value) {
        stmt.bindLong(1, value.getSrtId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        stmt.bindLong(3, value.getTimestamp());
        // Parameter 4 is the WHERE key, so a bean whose srtId matches no row changes nothing and
        // adds 0 to the count.
        stmt.bindLong(4, value.getSrtId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one user; a null userId matches nothing, since userId=NULL is never
        // true in SQL.
        return "DELETE FROM PresetQueryEntity WHERE userId=?";
      }
    };
  }

  @Override
  public long insert(final PresetQueryEntity bean) {
    // Throws if called inside a suspending Room transaction, which this blocking method cannot
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row; with OR REPLACE, an overwrite still
      // counts as an insert.
      final long _result = __insertionAdapterOfPresetQueryEntity.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PresetQueryEntity... beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple adds up the rows each bean changed; an empty array gives 0, and an
      // exception rolls back every bean because setTransactionSuccessful is never reached.
      _total += __updateAdapterOfPresetQueryEntity.handleMultiple(beans);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String userId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, so it is released in finally even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // The caller owns the returned query and must release it; a null userId gives a query that
  // returns no rows.
  private static RoomSQLiteQuery byUserId(final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PresetQueryEntity where userId=?", 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return _statement;
  }

  // Looks up the column indices again for each row; a missing column throws instead of leaving a
  // field at its default.
  private static PresetQueryEntity readQueryEntity(final Cursor _cursor) {
    final int _cursorIndexOfSrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "srtId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    final PresetQueryEntity _item = new PresetQueryEntity();
    _item.setSrtId(_cursor.getLong(_cursorIndexOfSrtId));
    _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
    return _item;
  }

  @Override
  public List<PresetQueryEntity> queryById(final String userId) {
    final RoomSQLiteQuery _statement = byUserId(userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list once, and each cursor row becomes one entity, in query order.
      final List<PresetQueryEntity> _result = new ArrayList<PresetQueryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readQueryEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PresetEntity> queryListById(final String userId) {
    final RoomSQLiteQuery _statement = byUserId(userId);
    __db.assertNotSuspendingTransaction();
    // Parent rows and their children are read in one transaction, so both see the same state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfSrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "srtId");
        final LongSparseArray<ArrayList<ConfigPresetBean>> _collectionConfigPresetList = new LongSparseArray<ArrayList<ConfigPresetBean>>();
        // First pass: one empty child list per distinct srtId, so parents with the same srtId
        // share one list.
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfSrtId);
          if (_collectionConfigPresetList.get(_tmpKey) == null) {
            _collectionConfigPresetList.put(_tmpKey, new ArrayList<ConfigPresetBean>());
          }
        }
        // Moves back to before the first row, so the second loop's moveToNext starts again at row
        // 0.
        _cursor.moveToPosition(-1);
        // Fills the lists in place; the second pass reads the same list objects from the map.
        __fetchRelationshipConfigPresetBean(_collectionConfigPresetList);
        final List<PresetEntity> _result = new ArrayList<PresetEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PresetEntity _item = new PresetEntity();
          _item.setPresetQueryEntity(readQueryEntity(_cursor));
          final ArrayList<ConfigPresetBean> _children = _collectionConfigPresetList.get(_cursor.getLong(_cursorIndexOfSrtId));
          // A parent with no children gets an empty list, never null.
          _item.setConfigPresetList(_children != null ? _children : new ArrayList<ConfigPresetBean>());
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  private void __fetchRelationshipConfigPresetBean(final LongSparseArray<ArrayList<ConfigPresetBean>> _map) {
    // With no parents there is no child query, which would otherwise be an IN () with no
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Room limits one query to MAX_BIND_PARAMETER_CNT (999) bound parameters, so more keys are
    // split into chunks: 2100 keys run as 999, 999 and 102. Each chunk holds the same list objects
    // as _map, so filling a chunk fills the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ConfigPresetBean>> _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      for (int _mapIndex = 0; _mapIndex < _map.size(); _mapIndex++) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        if (_tmpInnerMap.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipConfigPresetBean(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      if (_tmpInnerMap.size() > 0) {
        __fetchRelationshipConfigPresetBean(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM `ConfigPresetBean` WHERE `srtId` IN (");
    // Adds one ? per key, so three keys give IN (?,?,?); the binding below starts at index 1.
    StringUtil.appendPlaceholders(_stringBuilder, _map.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _map.size());
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(i + 1, _map.keyAt(i));
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "srtId");
      // Without a srtId column, no child can be matched to a parent, so every list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final ArrayList<ConfigPresetBean> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        // A child whose srtId is not a key in this map is skipped.
        if (_tmpRelation != null) {
          _tmpRelation.add(readConfigPresetBean(_cursor));
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  private static ConfigPresetBean readConfigPresetBean(final Cursor c) {
    final ConfigPresetBean _item = new ConfigPresetBean();
    _item.setEntityId(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "entityId")));
    _item.setSrtId(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "srtId")));
    final int _userId = CursorUtil.getColumnIndexOrThrow(c, "userId");
    // A null userId becomes an empty string here, while a null name or pattern_no stays null.
    _item.setUserId(c.isNull(_userId) ? "" : c.getString(_userId));
    _item.setId(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "id")));
    final int _name = CursorUtil.getColumnIndexOrThrow(c, "name");
    _item.setName(c.isNull(_name) ? null : c.getString(_name));
    final int _patternNo = CursorUtil.getColumnIndexOrThrow(c, "pattern_no");
    _item.setPattern_no(c.isNull(_patternNo) ? null : c.getString(_patternNo));
    _item.setShutter_speed(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "shutter_speed")));
    _item.setIso(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "iso")));
    _item.setEv(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "ev")));
    _item.setColor_temperature(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "color_temperature")));
    _item.setSharpness(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "sharpness")));
    _item.setContrast(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "contrast")));
    _item.setSaturation(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "saturation")));
    _item.setHue(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "hue")));
    _item.setBrightness(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "brightness")));
    // These flags are stored as integers, and any nonzero value reads as true.
    _item.setMirrorData(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "mirrorData")) != 0);
    _item.setHdrData(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "hdrData")) != 0);
    _item.setAutoExposure(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "autoExposure")) != 0);
    _item.setTarget_autoExposure(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "target_autoExposure")) != 0);
    _item.setWhiteBalance(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "whiteBalance")));
    _item.setFlickerFree(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "flickerFree")));
    _item.setStyleData(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "styleData")));
    _item.setTrackingSpeed(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "trackingSpeed")));
    _item.setTrackingMode(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "trackingMode")));
    return _item;
  }

  // Returns no TypeConverter classes, since each column read here maps directly to a long, int or
  // string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
