/*
 * Reads the device's MediaStore audio table into lists in two forms. getMp3Infos keeps existing
 * .mp3/.wav music files longer than one second as Mp3Info objects. getMusic keeps display names
 * containing .mp3 outside a set of excluded folders as Song objects. Both return null when the
 * MANAGE_EXTERNAL_STORAGE check fails, so callers must tell null apart from an empty list;
 * formatTime renders a millisecond duration as minutes:seconds.
 */
package com.qj.aicze.manager.bean;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalMusic {

    /**
     * Rows come back sorted by TITLE_KEY, so the list is in title order. Null is also returned if
     * the query yields no cursor; an empty list means the query ran but no row passed the filters.
     */
    public static List<Mp3Info> getMp3Infos(Context context) throws SecurityException {
        if (!PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.TITLE_KEY);
        if (cursor == null) {
            return null;
        }
        int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
        int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
        int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
        int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int isMusicColumn = cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);
        Mp3Info mp3Info;
        List<Mp3Info> mp3Infos = new ArrayList<>();
        // The cursor starts before the first row, so each moveToNext advances to row i; a row
        // skipped by continue has still been consumed.
        for (int i = 0, cursorCount = cursor.getCount(); i < cursorCount; i++) {
            cursor.moveToNext();
            mp3Info = new Mp3Info();
            long id = cursor.getLong(idColumn);
            String title = cursor.getString(titleColumn);
            String artist = cursor.getString(artistColumn);
            String album = cursor.getString(albumColumn);
            long albumId = cursor.getInt(albumIdColumn);
            long duration = cursor.getLong(durationColumn);
            long size = cursor.getLong(sizeColumn);
            String url = cursor.getString(pathColumn);

            if (!FileUtil.isExist(url)) {
                continue;
            }

            // Paths containing both "qqmusic" and "mgg" anywhere are skipped; either one alone is
            // not enough.
            if (url.contains("qqmusic") && url.contains("mgg")) {
                continue;
            }

            // An IS_MUSIC value of 0 marks audio that is not music, which is excluded.
            if (cursor.getInt(isMusicColumn) == 0) {
                continue;
            }

            // The extension match is case-sensitive and anchored to the end: "a.mp3" and "b.wav"
            // pass, "a.MP3" and "a.mp3.bak" do not.
            if (url.matches(".*\\.mp3$") || url.matches(".*\\.wav$")) {
                // Duration is in milliseconds and the test is strict, so 1000 is dropped and 1001
                // is kept.
                if (duration > 1000) {
                    mp3Info.setFileName(FileUtil.extractFileName(url));
                    mp3Info.setCreateTime(FileUtil.getFileLastModifiedTime(url));
                    mp3Info.setId(id);
                    mp3Info.setTitle(title);
                    mp3Info.setArtist(artist);
                    mp3Info.setAlbum(album);
                    mp3Info.setAlbumId(albumId);
                    mp3Info.setDuration(duration);
                    mp3Info.setSize(size);
                    mp3Info.setUrl(url);
                    // Index is read before add, so it equals the entry's final position: the first
                    // kept row gets 0 however many rows were skipped before it.
                    mp3Info.setIndex(mp3Infos.size());
                    mp3Infos.add(mp3Info);
                }
            }
        }
        cursor.close();
        return mp3Infos;
    }

    /**
     * Rows are only ordered by IS_MUSIC, not filtered by it, so this list can include non-music
     * audio that getMp3Infos excludes. A missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    public static List<Song> getMusic(Context context) {
        if (!PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return null;
        }
        List<Song> lists = new ArrayList<Song>();// 存放Music的列表
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song dm = new Song();
                dm.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                dm.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                dm.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                dm.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                dm.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                // Each check below skips a path containing one folder segment; slashes on both
                // sides mean only a whole folder name matches, e.g. "/qqmusic/" skips
                // ".../qqmusic/a.mp3" but not ".../qqmusic2/a.mp3".
                if (dm.path.contains("/netease/")) {
                    continue;
                }

                if (dm.path.contains("/qqmusic/")) {
                    continue;
                }

                if (dm.path.contains("/wzzyy/")) {
                    continue;
                }

                if (dm.path.contains("/peiyin/")) {
                    continue;
                }

                if (dm.path.contains("/peiyinapp/")) {
                    continue;
                }

                if (dm.path.contains("/cuxiaopeiyin/")) {
                    continue;
                }

                if (dm.path.contains("/texttospeech/")) {
                    continue;
                }

                if (dm.path.contains("/ggjmly/")) {
                    continue;
                }

                if (dm.path.contains("/ldnpy/")) {
                    continue;
                }

                if (dm.path.contains("/peiying/")) {
                    continue;
                }

                if (dm.path.contains("/texttomp3/")) {
                    continue;
                }

                if (dm.path.contains("/peiyinfish/")) {
                    continue;
                }

                if (dm.path.contains("/ggpys/")) {
                    continue;
                }

                if (dm.path.contains("/peiyine/")) {
                    continue;
                }

                if (dm.path.contains("/ttsyyhc/")) {
                    continue;
                }

                if (dm.path.contains("/0_培音/")) {
                    continue;
                }

                if (dm.name == null || dm.path == null) {
                    continue;
                }
                // The part of the display name before the first hyphen replaces the ARTIST value,
                // whitespace included: "Singer - Song.mp3" gives singer "Singer " with a trailing
                // space.
                if (dm.name.contains("-")) {
                    dm.singer = dm.name.split("-")[0];
                }

                // Unlike the folder checks above, "aicze" matches anywhere in the path, file name
                // included.
                if (dm.path.contains("aicze")) {
                    continue;
                }

                // Only names containing ".mp3" are kept; the last four characters are cut, so
                // "Song .mp3" becomes "Song " and then "Song" after trim.
                if (dm.name.contains(".mp3")) {
                    dm.name = dm.name.substring(0, dm.name.length() - 4);
                    dm.name = dm.name.trim();
                    // pathUrl is a display string with the "/storage/emulated/0" prefix swapped
                    // for a Chinese storage-card label; path keeps the real location.
                    dm.pathUrl = dm.path.replace("/storage/emulated/0", "存储卡");

                    // Names that are empty after trimming, or exactly "samplebgm", are left out.
                    if (dm.name != null && !dm.name.isEmpty() && !("samplebgm".equals(dm.name))) {
                        lists.add(dm);
                    }
                }
            }
            // 释放资源
            cursor.close();
        }

        return lists;
    }

    /**
     * Takes milliseconds, drops any remainder below one second and pads seconds to two digits;
     * minutes are neither padded nor capped. E.g. 65000 gives "1:05" and 3725000 gives "62:05".
     */
    public static String formatTime(int time) {
        if (time / 1000 % 60 < 10) {
            return time / 1000 / 60 + ":0" + time / 1000 % 60;
        } else {
            return time / 1000 / 60 + ":" + time / 1000 % 60;
        }
    }
}
