package com.qj.aicze.creativeVideo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resolution list of the creative-video screens: asking for the selection before the list is filled. */
@RunWith(RobolectricTestRunner.class)
public class ResolutionAdapterTest {
    @Test
    public void anEmptyListHasNoSelectedItemAndKeepsTheSelection() {
        ResolutionAdapter adapter = new ResolutionAdapter();
        assertNull(adapter.getSelectedItem());
        assertEquals(0, adapter.getSelectedPosition());
    }
}
