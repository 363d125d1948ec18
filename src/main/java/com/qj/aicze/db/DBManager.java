/*
 * Room database named work.db at schema version 7, holding favorites, history, works, materials
 * and music tables behind one static instance. init builds that instance at most once, guarded by
 * double-checked locking on a volatile field, and registers a set of migrations for upgrading
 * older files. The static getters read the instance without checks, so init must have finished
 * before any DAO is requested.
 */
package com.qj.aicze.db;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.qj.aicze.db.dao.Migration5To6;
import com.qj.aicze.db.dao.Migration6To7;
import com.qj.aicze.db.dao.Migration3To4;
import com.qj.aicze.db.dao.WorkInfoDao;
import com.qj.aicze.db.dao.Migration1To2;
import com.qj.aicze.db.dao.Migration2To3;
import com.qj.aicze.db.dao.MusicInfoDao;
import com.qj.aicze.db.dao.MaterialDao;
import com.qj.aicze.db.dao.Migration4To5;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.DBMusicInfo;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.FavoriteRecords;
import com.qj.aicze.network.bean.HistoryRecords;

@Database(entities = {FavoriteRecords.class, HistoryRecords.class, DBWorkInfo.class, DBMaterialBean.class, DBMusicInfo.class}, version = 7, exportSchema = false)
public abstract class DBManager extends RoomDatabase {

    private static volatile DBManager instance;
    private static final String DATABASE_NAME = "work.db";

    public static void init(Application application) {
        // Fast path: later calls return without locking, and the second check inside the lock
        // stops two threads that both passed this test from building two databases.
        if (instance != null) {
            return;
        }
        synchronized (DBManager.class) {
            if (instance != null) {
                return;
            }

            RoomDatabase.Builder builder = Room.databaseBuilder(application,
                            DBManager.class,
                            DATABASE_NAME);
            // Room chains the registered migrations by their start and end versions, going from
            // the stored version up to 7; if no chain reaches 7, opening fails. The work screens
            // save a changed work from the main thread.
            builder
                    .allowMainThreadQueries()
                    .addMigrations(new Migration1To2())
                    .addMigrations(new Migration2To3())
                    .addMigrations(new Migration3To4())
                    .addMigrations(new Migration4To5())
                    .addMigrations(new Migration5To6())
                    .addMigrations(new Migration6To7())
                    ;
            instance =  (DBManager) builder.build();
        }
    }

    public static WorkInfoDao getWorkInfoDao() {
        return instance.workInfoDao();
    }

    abstract WorkInfoDao workInfoDao();

    public static com.qj.aicze.db.dao.FavoriteRecordsDao getFavoriteDao() {
        return instance.favoriteDao();
    }

    public static MaterialDao getMaterialDao() {
        return instance.materialDao();
    }

    abstract MaterialDao materialDao();

    public static com.qj.aicze.db.dao.HistoryRecordsDao getHistoryDao() {
        return instance.historyDao();
    }

    abstract com.qj.aicze.db.dao.HistoryRecordsDao historyDao();

    public static MusicInfoDao getMusicInfoDao() {
        return instance.musicInfoDao();
    }

    abstract MusicInfoDao musicInfoDao();

    abstract com.qj.aicze.db.dao.FavoriteRecordsDao favoriteDao();
}
