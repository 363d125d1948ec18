/*
 * History: the writing and movie tools save their result text (AppDatabase.getInstance()), the
 * history screens page through it by type, show one record and delete it.
 */
package com.qj.aicze.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.qj.aicze.db.entity.HistoryRecord;
import com.qj.aicze.network.bean.HistoryRecords;

import java.util.List;

@Dao
public interface HistoryRecordsDao {

    @Insert
    void insert(HistoryRecords record);

    @Insert
    void insertRecord(HistoryRecords record);

    @Insert
    void insertHistoryRecord(HistoryRecords record);

    @Query("DELETE FROM HistoryRecords WHERE recordID = :id")
    ListenableFuture<Integer> deleteRecord(int id);

    @Query("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM HistoryRecords WHERE type = :type ORDER BY recordID DESC LIMIT :limit")
    List<HistoryRecord> queryRecords(int type, long limit);

    @Query("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM HistoryRecords WHERE type = :type ORDER BY recordID DESC LIMIT :limit")
    List<HistoryRecord> queryRecordsPage(int type, long limit);

    /** offset is the number of rows the list already shows. */
    @Query("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM HistoryRecords WHERE type = :type ORDER BY recordID DESC LIMIT :limit OFFSET :offset")
    List<HistoryRecord> queryRecordsAfter(int type, long offset, long limit);

    @Query("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM HistoryRecords WHERE recordID = :id")
    ListenableFuture<HistoryRecord> queryRecordById(int id);

    /** The older history screen's pages, kept up to date as records change. */
    @Query("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM HistoryRecords WHERE type = 0 ORDER BY recordID DESC LIMIT :limit OFFSET :offset")
    LiveData<List<HistoryRecord>> observeRecords(long offset, long limit);

    @Query("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM HistoryRecords WHERE recordID = :id")
    LiveData<HistoryRecord> findHistoryRecord(long id);
}
