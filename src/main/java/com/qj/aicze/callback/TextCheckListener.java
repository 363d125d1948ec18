package com.qj.aicze.callback;

import java.util.List;

/** The older generation's name for SensitivityCallback: the verdict of a content check arrives at checkText. */
public interface TextCheckListener extends SensitivityCallback {
    void checkText(int code, List<String> words, String text);

    @Override
    default void onSensitivityResult(int code, List<String> words, String text) {
        checkText(code, words, text);
    }
}
