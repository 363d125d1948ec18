/*
 * SplitHistoryActivity: the vocals and accompaniments that earlier splits kept in the works
 * folder, newest first; a tap plays one.
 */
package com.qj.aicze.aiui.activity.main;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.manager.AudioPlayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplitHistoryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_split_history;
    }

    @Override
    protected void initContent() {
        setTitleText(getString(R.string.s4tools_split_history));
        // listFiles returns null when the folder cannot be read, and that case becomes an empty
        // list instead of a crash. splitDir also creates the folder if it is missing.
        File[] files = SplitResultActivity.splitDir().listFiles();
        List<File> results = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        // Descending by name. File names start with the split's millisecond timestamp, so later
        // splits come first. Within one split, "123_vocals.mp3" sorts before "123_no_vocals.mp3"
        // because 'v' is greater than 'n'.
        results.sort((a, b) -> b.getName().compareTo(a.getName()));
        List<String> names = new ArrayList<>();
        for (File file : results) {
            names.add(file.getName());
        }
        ListView historyLv = findViewById(R.id.m_history_lv);
        historyLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position indexes results directly, because names was built from results in the same
        // order.
        historyLv.setOnItemClickListener((parent, view, position, id) ->
                AudioPlayerManager.play(results.get(position).getAbsolutePath(), mp -> mp.start(), mp -> AudioPlayerManager.stop()));
        // The empty text is shown only when no file was found.
        findViewById(R.id.m_empty_tv).setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player so a clip still playing stops with the screen.
        AudioPlayerManager.release();
    }
}
