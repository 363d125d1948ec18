/*
 * Writes history and favourite records through AppDatabase and DBManager and reads them back with
 * the queries the record screens use. It then checks that a version-1 app.db holding a history row
 * survives AppDatabase.init. Favourites come back through LiveData, so the test observes it and
 * idles the main looper until a value arrives. History is written once more from a worker thread
 * through DBManager's DAO.
 */
package com.qj.aicze.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.qj.aicze.db.entity.HistoryRecord;
import com.qj.aicze.network.bean.FavoriteRecords;
import com.qj.aicze.network.bean.HistoryRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * History and favourites: what a tool saves, the record screens read back through the DAOs that the
 * app's start (BaseApplication) opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsStorageTest {

    @Test
    public void savedRecordsAreReadBackByTheRecordScreens() throws Exception {

        HistoryRecords result = new HistoryRecords();
        result.record = "summary text";
        AppDatabase.getInstance().insert(result);
        // The single saved record comes back with its record text as content.
        List<HistoryRecord> history = AppDatabase.getInstance().queryRecords(0, 10L);
        assertEquals(1, history.size());
        assertEquals("summary text", history.get(0).content);
        // With only one record stored, queryRecordsAfter with these arguments finds nothing.
        assertEquals(0, AppDatabase.getInstance().queryRecordsAfter(0, 1, 10L).size());

        FavoriteRecords favourite = new FavoriteRecords();
        favourite.record = "chat reply";
        AppDatabase.getFavoriteDao().insert(favourite);
        // countByRecord answers through a future, so get blocks until the count is ready.
        assertEquals(Integer.valueOf(1), AppDatabase.getFavoriteDao().countByRecord("chat reply").get());
        LiveData<List<HistoryRecord>> favourites = AppDatabase.getFavoriteDao().getRecent(4L);
        // LiveData delivers only while it has an active observer; the empty observer keeps it
        // active.
        favourites.observeForever(records -> { });
        // Polls at most 200 times, 10 ms apart, about two seconds, idling the main looper so the
        // posted value lands.
        for (int i = 0; i < 200 && favourites.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("chat reply", favourites.getValue().get(0).content);

        // The delete's future is awaited so the count that follows already sees the deletion.
        AppDatabase.getFavoriteDao().deleteById(favourites.getValue().get(0).id).get();
        assertEquals(Integer.valueOf(0), AppDatabase.getFavoriteDao().countByRecord("chat reply").get());

        // The insert and the page query run on a separate single thread, and get waits for both
        // and returns the page.
        List<HistoryRecord> saved = Executors.newSingleThreadExecutor().submit(() -> {
            DBManager.getHistoryDao().insert(result);
            return DBManager.getHistoryDao().queryRecordsPage(0, 10L);
        }).get();
        assertEquals("summary text", saved.get(0).content);
    }

    @Test
    public void historyOfSchemaOneIsKeptOnUpgrade() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates app.db by hand before AppDatabase opens it, with both tables and one history
        // row.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("app.db"), null);
        old.execSQL("CREATE TABLE `FavoriteRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT)");
        old.execSQL("CREATE TABLE `HistoryRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT)");
        old.execSQL("INSERT INTO `HistoryRecords` (`timeStamp`, `record`) VALUES (1, 'old text')");
        // Version 1 marks the file as the older schema, so AppDatabase.init finds a database to
        // upgrade instead of a new one.
        old.setVersion(1);
        old.close();

        AppDatabase.init(app);
        // The row inserted with timeStamp 1 must still be read back, its record as content.
        assertEquals("old text", AppDatabase.getInstance().queryRecords(0, 10L).get(0).content);
    }
}
