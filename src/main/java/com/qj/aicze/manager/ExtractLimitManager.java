package com.qj.aicze.manager;

import com.qj.aicze.utils.SPUtils;

/**
 * The free text extractions of a user without VIP: how many remain of the free number the settings
 * give (the extraction screens count each success under "RemoveCopyExtraction"), and whether one
 * was used since the screens last looked. The screens mark a use under several names.
 */
public class ExtractLimitManager {
    private static final ExtractLimitManager INSTANCE = new ExtractLimitManager();

    private boolean used;

    public static ExtractLimitManager getInstance() {
        return INSTANCE;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setLimited(boolean limited) {
        setUsed(limited);
    }

    public void setNeedRefresh(boolean needRefresh) {
        setUsed(needRefresh);
    }

    public int getRemainingCount() {
        return Math.max(0, ConfigManager.getInstance().getMaxFreeNums() - (int) SPUtils.get("RemoveCopyExtraction", 0));
    }
}
