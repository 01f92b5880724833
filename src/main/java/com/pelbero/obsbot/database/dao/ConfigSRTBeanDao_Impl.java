/*
 * Stores and reads ConfigSRTBean objects in an SQLite table through Room, mapping each field to
 * one column and back. The constructor builds four reusable statement holders: an upsert insert,
 * an update keyed on entityId, and two deletes. Each public write method runs them inside its own
 * transaction, which commits only if the statement finishes without throwing. queryAll runs a
 * plain SELECT and rebuilds every row as a new bean, finding columns by name. Booleans are stored
 * as 1/0 and nullable strings as SQL NULL, so the bind order and conversions on write must match
 * the read side.
 */
package com.pelbero.obsbot.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelbero.obsbot.database.entity.ConfigSRTBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings( { "unchecked", "deprecation" })
public final class ConfigSRTBeanDao_Impl implements ConfigSRTBeanDao {
  // Every adapter and statement below is tied to this database, and each public method checks the
  // transaction state on it before doing any work.
  private final RoomDatabase __db;

  // Because the query uses INSERT OR REPLACE, a row that collides on the key or a unique
  // constraint is deleted and replaced instead of the insert failing.
  private final EntityInsertionAdapter<ConfigSRTBean> __insertionAdapterOfConfigSRTBean;

  // Matches rows by entityId, which is bound as the last parameter.
  private final EntityDeletionOrUpdateAdapter<ConfigSRTBean> __updateAdapterOfConfigSRTBean;

