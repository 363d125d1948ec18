/*
 * Concrete Room database for the DBManager schema (version 7), written in the form Room 2.4
 * generates, since the build runs no annotation processor. It creates the favourite, history,
 * work, material and music tables, checks on open that each holds its columns, and builds each
 * DAO once per database object.
 */
package com.qj.aicze.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.qj.aicze.db.dao.FavoriteRecordsDao;
import com.qj.aicze.db.dao.FavoriteRecordsDao_Impl;
import com.qj.aicze.db.dao.HistoryRecordsDao;
import com.qj.aicze.db.dao.HistoryRecordsDao_Impl;
import com.qj.aicze.db.dao.MaterialDao;
import com.qj.aicze.db.dao.MaterialDao_Impl;
import com.qj.aicze.db.dao.MusicInfoDao;
import com.qj.aicze.db.dao.MusicInfoDao_Impl;
import com.qj.aicze.db.dao.WorkInfoDao;
import com.qj.aicze.db.dao.WorkInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the open helper, invalidation tracker, converter map and DAO getters that RoomDatabase
 * calls. TABLE_COLUMNS is the one list that dropping, validation, clearing and change tracking all
 * follow.
 */
public final class DBManager_Impl extends DBManager {
  /**
   * Written to room_master_table on create and passed to RoomOpenHelper as both the identity hash
   * and the legacy hash. On open, RoomOpenHelper compares the stored row with it, and a differing
   * hash makes it refuse the file.
   */
  private static final String IDENTITY_HASH = "23af9c7a91954fbdbab9092484d3c223";

  /**
   * In each row, element 0 is the table name and the rest are the columns that onValidateSchema
   * requires. For example, the DBMusicInfo row requires only id. A column added to a CREATE
   * statement but not here goes unchecked. The row order also sets the drop and delete order.
   */
  private static final String[][] TABLE_COLUMNS = {
      {"FavoriteRecords", "recordID", "timeStamp", "record"},
      {"HistoryRecords", "recordID", "timeStamp", "record", "type", "json"},
      {"DBWorkInfo", "id", "images", "saveImagePath", "status", "coverUrl", "saveImagePathAsList", "timeStamp", "worksCacheDirPath", "worksPath", "mp4ExportPath", "worksCachePath", "title", "txt", "userId", "anchorId", "anchorName", "anchorSpeed", "bgmPath", "bgmVolume", "videoRatio", "resolution", "videoSubtitle", "videoSubtitlePosition", "videoSubtitleColor", "videoSubtitleSize", "imagesUrl", "videoLocal", "type", "mainIdea", "frameRate", "imageLocal", "resultUrl"},
      {"DBMaterialBean", "id", "videourl", "localPath", "title", "type", "corverurl", "sampleurl"},
      {"DBMusicInfo", "id"},
  };

  /**
   * Each DAO field is volatile and set lazily by its getter, so the single instance created for
   * this database object is published safely to other threads.
   */
  private volatile WorkInfoDao _workInfoDao;

  private volatile MaterialDao _materialDao;

  private volatile MusicInfoDao _musicInfoDao;

  private volatile HistoryRecordsDao _historyRecordsDao;

  private volatile FavoriteRecordsDao _favoriteRecordsDao;

