/*
 * Saves one type-1 record in AppDatabase, shows the type-1 history fragment and waits for its
 * adapter to list that record. It then taps the row's delete and checks that the adapter empties
 * and that a database query for type 1 returns nothing.
 */
package com.qj.aicze.movie;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.adapter.rv.HistoryRecordsAdapter;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.network.bean.HistoryRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The movie texts' history: a saved text is listed, and the row's delete removes it for good. */
@RunWith(RobolectricTestRunner.class)
public class MovieHistoryRecordsFragmentTest {
    @Test
    public void deletedRecordIsGoneFromTheDatabase() {
        HistoryRecords saved = new HistoryRecords();
        saved.record = "电影解说文案";
        saved.type = 1;
        AppDatabase.getInstance().insertRecord(saved);
        // The argument 1 matches saved.type, so the fragment's list picks up this record.
        MovieHistoryRecordsFragment fragment = MovieHistoryRecordsFragment.newInstance(1);
        TestDevice.show(fragment);
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        HistoryRecordsAdapter adapter = (HistoryRecordsAdapter) list.getAdapter();
        // The list loads asynchronously, so await polls for the one saved record.
        ServerRule.await(() -> adapter.getData().size() == 1);

        TestDevice.layOut(list);
        // The delete control lives in the bound row, so the layout pass above is needed to find
        // it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_delete_tv).performClick();
        ServerRule.await(() -> adapter.getData().isEmpty());
        // An empty query proves the record left storage too, not only the on-screen list.
        assertEquals(0, AppDatabase.getInstance().queryRecords(1, 10L).size());
    }
}