  // Despite its name, this statement deletes by user_id, so one call can remove several rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Removes at most the row whose entityId equals the bound value.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ConfigSRTBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigSRTBean = new EntityInsertionAdapter<ConfigSRTBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 for entityId, so a bean with entityId 0 lets
        // SQLite assign a new key. A nonzero entityId is written as given and, with OR REPLACE,
        // overwrites the row already holding it.
        return "INSERT OR REPLACE INTO `ConfigSRTBean` (`entityId`,`srtId`,`user_id`,`id`,`pattern`,`local_ip`,`target_ip`,`port`,`stream_id`,`delay`,`encode_state`,`password`,`encode_algorithm`,`stream_name`,`caller_chosen_flag`,`latest_update_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigSRTBean value) {
        // Parameter indexes are 1-based and must follow the column list above exactly. Reordering
        // either one stores values in the wrong columns without any error.
        stmt.bindLong(1, value.getEntityId());
        stmt.bindLong(2, value.getSrtId());
        // Nullable strings are bound with bindNull explicitly, because Android's bindString
        // rejects a null value.
        if (value.getUser_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_id());
        }
        stmt.bindLong(4, value.getId());
        if (value.getPattern() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPattern());
        }
        if (value.getLocal_ip() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocal_ip());
        }
        if (value.getTarget_ip() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTarget_ip());
        }
        if (value.getPort() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPort());
        }
        if (value.getStream_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStream_id());
        }
        stmt.bindLong(10, value.getDelay());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. queryAll reads any
        // nonzero value back as true.
        _tmp = value.getEncode_state() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getPassword() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPassword());
        }
        if (value.getEncode_algorithm() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEncode_algorithm());
        }
        if (value.getStream_name() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStream_name());
        }
        final int _tmp_1;
        _tmp_1 = value.getCaller_chosen_flag() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        stmt.bindLong(16, value.getLatest_update_timestamp());
      }
    };
    this.__updateAdapterOfConfigSRTBean = new EntityDeletionOrUpdateAdapter<ConfigSRTBean>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values collide with a unique constraint on
        // another row, that row is deleted instead of the update failing. entityId is also set, to
        // the same value used in the WHERE clause.
        return "UPDATE OR REPLACE `ConfigSRTBean` SET `entityId` = ?,`srtId` = ?,`user_id` = ?,`id` = ?,`pattern` = ?,`local_ip` = ?,`target_ip` = ?,`port` = ?,`stream_id` = ?,`delay` = ?,`encode_state` = ?,`password` = ?,`encode_algorithm` = ?,`stream_name` = ?,`caller_chosen_flag` = ?,`latest_update_timestamp` = ? WHERE `entityId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigSRTBean value) {
        // Parameters 1 to 16 are bound in the same order as in the insert adapter; only parameter
        // 17 is extra.
        stmt.bindLong(1, value.getEntityId());
        stmt.bindLong(2, value.getSrtId());
        if (value.getUser_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_id());
        }
        stmt.bindLong(4, value.getId());
        if (value.getPattern() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPattern());
        }
        if (value.getLocal_ip() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocal_ip());
        }
        if (value.getTarget_ip() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTarget_ip());
        }
        if (value.getPort() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPort());
        }
        if (value.getStream_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStream_id());
        }
        stmt.bindLong(10, value.getDelay());
        final int _tmp;
        _tmp = value.getEncode_state() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getPassword() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPassword());
        }
        if (value.getEncode_algorithm() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEncode_algorithm());
        }
        if (value.getStream_name() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStream_name());
        }
        final int _tmp_1;
        _tmp_1 = value.getCaller_chosen_flag() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        stmt.bindLong(16, value.getLatest_update_timestamp());
        // Parameter 17 feeds the WHERE clause. A bean whose entityId matches no row changes
        // nothing and adds 0 to the returned count.
        stmt.bindLong(17, value.getEntityId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ConfigSRTBean WHERE user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ConfigSRTBean WHERE entityId=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(ConfigSRTBean bean) {
    // Refuses to run this blocking call from inside a suspending transaction of this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfConfigSRTBean.insertAndReturnId(bean);
      // Marks the transaction for commit. If the adapter throws, this line is skipped and
      // endTransaction in the finally block rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(List<ConfigSRTBean> beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any bean rolls back every
      // earlier bean in it.
      __insertionAdapterOfConfigSRTBean.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUsers(ConfigSRTBean... beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per bean and adds up the affected-row counts. For
      // example, three beans of which two match existing entityIds return 2.
      int _total = __updateAdapterOfConfigSRTBean.handleMultiple(beans);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUsers(List<ConfigSRTBean> beanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs overload, but takes a list.
      int _total = __updateAdapterOfConfigSRTBean.handleMultiple(beanList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(String user_id) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a fresh one if that statement is already
    // in use. The release in the finally block hands it back for reuse even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null user_id is bound as NULL. In SQL, user_id = NULL is never true, so this call then
    // deletes nothing and returns 0.
    if (user_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, user_id);
    }
    __db.beginTransaction();
    try {
      // The result is the number of rows removed; 0 means no row matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int delete(final long entityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts, so a bind failure never opens a transaction
    // that would need ending.
    _stmt.bindLong(_argIndex, entityId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ConfigSRTBean> queryAll() {
    final String _sql = "SELECT * FROM ConfigSRTBean";
    // The query takes no arguments. The pooled statement is released in the finally block together
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it into memory first, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A column missing from the
      // table throws here instead of reading wrong data.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfSrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "srtId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfTargetIp = CursorUtil.getColumnIndexOrThrow(_cursor, "target_ip");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "delay");
      final int _cursorIndexOfEncodeState = CursorUtil.getColumnIndexOrThrow(_cursor, "encode_state");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfEncodeAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "encode_algorithm");
      final int _cursorIndexOfStreamName = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_name");
      final int _cursorIndexOfCallerChosenFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "caller_chosen_flag");
      final int _cursorIndexOfLatestUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_update_timestamp");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<ConfigSRTBean> _result = new ArrayList<ConfigSRTBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigSRTBean _item;
        _item = new ConfigSRTBean();
        _item.setEntityId(_cursor.getLong(_cursorIndexOfEntityId));
        _item.setSrtId(_cursor.getLong(_cursorIndexOfSrtId));
        final String _tmpUser_id;
        // The NULL check keeps a missing value as a Java null in the bean.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpPattern;
        if (_cursor.isNull(_cursorIndexOfPattern)) {
          _tmpPattern = null;
        } else {
          _tmpPattern = _cursor.getString(_cursorIndexOfPattern);
        }
        _item.setPattern(_tmpPattern);
        final String _tmpLocal_ip;
        if (_cursor.isNull(_cursorIndexOfLocalIp)) {
          _tmpLocal_ip = null;
        } else {
          _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        }
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpTarget_ip;
        if (_cursor.isNull(_cursorIndexOfTargetIp)) {
          _tmpTarget_ip = null;
        } else {
          _tmpTarget_ip = _cursor.getString(_cursorIndexOfTargetIp);
        }
        _item.setTarget_ip(_tmpTarget_ip);
        final String _tmpPort;
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _tmpPort = null;
        } else {
          _tmpPort = _cursor.getString(_cursorIndexOfPort);
        }
        _item.setPort(_tmpPort);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        _item.setDelay(_cursor.getInt(_cursorIndexOfDelay));
        final boolean _tmpEncode_state;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncodeState);
        // Any nonzero integer counts as true, matching the 1/0 written by the adapters.
        _tmpEncode_state = _tmp != 0;
        _item.setEncode_state(_tmpEncode_state);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final String _tmpEncode_algorithm;
        if (_cursor.isNull(_cursorIndexOfEncodeAlgorithm)) {
          _tmpEncode_algorithm = null;
        } else {
          _tmpEncode_algorithm = _cursor.getString(_cursorIndexOfEncodeAlgorithm);
        }
        _item.setEncode_algorithm(_tmpEncode_algorithm);
        final String _tmpStream_name;
        if (_cursor.isNull(_cursorIndexOfStreamName)) {
          _tmpStream_name = null;
        } else {
          _tmpStream_name = _cursor.getString(_cursorIndexOfStreamName);
        }
        _item.setStream_name(_tmpStream_name);
        final boolean _tmpCaller_chosen_flag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCallerChosenFlag);
        _tmpCaller_chosen_flag = _tmp_1 != 0;
        _item.setCaller_chosen_flag(_tmpCaller_chosen_flag);
        _item.setLatest_update_timestamp(_cursor.getLong(_cursorIndexOfLatestUpdateTimestamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled statement are freed even if building a bean throws partway through
      // the rows.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is read and written with built-in long, int,
  // boolean or String conversions, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