  /** The tables DBManager gained after schema 2; the migrations make them where they are missing. */
  public static void createWorkTables(SupportSQLiteDatabase _db) {
    // CREATE TABLE IF NOT EXISTS lets this run on a database that already has some of these
    // tables. An existing table keeps its old columns, and onValidateSchema then checks those.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `DBWorkInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `images` TEXT, `saveImagePath` TEXT, `status` TEXT, `coverUrl` TEXT, `saveImagePathAsList` TEXT, `timeStamp` INTEGER NOT NULL, `worksCacheDirPath` TEXT, `worksPath` TEXT, `mp4ExportPath` TEXT, `worksCachePath` TEXT, `title` TEXT, `txt` TEXT, `userId` TEXT, `anchorId` TEXT, `anchorName` TEXT, `anchorSpeed` TEXT, `bgmPath` TEXT, `bgmVolume` TEXT, `videoRatio` TEXT, `resolution` TEXT, `videoSubtitle` TEXT, `videoSubtitlePosition` TEXT, `videoSubtitleColor` TEXT, `videoSubtitleSize` TEXT, `imagesUrl` TEXT, `videoLocal` TEXT, `type` INTEGER NOT NULL, `mainIdea` TEXT, `frameRate` TEXT, `imageLocal` TEXT, `resultUrl` TEXT)");
    // Unlike DBWorkInfo and DBMusicInfo, this table's id has no AUTOINCREMENT.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `DBMaterialBean` (`id` INTEGER NOT NULL, `videourl` TEXT, `localPath` TEXT, `title` TEXT, `type` TEXT, `corverurl` TEXT, `sampleurl` TEXT, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `DBMusicInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(7) is the schema version. A file at a lower version goes through the configured
    // migrations, or through dropAllTables and then createAllTables when destructive fallback
    // applies.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs on a new file, and after dropAllTables. The two record tables are created here, and
        // the rest are created by createWorkTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT, `type` INTEGER NOT NULL, `json` TEXT)");
        createWorkTables(_db);
        // The master row with id 42 holds the identity hash, which RoomOpenHelper reads back on
        // every later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the five tables in TABLE_COLUMNS order. The user callbacks are then told that a
        // destructive migration took place.
        for (String[] _table : TABLE_COLUMNS) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before the user callbacks
        // run, since both may query through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migration SQL runs. Every table here is created
        // with a plain CREATE TABLE.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Every table must exist and hold each column the entities write.
        for (String[] _table : TABLE_COLUMNS) {
          final Set<String> _found = new HashSet<String>();
          final Cursor _cursor = _db.query("PRAGMA table_info(`" + _table[0] + "`)");
          try {
            final int _nameIndex = _cursor.getColumnIndex("name");
            while (_cursor.moveToNext()) {
              _found.add(_cursor.getString(_nameIndex));
            }
          } finally {
            _cursor.close();
          }
          // Skips the table name. For example, the FavoriteRecords row gives [recordID, timeStamp,
          // record].
          final List<String> _expected = Arrays.asList(_table).subList(1, _table.length);
          // containsAll lets extra columns pass, so only absent columns fail. Column types and NOT
          // NULL are not compared.
          if (!_found.containsAll(_expected)) {
            // A false result makes RoomOpenHelper throw with this text, which names the table and
            // lists its expected and found columns.
            return new RoomOpenHelper.ValidationResult(false, _table[0] + "\n Expected:\n" + _expected + "\n Found:\n" + _found);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // Passes the file name and this callback to the factory from the builder's configuration,
    // which then chooses the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Copies the five table names from TABLE_COLUMNS, so the tracker watches every table that the
    // validation checks.
    final String[] _tables = new String[TABLE_COLUMNS.length];
    for (int _i = 0; _i < _tables.length; _i++) {
      _tables[_i] = TABLE_COLUMNS[_i][0];
    }
    // Passes empty shadow-table and view maps, since the schema has no FTS tables and no database
    // views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), _tables);
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share one transaction. If any DELETE throws, endTransaction rolls every
      // table back.
      super.beginTransaction();
      for (String[] _table : TABLE_COLUMNS) {
        _db.execSQL("DELETE FROM `" + _table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete. A FULL checkpoint writes the WAL contents into the main
      // file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so no specs are required.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes that its Impl reports, so Room can check
    // them against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WorkInfoDao.class, WorkInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MaterialDao.class, MaterialDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MusicInfoDao.class, MusicInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryRecordsDao.class, HistoryRecordsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteRecordsDao.class, FavoriteRecordsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  WorkInfoDao workInfoDao() {
    // Double-checked locking: the unlocked read is cheap once the field is set, and the second
    // read under the lock stops two threads from both creating the DAO. The other four getters
    // work the same way.
    if (_workInfoDao == null) {
      synchronized (this) {
        if (_workInfoDao == null) {
          _workInfoDao = new WorkInfoDao_Impl(this);
        }
      }
    }
    return _workInfoDao;
  }

  @Override
  MaterialDao materialDao() {
    if (_materialDao == null) {
      synchronized (this) {
        if (_materialDao == null) {
          _materialDao = new MaterialDao_Impl(this);
        }
      }
    }
    return _materialDao;
  }

  @Override
  MusicInfoDao musicInfoDao() {
    if (_musicInfoDao == null) {
      synchronized (this) {
        if (_musicInfoDao == null) {
          _musicInfoDao = new MusicInfoDao_Impl(this);
        }
      }
    }
    return _musicInfoDao;
  }

  @Override
  HistoryRecordsDao historyDao() {
    if (_historyRecordsDao == null) {
      synchronized (this) {
        if (_historyRecordsDao == null) {
          _historyRecordsDao = new HistoryRecordsDao_Impl(this);
        }
      }
    }
    return _historyRecordsDao;
  }

  @Override
  FavoriteRecordsDao favoriteDao() {
    if (_favoriteRecordsDao == null) {
      synchronized (this) {
        if (_favoriteRecordsDao == null) {
          _favoriteRecordsDao = new FavoriteRecordsDao_Impl(this);
        }
      }
    }
    return _favoriteRecordsDao;
  }
}
