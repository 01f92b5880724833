/*
 * Stores and reads SRTQueryEntity rows keyed by srtId and filtered by userId, on top of a Room
 * database. The constructor prepares three reusable statements: insert-or-replace,
 * update-or-replace and delete-by-user. Each write runs inside its own transaction. queryById maps
 * rows straight to SRTQueryEntity objects. queryListById wraps each row in an SRTEntity together
 * with the ConfigSRTBean rows whose srtId matches, using two passes over one cursor around a
 * batched child lookup, all in one transaction.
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

import com.pelbero.obsbot.database.entity.ConfigSRTBean;
import com.pelbero.obsbot.database.entity.SRTEntity;
import com.pelbero.obsbot.database.entity.SRTQueryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SRTQueryEntityDao_Impl implements SRTQueryEntityDao {
  // Database that owns every transaction and query here; the adapters and shared statement built
  // in the constructor are bound to it.
  private final RoomDatabase __db;

  // Reusable insert statement; binds an entity's six fields in the column order of its SQL.
  private final EntityInsertionAdapter<SRTQueryEntity> __insertionAdapterOfSRTQueryEntity;

  // Reusable update statement; binds the same six fields, then srtId a second time for the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<SRTQueryEntity> __updateAdapterOfSRTQueryEntity;

  // Compiled once and handed out per call through acquire and release, so repeated deletes reuse
  // one statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SRTQueryEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSRTQueryEntity = new EntityInsertionAdapter<SRTQueryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an srtId of 0 as NULL, so an entity whose id is still 0 is written
        // without an explicit key value. OR REPLACE means a row that clashes on a unique key is
        // removed and replaced instead of failing.
        return "INSERT OR REPLACE INTO `SRTQueryEntity` (`srtId`,`srt_open_permission`,`srt_open_state`,`open_pattern`,`userId`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SRTQueryEntity value) {
        stmt.bindLong(1, value.getSrtId());
        final int _tmp;
        // Booleans are stored as integers, 1 for true and 0 for false; the read paths treat any
        // nonzero value as true.
        _tmp = value.isSrt_open_permission() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSrt_open_state() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        // Null strings are bound as SQL NULL explicitly rather than passed to bindString.
        if (value.getOpen_pattern() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOpen_pattern());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        stmt.bindLong(6, value.getTimestamp());
      }
    };
    this.__updateAdapterOfSRTQueryEntity = new EntityDeletionOrUpdateAdapter<SRTQueryEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 6 rewrite every column from the entity, not just changed fields;
        // parameter 7 selects the row to change.
        return "UPDATE OR REPLACE `SRTQueryEntity` SET `srtId` = ?,`srt_open_permission` = ?,`srt_open_state` = ?,`open_pattern` = ?,`userId` = ?,`timestamp` = ? WHERE `srtId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SRTQueryEntity value) {
        stmt.bindLong(1, value.getSrtId());
        final int _tmp;
        _tmp = value.isSrt_open_permission() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSrt_open_state() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getOpen_pattern() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOpen_pattern());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        stmt.bindLong(6, value.getTimestamp());
        // srtId is bound both as the new value and as the match key, so the row keeps its id; an
        // entity whose srtId matches no row changes nothing.
        stmt.bindLong(7, value.getSrtId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL equality never matches NULL, so delete(null) removes no rows.
        final String _query = "DELETE FROM SRTQueryEntity WHERE userId=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SRTQueryEntity queryEntity) {
    // The single insert runs inside a transaction that commits only once setTransactionSuccessful
    // is reached; an exception rolls it back in endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      final long _result = __insertionAdapterOfSRTQueryEntity.insertAndReturnId(queryEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SRTQueryEntity... entityArr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the statement once per entity and sums the rows changed, so two
      // existing entities yield 2 and an empty array yields 0.
      _total += __updateAdapterOfSRTQueryEntity.handleMultiple(entityArr);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String userId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts. It is released only after
    // endTransaction, so it is never handed back while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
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

  @Override
  public List<SRTQueryEntity> queryById(final String userId) {
    // A null userId binds NULL, which equality never matches, so the result is then an empty list.
    final String _sql = "SELECT * FROM SRTQueryEntity where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without an explicit transaction because only one query is issued.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by name because SELECT * fixes no column order; a missing column
      // throws instead of returning -1.
      final int _cursorIndexOfSrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "srtId");
      final int _cursorIndexOfSrtOpenPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "srt_open_permission");
      final int _cursorIndexOfSrtOpenState = CursorUtil.getColumnIndexOrThrow(_cursor, "srt_open_state");
      final int _cursorIndexOfOpenPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "open_pattern");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Sized from the row count; an unmatched user gives an empty list, never null.
      final List<SRTQueryEntity> _result = new ArrayList<SRTQueryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SRTQueryEntity _item;
        _item = new SRTQueryEntity();
        _item.setSrtId(_cursor.getLong(_cursorIndexOfSrtId));
        final boolean _tmpSrt_open_permission;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSrtOpenPermission);
        _tmpSrt_open_permission = _tmp != 0;
        _item.setSrt_open_permission(_tmpSrt_open_permission);
        final boolean _tmpSrt_open_state;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSrtOpenState);
        _tmpSrt_open_state = _tmp_1 != 0;
        _item.setSrt_open_state(_tmpSrt_open_state);
        final String _tmpOpen_pattern;
        if (_cursor.isNull(_cursorIndexOfOpenPattern)) {
          _tmpOpen_pattern = null;
        } else {
          _tmpOpen_pattern = _cursor.getString(_cursorIndexOfOpenPattern);
        }
        _item.setOpen_pattern(_tmpOpen_pattern);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query object are released on every exit path, including
      // exceptions thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SRTEntity> queryListById(final String userId) {
    final String _sql = "SELECT * FROM SRTQueryEntity where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // The transaction spans the parent query and the child lookup so both read the same data. It
    // is marked successful only after the result list is built.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfSrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "srtId");
        final int _cursorIndexOfSrtOpenPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "srt_open_permission");
        final int _cursorIndexOfSrtOpenState = CursorUtil.getColumnIndexOrThrow(_cursor, "srt_open_state");
        final int _cursorIndexOfOpenPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "open_pattern");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        // First pass: one empty list per distinct non-null srtId, keyed by that id. For rows with
        // srtId 5, 5 and 7, the map ends with keys 5 and 7, and both rows with 5 later share the
        // same list object.
        final LongSparseArray<ArrayList<ConfigSRTBean>> _collectionConfigSRTList = new LongSparseArray<ArrayList<ConfigSRTBean>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfSrtId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfSrtId);
            ArrayList<ConfigSRTBean> _tmpRelation = _collectionConfigSRTList.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<ConfigSRTBean>();
              _collectionConfigSRTList.put(_tmpKey, _tmpRelation);
            }
          }
        }
        // Rewinds to before the first row, since the first pass left the cursor at the end;
        // without it the second loop would add nothing.
        _cursor.moveToPosition(-1);
        // Fills the lists already in the map in place; the map's keys stay unchanged.
        __fetchRelationshipConfigSRTBeanAscomRemoObsbotDatabaseEntityConfigSRTBean(_collectionConfigSRTList);
        final List<SRTEntity> _result = new ArrayList<SRTEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SRTQueryEntity _tmpSrtQueryResponse;
          // Only a row whose six columns are all NULL yields a null SRTQueryEntity; any non-null
          // column builds a full entity.
          if (_cursor.isNull(_cursorIndexOfSrtId) && _cursor.isNull(_cursorIndexOfSrtOpenPermission) && _cursor.isNull(_cursorIndexOfSrtOpenState) && _cursor.isNull(_cursorIndexOfOpenPattern) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmpSrtQueryResponse = null;
          } else {
            _tmpSrtQueryResponse = new SRTQueryEntity();
            _tmpSrtQueryResponse.setSrtId(_cursor.getLong(_cursorIndexOfSrtId));
            final boolean _tmpSrt_open_permission;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSrtOpenPermission);
            _tmpSrt_open_permission = _tmp != 0;
            _tmpSrtQueryResponse.setSrt_open_permission(_tmpSrt_open_permission);
            final boolean _tmpSrt_open_state;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSrtOpenState);
            _tmpSrt_open_state = _tmp_1 != 0;
            _tmpSrtQueryResponse.setSrt_open_state(_tmpSrt_open_state);
            final String _tmpOpen_pattern;
            if (_cursor.isNull(_cursorIndexOfOpenPattern)) {
              _tmpOpen_pattern = null;
            } else {
              _tmpOpen_pattern = _cursor.getString(_cursorIndexOfOpenPattern);
            }
            _tmpSrtQueryResponse.setOpen_pattern(_tmpOpen_pattern);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _tmpSrtQueryResponse.setUserId(_tmpUserId);
            _tmpSrtQueryResponse.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
          }
          final ArrayList<ConfigSRTBean> _tmpConfigSRTListCollection;
          // Looks up the list filled by the child fetch; a NULL srtId has no entry in the map.
          if (!_cursor.isNull(_cursorIndexOfSrtId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSrtId);
            _tmpConfigSRTListCollection = _collectionConfigSRTList.get(_tmpKey_1);
          } else {
            _tmpConfigSRTListCollection = null;
          }
          final ArrayList<ConfigSRTBean> _tmpConfigSRTList;
          // Every SRTEntity gets a non-null list, empty when no ConfigSRTBean row matched.
          if (_tmpConfigSRTListCollection != null) {
            _tmpConfigSRTList = _tmpConfigSRTListCollection;
          } else {
            _tmpConfigSRTList = new ArrayList<ConfigSRTBean>();
          }
          final SRTEntity _item;
          _item = new SRTEntity();
          _item.setSrtQueryResponse(_tmpSrtQueryResponse);
          _item.setConfigSRTList(_tmpConfigSRTList);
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

  // For each key in the map, appends the ConfigSRTBean rows whose srtId equals that key to the
  // key's list.
  private void __fetchRelationshipConfigSRTBeanAscomRemoObsbotDatabaseEntityConfigSRTBean(
      final LongSparseArray<ArrayList<ConfigSRTBean>> _map) {
    // Nothing to look up. This also keeps the chunked recursion from issuing a query with an empty
    // IN list.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement's bind parameters, so they are copied into chunks of at most
    // MAX_BIND_PARAMETER_CNT, each fetched by a recursive call. Chunks hold the same list objects
    // as _map, so rows appended there show up in the caller's map. With a limit L and 2L+1 keys
    // this makes three calls: two full chunks and one holding a single key.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Split map into smaller fetch chunks.
      LongSparseArray<ArrayList<ConfigSRTBean>> _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched and a fresh map started; the counter resets so the next chunk
        // fills from zero.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipConfigSRTBeanAscomRemoObsbotDatabaseEntityConfigSRTBean(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the leftover partial chunk. When the key count is an exact multiple of the limit,
      // this is skipped because the loop already sent the last chunk.
      if (_tmpIndex > 0) {
        __fetchRelationshipConfigSRTBeanAscomRemoObsbotDatabaseEntityConfigSRTBean(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly so the mapping below can read them by fixed positions 0 to 15
    // in this order.
    _stringBuilder.append("SELECT `entityId`,`srtId`,`user_id`,`id`,`pattern`,`local_ip`,`target_ip`,`port`,`stream_id`,`delay`,`encode_state`,`password`,`encode_algorithm`,`stream_name`,`caller_chosen_flag`,`latest_update_timestamp` FROM `ConfigSRTBean` WHERE `srtId` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key, comma separated; for example, three keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's ascending key order, one parameter per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "srtId");
      // Without a srtId column no child row could be matched to a parent, so the lists are left as
      // they are.
      if (_itemKeyIndex == -1) {
        // cursor does not have the child's key column -> ignore
        return;
      }
      // Each child row is appended to the list for its srtId; rows with a NULL srtId or with a key
      // not in this map are skipped.
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<ConfigSRTBean> _tmpRelation_1 = _map.get(_tmpKey_1);
          if (_tmpRelation_1 != null) {
            final ConfigSRTBean _item_1;
            _item_1 = new ConfigSRTBean();
            // Positions follow the SELECT list above: 0 is entityId and 1 is srtId, up through 15
            // for latest_update_timestamp. Reordering that list would break these reads.
            _item_1.setEntityId(_cursor.getLong(0));
            _item_1.setSrtId(_cursor.getLong(1));
            final String _tmpUser_id;
            if (_cursor.isNull(2)) {
              _tmpUser_id = null;
            } else {
              _tmpUser_id = _cursor.getString(2);
            }
            _item_1.setUser_id(_tmpUser_id);
            _item_1.setId(_cursor.getInt(3));
            final String _tmpPattern;
            if (_cursor.isNull(4)) {
              _tmpPattern = null;
            } else {
              _tmpPattern = _cursor.getString(4);
            }
            _item_1.setPattern(_tmpPattern);
            final String _tmpLocal_ip;
            if (_cursor.isNull(5)) {
              _tmpLocal_ip = null;
            } else {
              _tmpLocal_ip = _cursor.getString(5);
            }
            _item_1.setLocal_ip(_tmpLocal_ip);
            final String _tmpTarget_ip;
            if (_cursor.isNull(6)) {
              _tmpTarget_ip = null;
            } else {
              _tmpTarget_ip = _cursor.getString(6);
            }
            _item_1.setTarget_ip(_tmpTarget_ip);
            final String _tmpPort;
            if (_cursor.isNull(7)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getString(7);
            }
            _item_1.setPort(_tmpPort);
            final String _tmpStream_id;
            if (_cursor.isNull(8)) {
              _tmpStream_id = null;
            } else {
              _tmpStream_id = _cursor.getString(8);
            }
            _item_1.setStream_id(_tmpStream_id);
            _item_1.setDelay(_cursor.getInt(9));
            final boolean _tmpEncode_state;
            final int _tmp;
            // Flag columns stored as integers become true for any nonzero value.
            _tmp = _cursor.getInt(10);
            _tmpEncode_state = _tmp != 0;
            _item_1.setEncode_state(_tmpEncode_state);
            final String _tmpPassword;
            if (_cursor.isNull(11)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(11);
            }
            _item_1.setPassword(_tmpPassword);
            final String _tmpEncode_algorithm;
            if (_cursor.isNull(12)) {
              _tmpEncode_algorithm = null;
            } else {
              _tmpEncode_algorithm = _cursor.getString(12);
            }
            _item_1.setEncode_algorithm(_tmpEncode_algorithm);
            final String _tmpStream_name;
            if (_cursor.isNull(13)) {
              _tmpStream_name = null;
            } else {
              _tmpStream_name = _cursor.getString(13);
            }
            _item_1.setStream_name(_tmpStream_name);
            final boolean _tmpCaller_chosen_flag;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(14);
            _tmpCaller_chosen_flag = _tmp_1 != 0;
            _item_1.setCaller_chosen_flag(_tmpCaller_chosen_flag);
            _item_1.setLatest_update_timestamp(_cursor.getLong(15));
            _tmpRelation_1.add(_item_1);
          }
        }
      }
    } finally {
      // Closed in finally so the cursor is freed even when mapping a row throws.
      _cursor.close();
    }
  }

  // The empty list means no type converters are required; every field here is read and bound as an
  // integer or text value.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
