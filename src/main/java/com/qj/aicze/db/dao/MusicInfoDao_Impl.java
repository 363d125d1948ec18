/*
 * MusicInfoDao as Room 2.4 generates it (the build runs no annotation processor). The update
 * writes a work's row by its id; list fields are stored as their JSON.
 */
package com.qj.aicze.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.qj.aicze.network.bean.DBWorkInfo;

import java.util.Collections;
import java.util.List;

/**
 * Writes a changed DBWorkInfo over its existing row by id. There is no insert here, so a work must
 * already have a row.
 */
public final class MusicInfoDao_Impl implements MusicInfoDao {
  /**
   * Gson instances are thread-safe, so one is shared by all binds; it turns the images and
   * saveImagePathAsList values into JSON text.
   */
  private static final Gson GSON = new Gson();

  private final RoomDatabase __db;

  /**
   * Built once, it compiles the UPDATE and binds each work's fields in the order the SET list
   * gives.
   */
  private final EntityDeletionOrUpdateAdapter<DBWorkInfo> __updateAdapterOfDBWorkInfo;

  public MusicInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfDBWorkInfo = new EntityDeletionOrUpdateAdapter<DBWorkInfo>(__db) {
      @Override
      public String createQuery() {
        // 32 SET columns plus the WHERE key make 33 placeholders. When no row has the work's id,
        // nothing changes and nothing is thrown, and a constraint violation aborts the statement.
        return "UPDATE OR ABORT `DBWorkInfo` SET `id` = ?,`images` = ?,`saveImagePath` = ?,`status` = ?,`coverUrl` = ?,`saveImagePathAsList` = ?,`timeStamp` = ?,`worksCacheDirPath` = ?,`worksPath` = ?,`mp4ExportPath` = ?,`worksCachePath` = ?,`title` = ?,`txt` = ?,`userId` = ?,`anchorId` = ?,`anchorName` = ?,`anchorSpeed` = ?,`bgmPath` = ?,`bgmVolume` = ?,`videoRatio` = ?,`resolution` = ?,`videoSubtitle` = ?,`videoSubtitlePosition` = ?,`videoSubtitleColor` = ?,`videoSubtitleSize` = ?,`imagesUrl` = ?,`videoLocal` = ?,`type` = ?,`mainIdea` = ?,`frameRate` = ?,`imageLocal` = ?,`resultUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBWorkInfo value) {
        // Bind positions follow the SET list, so adding a column means editing both the query and
        // these binds and shifting every later index.
        stmt.bindLong(1, value.id);
        // A null value stores NULL; anything else is stored as the JSON text Gson produces for it.
        if (value.getImages() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, GSON.toJson(value.getImages()));
        }
        // Some values are read through getters and others straight from fields, so for getter
        // columns whatever the getter returns is what lands in the row.
        if (value.getSaveImagePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSaveImagePath());
        }
        if (value.status == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.status);
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoverUrl());
        }
        if (value.getSaveImagePathAsList() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, GSON.toJson(value.getSaveImagePathAsList()));
        }
        // timeStamp is a primitive bound directly, so this column is never NULL.
        stmt.bindLong(7, value.timeStamp);
        if (value.getWorksCacheDirPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWorksCacheDirPath());
        }
        if (value.getWorksPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWorksPath());
        }
        if (value.mp4ExportPath == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.mp4ExportPath);
        }
        if (value.getWorksCachePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWorksCachePath());
        }
        if (value.title == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.title);
        }
        if (value.txt == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.txt);
        }
        if (value.userId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.userId);
        }
        if (value.anchorId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.anchorId);
        }
        if (value.anchorName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.anchorName);
        }
        if (value.anchorSpeed == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.anchorSpeed);
        }
        if (value.bgmPath == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.bgmPath);
        }
        if (value.bgmVolume == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.bgmVolume);
        }
        if (value.videoRatio == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.videoRatio);
        }
        if (value.resolution == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.resolution);
        }
        if (value.videoSubtitle == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.videoSubtitle);
        }
        if (value.videoSubtitlePosition == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.videoSubtitlePosition);
        }
        if (value.videoSubtitleColor == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.videoSubtitleColor);
        }
        if (value.videoSubtitleSize == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.videoSubtitleSize);
        }
        if (value.imagesUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.imagesUrl);
        }
        if (value.videoLocal == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.videoLocal);
        }
        // type is also primitive and always bound as a number.
        stmt.bindLong(28, value.type);
        if (value.mainIdea == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.mainIdea);
        }
        if (value.frameRate == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.frameRate);
        }
        if (value.imageLocal == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.imageLocal);
        }
        if (value.resultUrl == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.resultUrl);
        }
        // The WHERE key uses the same id as slot 1, so setting id never moves the row to another
        // id.
        stmt.bindLong(33, value.id);
      }
    };
  }

  @Override
  public void update(final DBWorkInfo workInfo) {
    // Blocking call on the caller's thread that throws if made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the UPDATE for this one work. The count of changed rows it returns
      // is not passed on, so callers cannot tell whether a row matched.
      __updateAdapterOfDBWorkInfo.handle(workInfo);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if handle returned normally, otherwise rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Empty list, since list fields are turned to JSON here with Gson.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
