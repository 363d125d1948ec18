package com.qj.aicze.callback;

/**
 * What a tool's checks (login, VIP, usage) tell the screen. The checks call onAllowed when the
 * tool may run; the names the screens give that moment hand on, one to the next, ending at
 * onSuccess, so a screen may override any of them. The other methods are the choices of the tip
 * dialogs that use this callback.
 */
public interface UserToolsCallback {
    default void onAllowed() {
        onConfirm();
    }

    default void onConfirm() {
        onToolsPassed();
    }

    default void onToolsPassed() {
        onToolsAllowed();
    }

    default void onToolsAllowed() {
        onToolsReady();
    }

    default void onToolsReady() {
        onPassed();
    }

    default void onPassed() {
        execute();
    }

    default void execute() {
        onGranted();
    }

    default void onGranted() {
        onSuccess();
    }

    default void onSuccess() {
        onReady();
    }

    default void onContinue() {
        onCancel();
    }

    default void onAiCopy() {
        onRewrite();
    }

    default void onRewrite() {
        onAiCreate();
    }

    default void onAiCreate() {
        onConfirm();
    }

    default void onCancel() {
        onSkip();
    }

    default void onSkip() {
        onCommit();
    }

    default void onCommit() {
    }

    default void onComplete() {
    }

    /** A video's {width, height}; the screens name it onSizeReady, onVideoSize or onResult. */
    default void onSizeReady(int[] size) {
        onVideoSize(size);
    }

    default void onVideoSize(int[] size) {
        onResult(size);
    }

    default void onResult(int[] size) {
    }

    default void onReady() {
    }

    /** The pages a text was cut into (Utils.splitTextForTextViews2). */
    default void onTextSplit(java.util.List<String> texts) {
    }
}
