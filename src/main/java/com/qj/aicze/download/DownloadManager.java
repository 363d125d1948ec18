/*
 * The downloads of the music list and the listeners that follow them: a list finds the task of
 * its item by the item's id.
 */
package com.qj.aicze.download;

import com.qj.aicze.network.bean.BgMusicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every download task and listener in two plain lists on one lazily made instance, so every
 * screen that calls getInstance sees the same tasks and the same listeners.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final List<DownloadTask> tasks = new ArrayList<>();
    private final List<DownloadListener> listeners = new ArrayList<>();

    public interface DownloadListener {
        void onTaskAdded(DownloadTask task);

        void onTaskRemoved(DownloadTask task);

        void onTasksCleared();

        void onTaskProgress(DownloadTask task, float percent);

        void onTaskError(DownloadTask task, int error, String message, String exception);

        void onTaskUpdated(DownloadTask task);
    }

    /**
     * Synchronized so two threads asking first at the same moment cannot each build their own
     * instance and split the lists between them.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Checking contains keeps each listener registered at most once, so adding it again does not
     * make it hear each event twice.
     */
    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the first task whose key equals the item's id, or null when none does; a null item
     * id matches nothing, and a null item throws NullPointerException.
     */
    public DownloadTask findTask(BgMusicItem item) {
        for (DownloadTask task : tasks) {
            if (task.key.equals(item.id)) {
                return task;
            }
        }
        return null;
    }
}
