package com.qj.aicze.manager;

/**
 * Tells the older generation's start screen when the start-up work is done. That work (app data,
 * config, back end) runs on the main thread before the screen sets its listener, so a listener set
 * after it hears at once.
 */
public class StartupManager {

    public interface OnFinishListener {
        void finish();
    }

    private static final StartupManager INSTANCE = new StartupManager();

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        listener.finish();
    }
}
