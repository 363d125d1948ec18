/*
 * Creates and opens the SQLite file that AnchorCollectionDao uses, named anchorCollection.db after
 * the path from CommonConfig.getVoiceDataPath(), holding one table with an autoincrement ID plus
 * anchorId, name and type text columns.
 */
package com.qj.aicze.network.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.qj.aicze.utils.CommonConfig;

public class AnchorCollectionDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "anchorCollection";

    private static final int DB_VERSION = 1;
    private static AnchorCollectionDbHelper instance = null;

    public AnchorCollectionDbHelper(@NonNull Context context) {
        // The path is plain concatenation, so getVoiceDataPath must end with a separator for the
        // file to land inside that directory.
        super(context, CommonConfig.getVoiceDataPath()+TABLE_NAME+".db", null, DB_VERSION);
    }

    private void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already holds the table without error.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "anchorId TEXT," +
                "name TEXT," +
                "type TEXT)";
        db.execSQL(sql);
    }

    /**
     * Returns one shared helper; the context passed on the first call is kept and later contexts
     * are ignored.
     */
    public static synchronized AnchorCollectionDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnchorCollectionDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }


}
