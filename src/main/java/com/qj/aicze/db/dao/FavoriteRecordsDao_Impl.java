/*
 * FavoriteRecordsDao as Room 2.4 generates it (the build runs no annotation processor); futures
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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;
import com.qj.aicze.db.entity.HistoryRecord;
import com.qj.aicze.network.bean.FavoriteRecords;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Blocking methods (insert, findByRecord) run on the caller's thread; the ListenableFuture methods
 * go through future(), and the LiveData methods through liveRecords(). Rows are turned into
 * HistoryRecord by HistoryRecordsDao_Impl.readRecords.
 */
public final class FavoriteRecordsDao_Impl implements FavoriteRecordsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteRecords> __insertionAdapterOfFavoriteRecords;

  /**
   * Shared statements are compiled once and reused, so every acquire() must be paired with
   * release(), which executeUpdateDelete does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteRecordsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteRecords = new EntityInsertionAdapter<FavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a recordID of 0 into NULL so SQLite picks the id; with recordID 7
        // already taken, OR ABORT makes the insert fail rather than replace the row.
        return "INSERT OR ABORT INTO `FavoriteRecords` (`recordID`,`timeStamp`,`record`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteRecords value) {
        // Bind positions follow the column list in createQuery: recordID, timeStamp, record.
        stmt.bindLong(1, value.recordID);
        stmt.bindLong(2, value.timeStamp);
        if (value.record == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.record);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FavoriteRecords WHERE recordID = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FavoriteRecords";
      }
    };
  }

  @Override
  public void insert(final FavoriteRecords record) {
    // Blocking Room calls must not run inside a suspending transaction; this check throws if they
    // do.
    __db.assertNotSuspendingTransaction();
    // The transaction makes a failing insert roll back; endTransaction commits only if
    // setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteRecords.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ListenableFuture<Integer> countByRecord(final String record) {
    // The statement is bound here on the caller's thread but queried later on the executor, which
    // releases it once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM FavoriteRecords WHERE record = ?", 1);
    if (record == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, record);
    }
    return future(() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // COUNT(*) always yields one row, so the future normally holds the match count, for
        // example 0 for text never saved.
        return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
      } finally {
        _cursor.close();
        _statement.release();
      }
    });
  }

  @Override
  public HistoryRecord findByRecord(final String record) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM FavoriteRecords WHERE record = ? LIMIT 1", 1);
    if (record == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, record);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The SELECT aliases its columns to id, recordId, content and timeStamp, the names
      // readRecords looks up; renaming an alias makes readRecords throw.
      final List<HistoryRecord> _result = HistoryRecordsDao_Impl.readRecords(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ListenableFuture<Integer> deleteById(final int id) {
    return future(() -> {
      // The shared statement is acquired inside the task, so it is bound and used only on the
      // executor thread.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
      _stmt.bindLong(1, id);
      return executeUpdateDelete(__preparedStmtOfDeleteById, _stmt);
    });
  }

  @Override
  public ListenableFuture<Integer> deleteAll() {
    // The future holds how many favourites were removed.
    return future(() -> executeUpdateDelete(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire()));
  }

  @Override
  public LiveData<List<HistoryRecord>> getRecent(final long limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM FavoriteRecords ORDER BY recordID DESC LIMIT ?", 1);
    // In SQLite a negative LIMIT means no upper bound.
    _statement.bindLong(1, limit);
    return liveRecords(_statement);
  }

  @Override
  public LiveData<List<HistoryRecord>> getRecentAfter(final long offset, final long limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM FavoriteRecords ORDER BY recordID DESC LIMIT ? OFFSET ?", 2);
    // Placeholders run LIMIT then OFFSET, the reverse of the parameter order; offset 20 with limit
    // 10 yields the 21st to 30th newest rows.
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    return liveRecords(_statement);
  }

  /**
   * Runs the statement in its own transaction and returns the affected row count. The statement
   * goes back to the shared pool even when execution throws.
   */
  private int executeUpdateDelete(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  private LiveData<List<HistoryRecord>> liveRecords(final RoomSQLiteQuery _statement) {
    // The query re-runs on every write to FavoriteRecords, so the statement stays bound across
    // runs and is released only when the callable is finalized.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<HistoryRecord>>() {
      @Override
      public List<HistoryRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return HistoryRecordsDao_Impl.readRecords(_cursor);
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

  private <T> ListenableFuture<T> future(final Callable<T> callable) {
    // Any Throwable from the callable completes the future with that exception rather than being
    // lost on the executor thread.
    final ResolvableFuture<T> _future = ResolvableFuture.create();
    __db.getQueryExecutor().execute(() -> {
      try {
        _future.set(callable.call());
      } catch (Throwable e) {
        _future.setException(e);
      }
    });
    return _future;
  }

  /**
   * No type converters are needed; all columns are plain integers and text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
