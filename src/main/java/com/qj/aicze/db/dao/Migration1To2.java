/*
 * Schema 1 to 2: HistoryRecords gains the type and json columns.
 */
package com.qj.aicze.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration1To2 extends Migration {

    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // NOT NULL DEFAULT 0 gives every existing row type 0, and json is nullable, so old rows
        // get NULL.
        database.execSQL("ALTER TABLE `HistoryRecords` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `HistoryRecords` ADD COLUMN `json` TEXT");
    }
}
