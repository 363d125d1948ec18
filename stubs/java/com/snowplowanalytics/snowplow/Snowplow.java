// Stand-in for the Snowplow tracker v5 (com.snowplowanalytics): analytics can't be had here; no tracker is
// created, so getTracker answers null and nothing is recorded.
package com.snowplowanalytics.snowplow;

import com.snowplowanalytics.snowplow.controller.TrackerController;

public final class Snowplow {

    private Snowplow() {
    }

    public static TrackerController getTracker(String namespace) {
        return null;
    }
}
