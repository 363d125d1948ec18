// Stand-in for the Snowplow tracker v5 (com.snowplowanalytics): a tracker's settings.
package com.snowplowanalytics.core.tracker;

public interface TrackerConfigurationInterface {
    String getAppId();

    void setAppId(String appId);
}
