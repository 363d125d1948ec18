/*
 * DBManager's schema 5 to 6: the work, material and music tables are made where they are missing.
 */
package com.qj.aicze.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.qj.aicze.db.DBManager_Impl;

public class Migration5To6 extends Migration {

    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        DBManager_Impl.createWorkTables(database);
    }
}
