/*
 * The teleprompter's store of scripts: one SQLite table of texts, newest first. It opens on the
 * camera module's context, which BaseApplication hands to DensityUtils at start.
 */
package com.cyranor.camera.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyranor.camera.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PlantDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "plant";
    /**
     * volatile makes the fully built object visible to other threads once it is assigned, which
     * the double-checked creation in getInstance depends on.
     */
    private static volatile PlantDatabase instance;

    private PlantDatabase(Context context) {
        super(context, "plant.db", null, 1);
    }

    /**
     * The first call opens the database on the context held by DensityUtils, so that context must
     * already be set; every later call returns the same object.
     */
    public static PlantDatabase getInstance() {
        if (instance == null) {
            synchronized (PlantDatabase.class) {
                if (instance == null) {
                    instance = new PlantDatabase(DensityUtils.INSTANCE.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so a higher id always
        // means a later insert.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves a new script and returns its id. */
    public long insertText(String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("create_time", System.currentTimeMillis());
        // SQLiteDatabase.insert returns the new row id, or -1 if the row was not written.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public void updatePlant(long id, String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        // Only the text changes and create_time keeps its first value; an id with no row changes
        // nothing.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void delete(long id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public PlantRecord getPlantById(long id) {
        // id is the primary key, so the list holds at most one record.
        List<PlantRecord> list = query("id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<PlantRecord> getAllPlants() {
        return query(null, null);
    }

    /**
     * Same list as getAllPlants.
     */
    public List<PlantRecord> getAll() {
        return getAllPlants();
    }

    private List<PlantRecord> query(String selection, String[] args) {
        List<PlantRecord> list = new ArrayList<>();
        // Sorting by id descending puts the newest scripts first, and try-with-resources closes
        // the cursor even if reading fails.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "content", "create_time"},
                selection, args, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                // The column indexes follow the order of the projection above: id, content,
                // create_time.
                list.add(new PlantRecord(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return list;
    }
}
