/*
 * The emotional-tweet samples the user has chosen, kept in memory while the app runs: the sample
 * screen adds them, the tweet screen lists, deletes and clears them and sends their ids.
 */
package com.qj.aicze.sample;

import com.qj.aicze.network.bean.EmotionalTweetsSampleResItem;

import java.util.ArrayList;
import java.util.List;

public final class SampleCache {
    private SampleCache() {
    }

    public static final class SampleCacheStore {
        private static final List<EmotionalTweetsSampleResItem> SAMPLES = new ArrayList<>();

        private SampleCacheStore() {
        }

        /** A copy of the chosen samples, in the order they were chosen. */
        public static synchronized List<EmotionalTweetsSampleResItem> getSamples() {
            return new ArrayList<>(SAMPLES);
        }

        public static synchronized void addSample(EmotionalTweetsSampleResItem item) {
            SAMPLES.add(item);
        }

        public static synchronized void removeSample(String id) {
            SAMPLES.removeIf(item -> id != null && id.equals(item.getId()));
        }

        public static synchronized void clear() {
            SAMPLES.clear();
        }
    }
}
