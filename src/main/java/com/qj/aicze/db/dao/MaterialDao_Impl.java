/*
 * MaterialDao as Room 2.4 generates it (the build runs no annotation processor).
 */
package com.qj.aicze.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class MaterialDao_Impl implements MaterialDao {
  private final RoomDatabase __db;

  public MaterialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
