/*
 * DBManager's schema 3 to 4: the work, material and music tables are made where they are missing.
 */
package com.qj.aicze.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.qj.aicze.db.DBManager_Impl;

public class Migration3To4 extends Migration {

    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        DBManager_Impl.createWorkTables(database);
    }
}
