/*
 * Implements RecognizeDao against recognize_table through Room, turning RecognizeBO objects into
 * SQL rows and back. The constructor prepares two reusable pieces tied to the shared RoomDatabase:
 * an insertion adapter that binds all 13 columns of an entity, and a shared delete statement keyed
 * on id. insertRecorder and deleteItem each wrap their write in a database transaction, while
 * getAllItems runs a plain query and maps each cursor row to a new RecognizeBO. Column order is
 * the contract between the insert, the binding indexes and the read constructor.
 */
package com.zaldetia.tobaccoidentification.model.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaldetia.tobaccoidentification.model.RecognizeBO;

import java.util.ArrayList;
import java.util.List;

public final class RecognizeDao_Impl implements RecognizeDao {
  /**
   * Shared database handle used for transactions and queries, and by both prepared statements.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<RecognizeBO> __insertionAdapterOfRecognizeBO;

  public final SharedSQLiteStatement __preparedStmtOfDeleteItem;

  public RecognizeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its statement from createQuery and reuses it for each insert on this
    // database.
    this.__insertionAdapterOfRecognizeBO = new EntityInsertionAdapter<RecognizeBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an entity whose id already exists overwrites that row instead of
        // failing; inserting id "7" twice leaves one row holding the second set of values.
        return "INSERT OR REPLACE INTO `recognize_table`(`id`,`cellPhone`,`createDate`,`predictValue`,`qxImageUrl`,`imageUrl`,`category`,`part`,`cityName`,`weather`,`location`,`predictValueText`,`realPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecognizeBO value) {
        // Each getter binds to the placeholder at the same position as its column above, 1 for id
        // through 13 for realPath. Nulls are bound as SQL NULL; for a NOT NULL column such as id
        // or weather SQLite then rejects the row, since the table declares no defaults to fall
        // back on.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCellPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCellPhone());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreateDate());
        }
        if (value.getPredictValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPredictValue());
        }
        if (value.getQxImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQxImageUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategory());
        }
        if (value.getPart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPart());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCityName());
        }
        if (value.getWeather() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWeather());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocation());
        }
        if (value.getPredictValueText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPredictValueText());
        }
        if (value.getRealPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRealPath());
        }
      }
    };
    // A SharedSQLiteStatement hands out one compiled statement at a time; callers must release it
    // after use so it can be reused.
    this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from recognize_table where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertRecorder(RecognizeBO recognizeBO) {
    // The transaction makes the insert all-or-nothing: setTransactionSuccessful is reached only if
    // insert does not throw, and otherwise endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecognizeBO.insert(recognizeBO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(String id) {
    // acquire hands out the shared compiled statement, so the matching release in finally is
    // required even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItem.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and id=NULL is never true in SQL, so nothing is deleted; an id with no
    // row likewise deletes zero rows without error.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after the transaction ends, so the statement is not handed to another caller
      // while it is still in use.
      __preparedStmtOfDeleteItem.release(_stmt);
    }
  }

  @Override
  public List<RecognizeBO> getAllItems() {
    // id is TEXT, so descending order follows string comparison: ids "9", "10" and "100" come back
    // as "9", "100", "10".
    final String _sql = "select * from recognize_table order by id desc";
    // The query takes no bind arguments; the pooled RoomSQLiteQuery is given back by release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once before the loop; a missing column throws rather than
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCellPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellPhone");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfPredictValue = CursorUtil.getColumnIndexOrThrow(_cursor, "predictValue");
      final int _cursorIndexOfQxImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qxImageUrl");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPredictValueText = CursorUtil.getColumnIndexOrThrow(_cursor, "predictValueText");
      final int _cursorIndexOfRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "realPath");
      // The list is presized to the row count; an empty table returns an empty list, never null.
      final List<RecognizeBO> _result = new ArrayList<RecognizeBO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecognizeBO _item;
        // getString returns null for SQL NULL, so nullable columns such as qxImageUrl or realPath
        // can reach the constructor as null.
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpCellPhone = _cursor.getString(_cursorIndexOfCellPhone);
        final String _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        final String _tmpPredictValue = _cursor.getString(_cursorIndexOfPredictValue);
        final String _tmpQxImageUrl = _cursor.getString(_cursorIndexOfQxImageUrl);
        final String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpPart = _cursor.getString(_cursorIndexOfPart);
        final String _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        final String _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        final String _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final String _tmpPredictValueText = _cursor.getString(_cursorIndexOfPredictValueText);
        final String _tmpRealPath = _cursor.getString(_cursorIndexOfRealPath);
        // The arguments follow the column order of the insert.
        _item = new RecognizeBO(_tmpId,_tmpCellPhone,_tmpCreateDate,_tmpPredictValue,_tmpQxImageUrl,_tmpImageUrl,_tmpCategory,_tmpPart,_tmpCityName,_tmpWeather,_tmpLocation,_tmpPredictValueText,_tmpRealPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
