/*
 * Favourites: ChatFragment saves a reply once, FavoriteRecordsActivity lists, deletes and clears them.
 */
package com.qj.aicze.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.qj.aicze.db.entity.HistoryRecord;
import com.qj.aicze.network.bean.FavoriteRecords;

import java.util.List;

@Dao
public interface FavoriteRecordsDao {

    /**
     * The row's recordID goes through nullif(?, 0), so a record whose recordID is 0 gets a new id
     * from SQLite, while a nonzero id that already exists makes the insert throw.
     */
    @Insert
    void insert(FavoriteRecords record);

    /**
     * Matches the saved text exactly, so a caller can see whether a reply is already a favourite
     * before inserting it.
     */
    @Query("SELECT COUNT(*) FROM FavoriteRecords WHERE record = :record")
    ListenableFuture<Integer> countByRecord(String record);

    /**
     * recordID is selected twice so rows fill both id and recordId of HistoryRecord; gives null
     * when no row has this text.
     */
    @Query("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM FavoriteRecords WHERE record = :record LIMIT 1")
    HistoryRecord findByRecord(String record);

    /**
     * The future holds the number of rows removed: 0 when no row has this id.
     */
    @Query("DELETE FROM FavoriteRecords WHERE recordID = :id")
    ListenableFuture<Integer> deleteById(int id);

    @Query("DELETE FROM FavoriteRecords")
    ListenableFuture<Integer> deleteAll();

    /**
     * Newest first by descending recordID; the LiveData re-runs whenever FavoriteRecords changes.
     */
    @Query("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM FavoriteRecords ORDER BY recordID DESC LIMIT :limit")
    LiveData<List<HistoryRecord>> getRecent(long limit);

    /** offset is the number of rows the list already shows. */
    @Query("SELECT recordID AS id, recordID AS recordId, record AS content, timeStamp FROM FavoriteRecords ORDER BY recordID DESC LIMIT :limit OFFSET :offset")
    LiveData<List<HistoryRecord>> getRecentAfter(long offset, long limit);
}
