/*
 * HistoryRecordsDao as Room 2.4 generates it (the build runs no annotation processor); futures
 * run on the database's query executor.
 */
package com.qj.aicze.db.dao;

import android.database.Cursor;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;
import com.qj.aicze.db.entity.HistoryRecord;
import com.qj.aicze.network.bean.HistoryRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Lists are read synchronously on the caller's thread; single rows come back through a future or
 * LiveData, and deletes through a future. Every result is built by readRecords, which
 * FavoriteRecordsDao_Impl also uses.
 */
public final class HistoryRecordsDao_Impl implements HistoryRecordsDao {
  /**
   * Shared prefix of every read. The aliases match the names readRecords looks up, and each method
   * appends its own WHERE, ORDER and LIMIT.
   */
  private static final String SELECT_RECORDS = "SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM HistoryRecords";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryRecords> __insertionAdapterOfHistoryRecords;

  /**
   * Compiled once and reused by each deleteRecord call; each acquire is released in that call's
   * finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  public HistoryRecordsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryRecords = new EntityInsertionAdapter<HistoryRecords>(__db) {
      @Override
      public String createQuery() {
        // Besides recordID, timeStamp and record, rows carry type and json; as with favourites, a
        // recordID of 0 lets SQLite assign the id.
        return "INSERT OR ABORT INTO `HistoryRecords` (`recordID`,`timeStamp`,`record`,`type`,`json`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecords value) {
        stmt.bindLong(1, value.recordID);
        stmt.bindLong(2, value.timeStamp);
        if (value.record == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.record);
        }
        // type is bound as a plain number, so it is never NULL; 0 is the value observeRecords
        // filters on.
        stmt.bindLong(4, value.type);
        if (value.json == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.json);
        }
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM HistoryRecords WHERE recordID = ?";
      }
    };
  }

  @Override
  public void insert(final HistoryRecords record) {
    // Blocking insert on the caller's thread, wrapped in a transaction so a failed insert leaves
    // the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryRecords.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRecord(final HistoryRecords record) {
    // Same insert as insert(); the two methods differ only in name.
    insert(record);
  }

  @Override
  public void insertHistoryRecord(final HistoryRecords record) {
    // Same insert as insert().
    insert(record);
  }

  @Override
  public ListenableFuture<Integer> deleteRecord(final int id) {
    final ResolvableFuture<Integer> _future = ResolvableFuture.create();
    __db.getQueryExecutor().execute(() -> {
      // Acquire, bind, execute and release all happen on the executor thread. An exception from
      // the delete completes the future with that error, and the statement is released either way.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
      _stmt.bindLong(1, id);
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        _future.set(_result);
      } catch (Throwable e) {
        _future.setException(e);
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteRecord.release(_stmt);
      }
    });
    return _future;
  }

  @Override
  public List<HistoryRecord> queryRecords(final int type, final long limit) {
    // Bound in placeholder order: type, then limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_RECORDS + " WHERE type = ? ORDER BY recordID DESC LIMIT ?", 2);
    _statement.bindLong(1, type);
    _statement.bindLong(2, limit);
    return query(_statement);
  }

  @Override
  public List<HistoryRecord> queryRecordsPage(final int type, final long limit) {
    // Runs the same query as queryRecords with the same arguments.
    return queryRecords(type, limit);
  }

  @Override
  public List<HistoryRecord> queryRecordsAfter(final int type, final long offset, final long limit) {
    // Bound as type, limit, offset; type 1 with offset 20 and limit 10 yields the 21st to 30th
    // newest type-1 rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_RECORDS + " WHERE type = ? ORDER BY recordID DESC LIMIT ? OFFSET ?", 3);
    _statement.bindLong(1, type);
    _statement.bindLong(2, limit);
    _statement.bindLong(3, offset);
    return query(_statement);
  }

  @Override
  public ListenableFuture<HistoryRecord> queryRecordById(final int id) {
    // Bound on the caller's thread; query() then runs on the executor and releases the statement
    // after reading.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_RECORDS + " WHERE recordID = ?", 1);
    _statement.bindLong(1, id);
    final ResolvableFuture<HistoryRecord> _future = ResolvableFuture.create();
    __db.getQueryExecutor().execute(() -> {
      try {
        final List<HistoryRecord> _result = query(_statement);
        // The future holds null when no row has this id.
        _future.set(_result.isEmpty() ? null : _result.get(0));
      } catch (Throwable e) {
        _future.setException(e);
      }
    });
    return _future;
  }

  @Override
  public LiveData<HistoryRecord> findHistoryRecord(final long id) {
    // Emits null once the record is missing or deleted. Any write to HistoryRecords re-runs the
    // query, not only writes to this row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_RECORDS + " WHERE recordID = ?", 1);
    _statement.bindLong(1, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<HistoryRecord>() {
      @Override
      public HistoryRecord call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<HistoryRecord> _result = readRecords(_cursor);
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<HistoryRecord>> observeRecords(final long offset, final long limit) {
    // Only type 0 rows are listed; placeholders run LIMIT then OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_RECORDS + " WHERE type = 0 ORDER BY recordID DESC LIMIT ? OFFSET ?", 2);
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    return __db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<HistoryRecord>>() {
      @Override
      public List<HistoryRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readRecords(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads on the current thread, then closes the cursor and releases the statement, so a statement
   * passed here cannot be run again.
   */
  private List<HistoryRecord> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readRecords(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Columns are found by alias name, and a missing alias throws. A fresh cursor starts before its
   * first row, so moveToNext visits every row. id and recordId both come from recordID, and a NULL
   * record stays a null content.
   */
  static List<HistoryRecord> readRecords(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
    final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final HistoryRecord _item = new HistoryRecord();
      _item.id = _cursor.getInt(_cursorIndexOfId);
      _item.recordId = _cursor.getInt(_cursorIndexOfRecordId);
      _item.content = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
      _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
      _result.add(_item);
    }
    return _result;
  }

  /**
   * No type converters are used; every column maps to an int, long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
