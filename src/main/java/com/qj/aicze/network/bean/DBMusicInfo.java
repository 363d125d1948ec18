/*
 * A row of DBManager's DBMusicInfo table.
 */
package com.qj.aicze.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DBMusicInfo {
    @PrimaryKey(autoGenerate = true)
    public int id;
}
