/*
 * One favourite (a saved chat reply) in the FavoriteRecords table of AppDatabase and DBManager.
 */
package com.qj.aicze.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class FavoriteRecords {
    @PrimaryKey(autoGenerate = true)
    public int recordID;
    public long timeStamp = System.currentTimeMillis();
    public String record;
}
