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
}
