/*
 * DBManager's schema 6 to 7: the work, material and music tables are made where they are missing.
 */
package com.qj.aicze.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.qj.aicze.db.DBManager_Impl;

public class Migration6To7 extends Migration {

    public Migration6To7() {
        super(6, 7);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        DBManager_Impl.createWorkTables(database);
    }
}
