package com.qj.aicze.manager;

/**
 * Brings the remote settings into use: once at start (load) and after the account's VIP state
 * changes (refresh). The settings are the config JSON stored under ConfigManager.KEY_CONFIG;
 * ConfigManager reads it again after each call.
 */
public class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void load() {
        ConfigManager.getInstance().reload();
    }

    public void refresh(boolean force) {
        ConfigManager.getInstance().reload();
    }
}
