/*
 * Concrete Room database for the AppDatabase schema. It supplies the open helper that creates,
 * validates and drops the FavoriteRecords and HistoryRecords tables, the invalidation tracker that
 * watches both tables, and DAO objects built on first use. On open, RoomOpenHelper compares the
 * stored identity hash with the expected one, runs the delegate's create, migrate or validate
 * path, and then calls onOpen, which records the live connection and starts change tracking. Each
 * DAO is built once per database object behind double-checked locking on volatile fields, so
 * concurrent callers share one instance.
 */
package com.qj.aicze.db;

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

import com.qj.aicze.db.dao.FavoriteRecordsDao;
import com.qj.aicze.db.dao.FavoriteRecordsDao_Impl;
import com.qj.aicze.db.dao.HistoryRecordsDao;
import com.qj.aicze.db.dao.HistoryRecordsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a thread taking the unlocked path in favoriteDao sees a fully built object.
   */
  private volatile FavoriteRecordsDao favoriteDao;

  private volatile HistoryRecordsDao historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) is the schema version this helper expects; the two hashes passed at the end
    // describe the current schema, and RoomOpenHelper matches them against the stored hash to
    // decide whether the file fits.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // recordID is an AUTOINCREMENT key, so ids of deleted rows are not reused; record may be
        // null while timeStamp may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT, `type` INTEGER NOT NULL, `json` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master row with fixed id 42 holds the schema identity hash; INSERT OR REPLACE keeps
        // exactly one such row, which later opens read back to detect schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '42766e24a38d25e15e701c14c5360952')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: both tables and all their data are dropped, then every
        // registered callback gets onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteRecords`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryRecords`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before tracking and user callbacks start, because both may
        // query through it.
        AppDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Full-text-search sync triggers are dropped so migration statements run against plain
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs only for a newly created file, after createAllTables has built the tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of FavoriteRecords: in each Column, true means NOT NULL, the 1 after the
        // type puts recordID first in the primary key with 0 meaning not in the key, and null
        // means no default value.
        final HashMap<String, TableInfo.Column> _columnsFavoriteRecords = new HashMap<String, TableInfo.Column>(3);
        _columnsFavoriteRecords.put("recordID", new TableInfo.Column("recordID", "INTEGER", true, 1, null, 1));
        _columnsFavoriteRecords.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsFavoriteRecords.put("record", new TableInfo.Column("record", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteRecords = new TableInfo("FavoriteRecords", _columnsFavoriteRecords, _foreignKeysFavoriteRecords, _indicesFavoriteRecords);
        // TableInfo.read inspects the live table; any difference in columns, types, nullability,
        // key position, foreign keys or indices fails validation with an Expected/Found message,
        // and RoomOpenHelper then refuses to open the database.
        final TableInfo _existingFavoriteRecords = TableInfo.read(_db, "FavoriteRecords");
        if (! _infoFavoriteRecords.equals(_existingFavoriteRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoriteRecords(com.qj.aicze.network.bean.FavoriteRecords).\n"
                  + " Expected:\n" + _infoFavoriteRecords + "\n"
                  + " Found:\n" + _existingFavoriteRecords);
        }
        // The same check for HistoryRecords, which adds a non-null type column and a nullable json
        // column; both tables must match before the true result is returned.
        final HashMap<String, TableInfo.Column> _columnsHistoryRecords = new HashMap<String, TableInfo.Column>(5);
        _columnsHistoryRecords.put("recordID", new TableInfo.Column("recordID", "INTEGER", true, 1, null, 1));
        _columnsHistoryRecords.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsHistoryRecords.put("record", new TableInfo.Column("record", "TEXT", false, 0, null, 1));
        _columnsHistoryRecords.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsHistoryRecords.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryRecords = new TableInfo("HistoryRecords", _columnsHistoryRecords, _foreignKeysHistoryRecords, _indicesHistoryRecords);
        final TableInfo _existingHistoryRecords = TableInfo.read(_db, "HistoryRecords");
        if (! _infoHistoryRecords.equals(_existingHistoryRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryRecords(com.qj.aicze.network.bean.HistoryRecords).\n"
                  + " Expected:\n" + _infoHistoryRecords + "\n"
                  + " Found:\n" + _existingHistoryRecords);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "42766e24a38d25e15e701c14c5360952", "768a84d2c17df8d427319c933ca93ba6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the real SQLite helper, and the Room callback above drives its
    // create, upgrade and open steps.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers of either table are notified after writes to it; the empty maps mean there are no
    // FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FavoriteRecords","HistoryRecords");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since deleting rows and running VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or neither does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FavoriteRecords`");
      _db.execSQL("DELETE FROM `HistoryRecords`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves WAL contents into the main file so VACUUM can reclaim the freed
      // pages; VACUUM is skipped while an outer transaction is still open, because SQLite rejects
      // it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations, so no specs are required and getAutoMigrations returns an
    // empty list.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks these lists against the converters given to the builder; each DAO class reports
    // which converters it needs.
    _typeConvertersMap.put(FavoriteRecordsDao.class, FavoriteRecordsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryRecordsDao.class, HistoryRecordsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  HistoryRecordsDao historyDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock keeps two racing threads from building two DAOs.
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new HistoryRecordsDao_Impl(this);
        }
        return historyDao;
      }
    }
  }

  @Override
  FavoriteRecordsDao favoriteDao() {
    if (favoriteDao != null) {
      return favoriteDao;
    } else {
      synchronized(this) {
        if(favoriteDao == null) {
          favoriteDao = new FavoriteRecordsDao_Impl(this);
        }
        return favoriteDao;
      }
    }
  }
}
