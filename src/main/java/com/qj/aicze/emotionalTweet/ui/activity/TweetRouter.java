/*
 * Opens the emotional-tweet sample screen for a category (and a template in it, when given); the
 * screen answers RESULT_OK through the given launcher once a sample is chosen.
 */
package com.qj.aicze.emotionalTweet.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public final class TweetRouter {
    private TweetRouter() {
    }

    public static void open(Activity activity, String categoryId, String itemId,
                            ActivityResultLauncher<Intent> launcher) {
        launcher.launch(new Intent(activity, EmotionalTweetSampleActivity.class)
                .putExtra(EmotionalTweetActivity.TAB_ID_KEY, categoryId)
                .putExtra(EmotionalTweetActivity.ITEM_ID_KEY, itemId));
    }
}
