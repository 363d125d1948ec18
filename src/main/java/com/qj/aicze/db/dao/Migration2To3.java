/*
 * DBManager's schema 2 to 3: the work, material and music tables are made where they are missing.
 */
package com.qj.aicze.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.qj.aicze.db.DBManager_Impl;

public class Migration2To3 extends Migration {

    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        DBManager_Impl.createWorkTables(database);
    }
}
