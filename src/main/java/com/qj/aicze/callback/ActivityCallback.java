package com.qj.aicze.callback;

/**
 * Marks the classes that live alongside the activity lifecycle (the application, base screens,
 * dialogs and managers that the screens drive).
 */
public interface ActivityCallback {
}
