/*
 * DBManager's schema 4 to 5: the work, material and music tables are made where they are missing.
 */
package com.qj.aicze.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.qj.aicze.db.DBManager_Impl;

public class Migration4To5 extends Migration {

    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        DBManager_Impl.createWorkTables(database);
    }
}
