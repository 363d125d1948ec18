package com.qj.aicze.callback;

/** Play or stop request of an audio row in the older screens' lists: the item's path and whether to play (or stop). */
public interface RecordListener {
    void onRecordResult(String path, boolean flag);

    /** How far a recording has come; a list that only plays ignores it. */
    default void onRecordProgress(int duration) {
    }

    /** A row of the list was tapped. */
    default void onItemClick(int position) {
    }
}
