/*
 * Room database named app.db holding the favorite and history record tables at schema version 2,
 * reached through a static instance that init sets. init must run before either DAO getter, since
 * the getters read that instance directly. Every call to init builds a fresh database object and
 * replaces the previous one, and Migration1To2 is its only migration.
 */
package com.qj.aicze.db;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.qj.aicze.db.dao.Migration1To2;
import com.qj.aicze.network.bean.FavoriteRecords;
import com.qj.aicze.network.bean.HistoryRecords;

@Database(entities = {FavoriteRecords.class, HistoryRecords.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public static void init(Application application) {
        synchronized (AppDatabase.class) {
            RoomDatabase.Builder builder = Room.databaseBuilder(application, AppDatabase.class, "app.db");
            builder.allowMainThreadQueries();
            builder.addMigrations(new Migration1To2());
            instance = (AppDatabase) builder.build();
        }
    }

    public static com.qj.aicze.db.dao.FavoriteRecordsDao getFavoriteDao() {
        return instance.favoriteDao();
    }

    /** The history table's DAO, through which the tools save their results. */
    public static com.qj.aicze.db.dao.HistoryRecordsDao getInstance() {
        return instance.historyDao();
    }

    public static com.qj.aicze.db.dao.HistoryRecordsDao getHistoryDao() {
        return instance.historyDao();
    }

    abstract com.qj.aicze.db.dao.HistoryRecordsDao historyDao();

    abstract com.qj.aicze.db.dao.FavoriteRecordsDao favoriteDao();
}
