/*
 * Keeps lists the screens loaded (the tutorial categories, each category's first page) for the
 * life of the process, so reopening a screen shows them without asking the server again.
 */
package com.qj.aicze.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    public static final Map<String, Object> cache = new ConcurrentHashMap<>();
    public static final CacheManager instance = new CacheManager();

    public static Object get(String key) {
        return cache.get(key);
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public void remove(String key) {
        cache.remove(key);
    }
    /** The ID photo template and the portrait style last picked, for the create screens whose intent holds none. */
    private static com.qj.aicze.network.bean.PortraitAndIDCardsItem currentItem;
    private static com.qj.aicze.network.bean.PortraitAndIDCardsItem portraitItem;

    public static com.qj.aicze.network.bean.PortraitAndIDCardsItem getCurrentItem() {
        return currentItem;
    }

    public static void setCurrentItem(com.qj.aicze.network.bean.PortraitAndIDCardsItem item) {
        currentItem = item;
    }

    public static com.qj.aicze.network.bean.PortraitAndIDCardsItem getPortraitItem() {
        return portraitItem;
    }

    public static void setPortraitItem(com.qj.aicze.network.bean.PortraitAndIDCardsItem item) {
        portraitItem = item;
    }
}
