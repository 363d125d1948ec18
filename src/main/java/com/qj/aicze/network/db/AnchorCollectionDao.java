/*
 * Stores saved anchors in a SQLite table and answers lookups on it. One shared
 * AnchorCollectionDbHelper supplies the database. Methods open it for one statement or query and
 * close it again, logging exceptions through Logger rather than throwing, so a failed read comes
 * back as an empty list, null or false. Queries map rows back into AnchorCollectionBean objects,
 * filling ID, name and anchorId. toggleCollection pairs findByAnchorAndName with deleteCollection
 * or insertCollection, so one call flips whether an anchorId and name pair is saved.
 */
package com.qj.aicze.network.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.model.AnchorCollectionBean;
import com.qj.aicze.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

public class AnchorCollectionDao {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static AnchorCollectionDao instance;
    /**
     * Builds the DAO lazily on first call from the application context; later calls return the
     * same object without taking the lock.
     */
    public static AnchorCollectionDao getInstance(){
        if (instance==null){
            synchronized(AnchorCollectionDao.class){
                if (instance==null){
                    instance=new AnchorCollectionDao(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Obtained from AnchorCollectionDbHelper.getInstance, so DAOs built through the public
     * constructor share the same helper and database file as the singleton.
     */
    AnchorCollectionDbHelper dbHelper;

    public AnchorCollectionDao(Context context){
        dbHelper=AnchorCollectionDbHelper.getInstance(context);
    }

    /**
     * Adds a row with anchorId, name and type from the bean; ID is left out so SQLite assigns the
     * next autoincrement value. Duplicate pairs are not checked here; toggleCollection does that
     * lookup first.
     */
    public void insertCollection(AnchorCollectionBean collect){
        SQLiteDatabase db = null;
        try {
            db=dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("anchorId", collect.getAnchorId());
            values.put("name", collect.getName());
            values.put("type",collect.getType());
            db.insert(AnchorCollectionDbHelper.TABLE_NAME, null, values);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }finally {
            if (db!=null){
                db.close();
            }
        }
    }
    /**
     * Rewrites the three data columns of the row whose ID equals the bean's ID; if no row has that
     * ID, nothing changes and nothing is logged.
     */
    public void updateCollection(AnchorCollectionBean collect) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("anchorId", collect.getAnchorId());
            values.put("name", collect.getName());
            values.put("type",collect.getType());
            // The ID is appended into the where clause, so the bean must carry an ID read back
            // from the table; an ID of 7 gives ID=7.
            db.update(AnchorCollectionDbHelper.TABLE_NAME, values,
                    "ID=" + collect.getID(), null);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }finally {
            if (db!=null){
                db.close();
            }
        }
    }
    /**
     * Removes the row matching the bean's ID only; anchorId and name are ignored, so pass a bean
     * returned by a query such as findByAnchorAndName.
     */
    public void deleteCollection(AnchorCollectionBean collect) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.delete(AnchorCollectionDbHelper.TABLE_NAME,
                    "ID=" + collect.getID(), null);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }finally {
            if (db!=null){
                db.close();
            }
        }
    }
    /**
     * Returns every saved row, newest first because ID grows with each insert; IDs 1, 2 and 3 come
     * back as 3, 2, 1. Only ID, name and anchorId are copied into each bean.
     */
    public List<AnchorCollectionBean> getAllCollections(){
        List<AnchorCollectionBean> list = new ArrayList<AnchorCollectionBean>();
        // Without the MANAGE_EXTERNAL_STORAGE permission, as PermissionUtils reports it, the
        // database is never opened and the empty list is returned.
        if (!PermissionUtils.checkPermission(BaseApplication.getInstance(), "android.permission.MANAGE_EXTERNAL_STORAGE")) return list;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + AnchorCollectionDbHelper.TABLE_NAME + " order by ID DESC";
            cursor = db.rawQuery(sql, null);
            while (cursor!=null && cursor.moveToNext()) {
                AnchorCollectionBean collect = new AnchorCollectionBean();
                collect.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                collect.setName(cursor.getString(cursor.getColumnIndex("name")));
                collect.setAnchorId(cursor.getString(cursor.getColumnIndex("anchorId")));
                list.add(collect);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        // Cleanup sits in its own try after the query, so rows read before a failure are still
        // returned and an error while closing is only logged.
        try {
            if (cursor!=null){
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return list;
    }
    /**
     * Finds the first row whose anchorId and name both equal the arguments, using bound
     * parameters; returns null when nothing matches or the query fails.
     */
    public AnchorCollectionBean findByAnchorAndName(String anchorId, String name) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + AnchorCollectionDbHelper.TABLE_NAME + " where anchorId=? and name=?";
            cursor = db.rawQuery(sql, new String[]{anchorId, name});
            if (cursor != null && cursor.moveToFirst()) {
                AnchorCollectionBean collect = new AnchorCollectionBean();
                collect.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                collect.setName(cursor.getString(cursor.getColumnIndex("name")));
                collect.setAnchorId(cursor.getString(cursor.getColumnIndex("anchorId")));
                // On a match the cursor and database are closed here because the return skips the
                // shared cleanup below.
                cursor.close();
                db.close();
                return collect;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return null;
    }
    /**
     * Flips the saved state of the bean's anchorId and name pair: two calls on an unsaved pair
     * insert a row, then delete it. The delete uses the found row's ID, so the argument's own ID
     * does not matter; if several rows share the pair, each call removes only the first one found.
     */
    public void toggleCollection(AnchorCollectionBean collect) {
        AnchorCollectionBean exist = findByAnchorAndName(collect.getAnchorId(), collect.getName());
        if (exist != null) {
            deleteCollection(exist);
        } else {
            insertCollection(collect);
        }
    }

    /**
     * Deletes all rows of the named table; the name goes straight into the SQL text, so pass a
     * real table name such as AnchorCollectionDbHelper.TABLE_NAME.
     */
    public void clearTable(String table){
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "delete from " + table;
            db.execSQL(sql);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }finally {
            if (db!=null){
                db.close();
            }
        }
    }

    /**
     * Finds rows whose name contains keyword anywhere: "ab" becomes the pattern %ab%, matching
     * "cab" and "abc". SQLite LIKE ignores ASCII case, and any % or _ inside keyword also acts as
     * a wildcard.
     */
    public List<AnchorCollectionBean> searchByName(String keyword) {
        List<AnchorCollectionBean> list = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + AnchorCollectionDbHelper.TABLE_NAME + " where name like ?";
            // A null keyword concatenates to %null%, so it matches names containing the text null
            // instead of failing.
            cursor = db.rawQuery(sql, new String[]{"%" + keyword + "%"});
            while (cursor != null && cursor.moveToNext()) {
                AnchorCollectionBean collect = new AnchorCollectionBean();
                collect.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                collect.setName(cursor.getString(cursor.getColumnIndex("name")));
                collect.setAnchorId(cursor.getString(cursor.getColumnIndex("anchorId")));
                list.add(collect);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return list;
    }
    /**
     * Same match as findByAnchorAndName, but it only reports whether a first row exists and builds
     * no bean.
     */
    public boolean existsByAnchorAndName(String anchorId, String name) {
        boolean exists = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + AnchorCollectionDbHelper.TABLE_NAME + " where anchorId=? and name=?";
            cursor = db.rawQuery(sql, new String[]{anchorId, name});
            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception e) {
            // The lookup arguments are logged before the message so the failing pair can be
            // identified.
            Logger.e("anchorId = "+anchorId+";name = "+name);
            Logger.e(e.getMessage());
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return exists;
    }
    /**
     * True when any row has exactly this name, whatever its anchorId; false on no match or after a
     * logged error.
     */
    public boolean isNameExists(String name) {
        boolean exists = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + AnchorCollectionDbHelper.TABLE_NAME + " where name=?";
            cursor = db.rawQuery(sql, new String[]{name});
            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return exists;
    }

}
