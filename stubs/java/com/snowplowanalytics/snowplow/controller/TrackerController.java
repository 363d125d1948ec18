// Stand-in for the Snowplow tracker v5 (com.snowplowanalytics): a running tracker.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.core.tracker.TrackerConfigurationInterface;

public interface TrackerController extends TrackerConfigurationInterface {
    String getNamespace();
}
