package com.qj.aicze.callback;

import java.util.List;

/**
 * The verdict of a content check: its code, the words found and the checked text. onResult hands
 * on to onSensitivityResult, so a caller may override either name.
 */
public interface SensitivityCallback {
    default void onResult(int code, List<String> words, String text) {
        onSensitivityResult(code, words, text);
    }

    default void onSensitivityResult(int code, List<String> words, String text) {
    }
}
