/*
 * Inserts a favourite straight through the DAO and opens the favourites screen. It waits until the
 * adapter lists exactly that record and checks the row's text. It then long-presses the row and
 * taps delete in the popup menu. The DB count and the adapter are both polled with
 * ServerRule.await, because loading and deleting finish away from the main thread. The main looper
 * is idled after each UI step so that the work it posted runs.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.network.bean.FavoriteRecords;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Favourites: a saved record shows in the favourites screen, and its menu deletes it from the app's DB. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteRecordsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void savedRecordShowsAndIsDeleted() throws Exception {
        FavoriteRecords favourite = new FavoriteRecords();
        favourite.record = "chat reply";
        // The record text is used again below to find the row and to count what remains in the DB.
        AppDatabase.getFavoriteDao().insert(favourite);

        FavoriteRecordsActivity activity = Robolectric.buildActivity(FavoriteRecordsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.records_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for the data before row 0 is read, since the list can still be empty right after
        // setup.
        ServerRule.await(() -> adapter.getData().size() == 1);
        // Idling lets the adapter's change reach layout, so row 0 exists as a child.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("chat reply", ((TextView) list.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());

        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's menu is the latest popup shown.
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.del_tv).performClick();
        ServerRule.await(() -> {
            try {
                // countByRecord returns a future, and get() blocks for its value. Its checked
                // exception is rethrown as an AssertionError, because the await lambda cannot
                // throw checked exceptions.
                return AppDatabase.getFavoriteDao().countByRecord("chat reply").get() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The DB and the screen's list are checked separately: a delete must update both.
        ServerRule.await(() -> adapter.getData().isEmpty());
    }
}
