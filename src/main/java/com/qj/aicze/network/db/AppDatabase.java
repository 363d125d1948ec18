/*
 * The older screens' face of the app database: the same favourite and history tables as
 * com.qj.aicze.db.AppDatabase, reached through its DAOs, with rows handed out as
 * network.db.entity.HistoryRecord. getInstance() and getDatabase() serve the favourites (and the
 * history saves), historyRecordDao() the history list.
 */
package com.qj.aicze.network.db;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.common.util.concurrent.ListenableFuture;
import com.qj.aicze.network.bean.FavoriteRecords;
import com.qj.aicze.network.bean.HistoryRecords;
import com.qj.aicze.network.db.entity.HistoryRecord;

import java.util.ArrayList;
import java.util.List;

public class AppDatabase {

    /**
     * Created once when the class loads; getInstance and getDatabase both return it, so the two
     * names give the same object.
     */
    private static final AppDatabase INSTANCE = new AppDatabase();

    /**
     * One shared history adapter; it keeps no fields, so sharing it between callers carries no
     * state.
     */
    private static final HistoryRecordDao HISTORY = new HistoryRecordDao();

    public static AppDatabase getInstance() {
        return INSTANCE;
    }

    public static AppDatabase getDatabase() {
        return INSTANCE;
    }

    public static HistoryRecordDao historyRecordDao() {
        return HISTORY;
    }

    public void insertRecord(FavoriteRecords record) {
        com.qj.aicze.db.AppDatabase.getFavoriteDao().insert(record);
    }

    /**
     * Looks up a favourite by its content and converts the row with HistoryRecord.of, so favourite
     * rows come back typed as history records.
     */
    public HistoryRecord findRecordByContent(String content) {
        return HistoryRecord.of(com.qj.aicze.db.AppDatabase.getFavoriteDao().findByRecord(content));
    }

    /**
     * queryFirst and queryPage wrap the favourite DAO's LiveData with toRecords, so each emission
     * becomes a freshly converted list.
     */
    public LiveData<List<HistoryRecord>> queryFirst(long limit) {
        return toRecords(com.qj.aicze.db.AppDatabase.getFavoriteDao().getRecent(limit));
    }

    public LiveData<List<HistoryRecord>> queryPage(long offset, long limit) {
        return toRecords(com.qj.aicze.db.AppDatabase.getFavoriteDao().getRecentAfter(offset, limit));
    }

    /**
     * Deletes run through the DAO and return a ListenableFuture; the integer arrives only when the
     * future completes, so callers must attach a listener rather than read it at once.
     */
    public ListenableFuture<Integer> deleteById(int id) {
        return com.qj.aicze.db.AppDatabase.getFavoriteDao().deleteById(id);
    }

    public ListenableFuture<Integer> deleteAll() {
        return com.qj.aicze.db.AppDatabase.getFavoriteDao().deleteAll();
    }

    /**
     * This overload and insertRecord(FavoriteRecords) are chosen by the argument's static type, so
     * a HistoryRecords goes to the history table; insertRecord(null) does not compile because both
     * overloads fit.
     */
    public void insertRecord(HistoryRecords record) {
        com.qj.aicze.db.AppDatabase.getHistoryDao().insert(record);
    }

    public void insertHistoryRecords(HistoryRecords record) {
        com.qj.aicze.db.AppDatabase.getHistoryDao().insert(record);
    }

    public LiveData<HistoryRecord> loadHistoryRecord(long id) {
        return Transformations.map(com.qj.aicze.db.AppDatabase.getHistoryDao().findHistoryRecord(id), HistoryRecord::of);
    }

    /** The history list of the older history screen. */
    public static class HistoryRecordDao {

        /**
         * Same as getRecordsPage with offset 0: getRecords(20) equals getRecordsPage(0, 20).
         */
        public LiveData<List<HistoryRecord>> getRecords(long limit) {
            return getRecordsPage(0, limit);
        }

        public LiveData<List<HistoryRecord>> getRecordsPage(long offset, long limit) {
            return toRecords(com.qj.aicze.db.AppDatabase.getHistoryDao().observeRecords(offset, limit));
        }

        public ListenableFuture<Integer> deleteById(int id) {
            return com.qj.aicze.db.AppDatabase.getHistoryDao().deleteRecord(id);
        }
    }

    /**
     * Transformations.map runs the function on the main thread for each emission, building a new
     * list sized to the source and converting rows in their order; an empty list yields an empty
     * list.
     */
    private static LiveData<List<HistoryRecord>> toRecords(LiveData<List<com.qj.aicze.db.entity.HistoryRecord>> rows) {
        return Transformations.map(rows, list -> {
            List<HistoryRecord> records = new ArrayList<>(list.size());
            for (com.qj.aicze.db.entity.HistoryRecord row : list) {
                records.add(HistoryRecord.of(row));
            }
            return records;
        });
    }
}
