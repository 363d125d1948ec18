package com.qj.baseutils.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The OAID hash and the date and duration texts that the start and the tool screens show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimestampAndHashTest {

    @Test
    public void md5IsLowerCaseHexOfTheText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.md5("abc"));
    }

    @Test
    public void datesAreFormattedFromSecondsAndDurationsFromMilliseconds() {
        assertEquals("2023", TimestampUtils.format("1700000000", "yyyy"));
        assertEquals("01:05", TimestampUtils.formatTime(65_000));
        assertEquals("01:02:05", TimestampUtils.formatDuration(3_725_000));
    }
}
