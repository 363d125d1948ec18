/*
 * The older screens' name for a record row (db.entity.HistoryRecord); network.db.AppDatabase
 * hands these out.
 */
package com.qj.aicze.network.db.entity;

public class HistoryRecord extends com.qj.aicze.db.entity.HistoryRecord {

    /** The record's text, as the older favourites screen names it. */
    public String text;

    public static HistoryRecord of(com.qj.aicze.db.entity.HistoryRecord row) {
        if (row == null) {
            return null;
        }
        HistoryRecord record = new HistoryRecord();
        record.id = row.id;
        record.recordId = row.recordId;
        record.content = row.content;
        record.text = row.content;
        record.timeStamp = row.timeStamp;
        return record;
    }
}
