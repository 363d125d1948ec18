/*
 * The emotional-tweet samples of a category (only the given template when an item id is given),
 * which TweetRouter opens: tapping one adds it to the chosen samples (SampleCache) and returns
 * RESULT_OK.
 */
package com.qj.aicze.emotionalTweet.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.manager.MaterialRepository;
import com.qj.aicze.network.bean.EmotionalTweetsSampleItem;
import com.qj.aicze.network.bean.EmotionalTweetsSampleResItem;
import com.qj.aicze.sample.SampleCache;
import com.qj.aicze.sample.adapter.TemplateSampleAdapter;

import java.util.List;

/**
 * Loads the first page of at most 20 samples through MaterialRepository into a
 * TemplateSampleAdapter, and closes as soon as one is tapped.
 */
public class EmotionalTweetSampleActivity extends BaseActivity {
    private final TemplateSampleAdapter adapter = new TemplateSampleAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emotional_tweet_sample;
    }

    @Override
    protected void initContent() {
        RecyclerView recycler = findViewById(R.id.rv);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // The result Intent carries no data: the tapped sample is wrapped and stored in
        // SampleCache before setResult, so a caller that gets RESULT_OK reads it from there.
        adapter.setOnItemClickListener((a, view, position) -> {
            SampleCache.SampleCacheStore.addSample(new EmotionalTweetsSampleResItem(adapter.getItem(position)));
            setResult(RESULT_OK);
            finish();
        });
        // The ids come from the extras that TweetRouter puts in; the item id is null when none was
        // given. Only page 1 of size 20 is asked for, and no later pages are loaded here.
        MaterialRepository.getInstance().loadTweetSamples(this,
                getIntent().getStringExtra(EmotionalTweetActivity.ITEM_ID_KEY),
                getIntent().getStringExtra(EmotionalTweetActivity.TAB_ID_KEY), 1, 20,
                new ResultCallback<List<EmotionalTweetsSampleItem>>() {
                    @Override
                    public void onSuccess(List<EmotionalTweetsSampleItem> data) {
                        // setList replaces whatever the list showed before.
                        adapter.setList(data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the list stays as it was, which is empty on the first load,
                        // and only the message is shown.
                        showToast(errorMsg);
                    }
                });
    }
}
