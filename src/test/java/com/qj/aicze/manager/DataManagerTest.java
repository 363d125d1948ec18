package com.qj.aicze.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's tool menus: the hot tools and the home tools are two menus, whichever is asked for first. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    @Test
    public void hotToolsAndHomeToolsAreTheirOwnMenus() {
        assertEquals("图生视频", DataManager.getInstance().getHomeTools().get(0).title);
        assertEquals("AI证件照", DataManager.getInstance().getHotTools().get(0).title);
    }
}
