/*
 * DBManager's DAO of the DBMaterialBean table; no screen queries it yet.
 */
package com.qj.aicze.db.dao;

import androidx.room.Dao;

@Dao
public interface MaterialDao {
}
