/*
 * DBManager's DAO through which the work screens save a changed work.
 */
package com.qj.aicze.db.dao;

import androidx.room.Dao;
import androidx.room.Update;

import com.qj.aicze.network.bean.DBWorkInfo;

@Dao
public interface MusicInfoDao {
    @Update
    void update(DBWorkInfo workInfo);
}
