/*
 * Implements the Room database for recognition records, backed by the single table recognize_table
 * at schema version 2. createOpenHelper builds a RoomOpenHelper delegate that creates, drops,
 * opens and validates that table, and hands it to the configured SQLite helper factory. The open
 * callback stores the live database in mDatabase and starts the invalidation tracker, which
 * watches only recognize_table. recognizeDao lazily builds one RecognizeDao_Impl bound to this
 * database, and clearAllTables empties the table and then compacts the file.
 */
package com.zaldetia.tobaccoidentification.model.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zaldetia.tobaccoidentification.model.database.dao.RecognizeDao;
import com.zaldetia.tobaccoidentification.model.database.dao.RecognizeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile RecognizeDao _recognizeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version; the identity hash written into
    // room_master_table below must equal the first string passed after the delegate, or Room
    // treats the stored schema as changed when it opens the database.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must stay in step with validateMigration and
        // with the DAO's insert and read code, which all address the same 13 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recognize_table` (`id` TEXT NOT NULL, `cellPhone` TEXT NOT NULL, `createDate` TEXT NOT NULL, `predictValue` TEXT NOT NULL, `qxImageUrl` TEXT, `imageUrl` TEXT, `category` TEXT NOT NULL, `part` TEXT NOT NULL, `cityName` TEXT, `weather` TEXT NOT NULL, `location` TEXT, `predictValueText` TEXT NOT NULL, `realPath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper reads back on later opens; INSERT OR
        // REPLACE keeps a single row however often the tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4a339ebc4457de8f23b12a9f44e7d80c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `recognize_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The null check skips the loop when there is no callback list.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before any callback runs, so all
        // of them see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration steps; DBUtil removes FTS sync triggers from the database.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected schema of recognize_table with the one found on disk
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 13 fits the 13 columns. In each Column the third argument is the NOT NULL flag
        // and the fourth the primary-key position, so only id has 1; a column whose nullability
        // differs on disk, such as weather stored as nullable, makes equals fail.
        final HashMap<String, TableInfo.Column> _columnsRecognizeTable = new HashMap<String, TableInfo.Column>(13);
        _columnsRecognizeTable.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsRecognizeTable.put("cellPhone", new TableInfo.Column("cellPhone", "TEXT", true, 0));
        _columnsRecognizeTable.put("createDate", new TableInfo.Column("createDate", "TEXT", true, 0));
        _columnsRecognizeTable.put("predictValue", new TableInfo.Column("predictValue", "TEXT", true, 0));
        _columnsRecognizeTable.put("qxImageUrl", new TableInfo.Column("qxImageUrl", "TEXT", false, 0));
        _columnsRecognizeTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsRecognizeTable.put("category", new TableInfo.Column("category", "TEXT", true, 0));
        _columnsRecognizeTable.put("part", new TableInfo.Column("part", "TEXT", true, 0));
        _columnsRecognizeTable.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0));
        _columnsRecognizeTable.put("weather", new TableInfo.Column("weather", "TEXT", true, 0));
        _columnsRecognizeTable.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsRecognizeTable.put("predictValueText", new TableInfo.Column("predictValueText", "TEXT", true, 0));
        _columnsRecognizeTable.put("realPath", new TableInfo.Column("realPath", "TEXT", false, 0));
        // No foreign keys or indices are expected, so an index that exists only on disk also fails
        // the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecognizeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecognizeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecognizeTable = new TableInfo("recognize_table", _columnsRecognizeTable, _foreignKeysRecognizeTable, _indicesRecognizeTable);
        final TableInfo _existingRecognizeTable = TableInfo.read(_db, "recognize_table");
        // On a mismatch the exception text prints both schemas, which shows the differing column.
        if (! _infoRecognizeTable.equals(_existingRecognizeTable)) {
          throw new IllegalStateException("Migration didn't properly handle recognize_table(com.zaldetia.tobaccoidentification.model.RecognizeBO).\n"
                  + " Expected:\n" + _infoRecognizeTable + "\n"
                  + " Found:\n" + _existingRecognizeTable);
        }
      }
    }, "4a339ebc4457de8f23b12a9f44e7d80c", "93c40668e317feab6cba57a31f3a7769");
    // The database file name comes from the configuration; the open callback built above drives
    // table creation, migration checks and onOpen.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables or views, so only recognize_table is
    // observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recognize_table");
  }

  @Override
  public void clearAllTables() {
    // Unless main-thread queries are allowed, this throws on the main thread, because the delete
    // and VACUUM below do disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; if it throws, endTransaction in finally rolls it back
      // while the checkpoint still runs.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recognize_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint copies logged pages into the main file before VACUUM rebuilds it;
      // the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecognizeDao recognizeDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock once it is set,
    // and the second check inside the lock keeps two threads from each building a DAO.
    if (_recognizeDao != null) {
      return _recognizeDao;
    } else {
      synchronized(this) {
        if(_recognizeDao == null) {
          _recognizeDao = new RecognizeDao_Impl(this);
        }
        return _recognizeDao;
      }
    }
  }
}
