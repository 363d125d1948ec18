/*
 * One saved result text in the HistoryRecords table of AppDatabase and DBManager; type tells the
 * tool that saved it (0 for the writing tools) and json keeps its structured content.
 */
package com.qj.aicze.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class HistoryRecords {
    @PrimaryKey(autoGenerate = true)
    public int recordID;
    public long timeStamp = System.currentTimeMillis();
    public String record;
    public int type;
    public String json;
}
