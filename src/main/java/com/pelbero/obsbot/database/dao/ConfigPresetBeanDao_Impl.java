/*
 * Implements ConfigPresetBeanDao over a Room database for the ConfigPresetBean table. insertList
 * writes a batch with insert-or-replace, deleteById removes every row with a given userId, and
 * queryListById reads those rows back into beans. The constructor builds the insert adapter and
 * the delete statement once, and the methods reuse them. The positional bindings in the insert and
 * the column names read by the query must both match the table's columns, so adding or renaming a
 * column means changing all of them together.
 */
package com.pelbero.obsbot.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelbero.obsbot.database.entity.ConfigPresetBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigPresetBeanDao_Impl implements ConfigPresetBeanDao {
  // Database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Binds one bean per row into the insert-or-replace statement and is reused for every insertList
  // call.
  private final EntityInsertionAdapter<ConfigPresetBean> __insertionAdapterOfConfigPresetBean;

  // One compiled delete statement, borrowed and returned on each deleteById call instead of being
  // recompiled.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ConfigPresetBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigPresetBean = new EntityInsertionAdapter<ConfigPresetBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL in place of an entityId of 0, so entityId 0 reaches the table as
        // NULL while entityId 7 is sent as 7. With OR REPLACE, a row that clashes with an existing
        // row on a unique key replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `ConfigPresetBean` (`entityId`,`srtId`,`userId`,`id`,`name`,`pattern_no`,`shutter_speed`,`iso`,`ev`,`color_temperature`,`sharpness`,`contrast`,`saturation`,`hue`,`brightness`,`mirrorData`,`hdrData`,`autoExposure`,`target_autoExposure`,`whiteBalance`,`flickerFree`,`styleData`,`trackingSpeed`,`trackingMode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigPresetBean value) {
        // Parameter indexes start at 1 and follow the column order in the query above; the
        // entityId at index 1 passes through the nullif.
        stmt.bindLong(1, value.getEntityId());
        stmt.bindLong(2, value.getSrtId());
        // Absent nullable strings are bound as SQL NULL instead of being passed to bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        stmt.bindLong(4, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPattern_no() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPattern_no());
        }
        stmt.bindLong(7, value.getShutter_speed());
        stmt.bindLong(8, value.getIso());
        stmt.bindLong(9, value.getEv());
        stmt.bindLong(10, value.getColor_temperature());
        stmt.bindLong(11, value.getSharpness());
        stmt.bindLong(12, value.getContrast());
        stmt.bindLong(13, value.getSaturation());
        stmt.bindLong(14, value.getHue());
        stmt.bindLong(15, value.getBrightness());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; queryListById reads any nonzero value
        // back as true.
        _tmp = value.getMirrorData() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHdrData() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getAutoExposure() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getTarget_autoExposure() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        // Positions 21 to 24 fill the last integer columns; the 24 placeholders in the query must
        // match these 24 bindings.
        stmt.bindLong(20, value.getWhiteBalance());
        stmt.bindLong(21, value.getFlickerFree());
        stmt.bindLong(22, value.getStyleData());
        stmt.bindLong(23, value.getTrackingSpeed());
        stmt.bindLong(24, value.getTrackingMode());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by userId, not by id. A null userId is bound as NULL, and userId=NULL matches no
        // row in SQL, so nothing is deleted.
        final String _query = "DELETE FROM ConfigPresetBean WHERE userId=?";
        return _query;
      }
    };
  }

  // Empty because every column binds as a string, an integer or a boolean, so no type converters
  // are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertList(final List<ConfigPresetBean> list) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. Either every row is written, or an insert throws,
    // setTransactionSuccessful is skipped, and endTransaction rolls all of them back. An empty
    // list writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfigPresetBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement, which must be handed back with release in the finally block
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Binding happens before the transaction opens; only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, for example 3 when three presets share the userId, or
      // 0 when none match.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is free for the next call even when the
      // delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<ConfigPresetBean> queryListById(final String userId) {
    // SQLite table names are case-insensitive, so configpresetbean names the same table the insert
    // writes as ConfigPresetBean.
    final String _sql = "SELECT * FROM configpresetbean where userId=?";
    // Takes a pooled query with room for one argument; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId is bound as NULL, and userId=NULL is never true, so the result is an empty
    // list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. Each lookup throws if its column is
      // missing, so a table without one of these names fails here instead of reading the wrong
      // data.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfSrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "srtId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPatternNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern_no");
      final int _cursorIndexOfShutterSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "shutter_speed");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfEv = CursorUtil.getColumnIndexOrThrow(_cursor, "ev");
      final int _cursorIndexOfColorTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "color_temperature");
      final int _cursorIndexOfSharpness = CursorUtil.getColumnIndexOrThrow(_cursor, "sharpness");
      final int _cursorIndexOfContrast = CursorUtil.getColumnIndexOrThrow(_cursor, "contrast");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
      final int _cursorIndexOfMirrorData = CursorUtil.getColumnIndexOrThrow(_cursor, "mirrorData");
      final int _cursorIndexOfHdrData = CursorUtil.getColumnIndexOrThrow(_cursor, "hdrData");
      final int _cursorIndexOfAutoExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "autoExposure");
      final int _cursorIndexOfTargetAutoExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "target_autoExposure");
      final int _cursorIndexOfWhiteBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteBalance");
      final int _cursorIndexOfFlickerFree = CursorUtil.getColumnIndexOrThrow(_cursor, "flickerFree");
      final int _cursorIndexOfStyleData = CursorUtil.getColumnIndexOrThrow(_cursor, "styleData");
      final int _cursorIndexOfTrackingSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingSpeed");
      final int _cursorIndexOfTrackingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingMode");
      // Sized to the row count up front; with no matching rows the loop never runs and an empty
      // list is returned.
      final List<ConfigPresetBean> _result = new ArrayList<ConfigPresetBean>(_cursor.getCount());
      // Builds one new bean per row and copies each column into it through its setter.
      while(_cursor.moveToNext()) {
        final ConfigPresetBean _item;
        _item = new ConfigPresetBean();
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        _item.setEntityId(_tmpEntityId);
        final long _tmpSrtId;
        _tmpSrtId = _cursor.getLong(_cursorIndexOfSrtId);
        _item.setSrtId(_tmpSrtId);
        final String _tmpUserId;
        // Nullable text columns are checked with isNull, so an absent value becomes null in the
        // bean.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPattern_no;
        if (_cursor.isNull(_cursorIndexOfPatternNo)) {
          _tmpPattern_no = null;
        } else {
          _tmpPattern_no = _cursor.getString(_cursorIndexOfPatternNo);
        }
        _item.setPattern_no(_tmpPattern_no);
        final int _tmpShutter_speed;
        _tmpShutter_speed = _cursor.getInt(_cursorIndexOfShutterSpeed);
        _item.setShutter_speed(_tmpShutter_speed);
        final int _tmpIso;
        _tmpIso = _cursor.getInt(_cursorIndexOfIso);
        _item.setIso(_tmpIso);
        final int _tmpEv;
        _tmpEv = _cursor.getInt(_cursorIndexOfEv);
        _item.setEv(_tmpEv);
        final int _tmpColor_temperature;
        _tmpColor_temperature = _cursor.getInt(_cursorIndexOfColorTemperature);
        _item.setColor_temperature(_tmpColor_temperature);
        final int _tmpSharpness;
        _tmpSharpness = _cursor.getInt(_cursorIndexOfSharpness);
        _item.setSharpness(_tmpSharpness);
        final int _tmpContrast;
        _tmpContrast = _cursor.getInt(_cursorIndexOfContrast);
        _item.setContrast(_tmpContrast);
        final int _tmpSaturation;
        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
        _item.setSaturation(_tmpSaturation);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
        _item.setHue(_tmpHue);
        final int _tmpBrightness;
        _tmpBrightness = _cursor.getInt(_cursorIndexOfBrightness);
        _item.setBrightness(_tmpBrightness);
        final boolean _tmpMirrorData;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMirrorData);
        // Any nonzero stored value becomes true, so 1 gives true and 0 gives false, matching how
        // the insert writes booleans.
        _tmpMirrorData = _tmp != 0;
        _item.setMirrorData(_tmpMirrorData);
        final boolean _tmpHdrData;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHdrData);
        _tmpHdrData = _tmp_1 != 0;
        _item.setHdrData(_tmpHdrData);
        final boolean _tmpAutoExposure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoExposure);
        _tmpAutoExposure = _tmp_2 != 0;
        _item.setAutoExposure(_tmpAutoExposure);
        final boolean _tmpTarget_autoExposure;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTargetAutoExposure);
        _tmpTarget_autoExposure = _tmp_3 != 0;
        _item.setTarget_autoExposure(_tmpTarget_autoExposure);
        final int _tmpWhiteBalance;
        _tmpWhiteBalance = _cursor.getInt(_cursorIndexOfWhiteBalance);
        _item.setWhiteBalance(_tmpWhiteBalance);
        final int _tmpFlickerFree;
        _tmpFlickerFree = _cursor.getInt(_cursorIndexOfFlickerFree);
        _item.setFlickerFree(_tmpFlickerFree);
        final int _tmpStyleData;
        _tmpStyleData = _cursor.getInt(_cursorIndexOfStyleData);
        _item.setStyleData(_tmpStyleData);
        final int _tmpTrackingSpeed;
        _tmpTrackingSpeed = _cursor.getInt(_cursorIndexOfTrackingSpeed);
        _item.setTrackingSpeed(_tmpTrackingSpeed);
        final int _tmpTrackingMode;
        _tmpTrackingMode = _cursor.getInt(_cursorIndexOfTrackingMode);
        _item.setTrackingMode(_tmpTrackingMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
