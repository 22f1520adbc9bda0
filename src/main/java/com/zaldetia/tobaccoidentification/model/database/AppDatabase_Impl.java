package com.zaldetia.tobaccoidentification.model.database;

import b.a0.f0;
import b.a0.r0.e_2;
import b.a0.u;

import com.zaldetia.tobaccoidentification.model.database.dao.RecognizeDao;
import com.zaldetia.tobaccoidentification.model.database.dao.RecognizeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile RecognizeDao _recognizeDao;

  @Override
  public b.d0.a.d_2 createOpenHelper(b.a0.d_2 configuration) {
    final f0 _openCallback = new f0(configuration, new f0.a_2(2) {
      @Override
      public void createAllTables(b.d0.a.c_2 _db) {
        // The NOT NULL columns here must match the true flags in validateMigration and the columns
        // bound by the insert in RecognizeDao_Impl, or validation or inserts fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recognize_table` (`id` TEXT NOT NULL, `cellPhone` TEXT NOT NULL, `createDate` TEXT NOT NULL, `predictValue` TEXT NOT NULL, `qxImageUrl` TEXT, `imageUrl` TEXT, `category` TEXT NOT NULL, `part` TEXT NOT NULL, `cityName` TEXT, `weather` TEXT NOT NULL, `location` TEXT, `predictValueText` TEXT NOT NULL, `realPath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string as the first hash passed after this callback; keep the two
        // in step whenever the schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4a339ebc4457de8f23b12a9f44e7d80c\")");
      }

      @Override
      public void dropAllTables(b.d0.a.c_2 _db) {
        _db.execSQL("DROP TABLE IF EXISTS `recognize_table`");
      }

      @Override
      public void onCreate(b.d0.a.c_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(b.d0.a.c_2 _db) {
        // mDatabase is set before invalidation tracking and the callbacks run, so both see the
        // database that was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(b.d0.a.c_2 _db) {
        b.a0.r0.b_2.a(_db);
      }

      @Override
      public void onPostMigrate(b.d0.a.c_2 _db) {
      }

      // Compares the expected schema of recognize_table with the one found on disk
      @Override
      public void validateMigration(b.d0.a.c_2 _db) {
        // Each entry mirrors one column of the CREATE TABLE above: its type, its not-null flag,
        // and a last argument that is 1 only for id, the primary key.
        final HashMap<String, e_2.a_2> _columnsRecognizeTable = new HashMap<String, e_2.a_2>(13);
        _columnsRecognizeTable.put("id", new e_2.a_2("id", "TEXT", true, 1));
        _columnsRecognizeTable.put("cellPhone", new e_2.a_2("cellPhone", "TEXT", true, 0));
        _columnsRecognizeTable.put("createDate", new e_2.a_2("createDate", "TEXT", true, 0));
        _columnsRecognizeTable.put("predictValue", new e_2.a_2("predictValue", "TEXT", true, 0));
        _columnsRecognizeTable.put("qxImageUrl", new e_2.a_2("qxImageUrl", "TEXT", false, 0));
        _columnsRecognizeTable.put("imageUrl", new e_2.a_2("imageUrl", "TEXT", false, 0));
        _columnsRecognizeTable.put("category", new e_2.a_2("category", "TEXT", true, 0));
        _columnsRecognizeTable.put("part", new e_2.a_2("part", "TEXT", true, 0));
        _columnsRecognizeTable.put("cityName", new e_2.a_2("cityName", "TEXT", false, 0));
        _columnsRecognizeTable.put("weather", new e_2.a_2("weather", "TEXT", true, 0));
        _columnsRecognizeTable.put("location", new e_2.a_2("location", "TEXT", false, 0));
        _columnsRecognizeTable.put("predictValueText", new e_2.a_2("predictValueText", "TEXT", true, 0));
        _columnsRecognizeTable.put("realPath", new e_2.a_2("realPath", "TEXT", false, 0));
        // The table has no foreign keys and no indices, so both sets stay empty.
        final HashSet<e_2.b_2> _foreignKeysRecognizeTable = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesRecognizeTable = new HashSet<e_2.d_2>(0);
        final e_2 _infoRecognizeTable = new e_2("recognize_table", _columnsRecognizeTable, _foreignKeysRecognizeTable, _indicesRecognizeTable);
        final e_2 _existingRecognizeTable = e_2.a(_db, "recognize_table");
        // Any mismatch throws, so a migration must leave recognize_table in exactly this shape.
        if (! _infoRecognizeTable.equals(_existingRecognizeTable)) {
          throw new IllegalStateException("Migration didn't properly handle recognize_table(com.zaldetia.tobaccoidentification.model.RecognizeBO).\n"
                  + " Expected:\n" + _infoRecognizeTable + "\n"
                  + " Found:\n" + _existingRecognizeTable);
        }
      }
    }, "4a339ebc4457de8f23b12a9f44e7d80c", "93c40668e317feab6cba57a31f3a7769");
    final b.d0.a.d_2.b_2 _sqliteConfig = b.d0.a.d_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final b.d0.a.d_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public u createInvalidationTracker() {
    // There are no shadow tables or views, so only recognize_table is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new u(this, _shadowTablesMap, _viewTables, "recognize_table");
  }

  @Override
  public void clearAllTables() {
    // This must run off the main thread.
    super.assertNotMainThread();
    final b.d0.a.c_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recognize_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended, whether or not the delete
      // succeeded.
      _db.g("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecognizeDao recognizeDao() {
    // This is double-checked lazy creation. The volatile field lets the unsynchronized first read
    // see a fully built DAO, and the recheck under the lock stops two threads from creating it
    // twice.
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
