/*
 * A row of FavoriteRecords or HistoryRecords as the record lists show it: id and recordId are the
 * row's recordID, content its text.
 */
package com.qj.aicze.db.entity;

public class HistoryRecord {
    public int id;
    public int recordId;
    public String content;
    public long timeStamp;
}
