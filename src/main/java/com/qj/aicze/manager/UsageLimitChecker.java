/*
 * UsageLimitChecker: holds the audio or video that the vocal split pages last took (a link, a
 * picked audio or a picked video) and tells whether the split of the current page may start.
 */
package com.qj.aicze.manager;

import com.hjq.toast.Toaster;
import com.qj.aicze.utils.StringUtil;

public class UsageLimitChecker {
    private static final UsageLimitChecker INSTANCE = new UsageLimitChecker();
    private static final String[] MISSING = {"请先输入音视频链接", "请先添加音频", "请先添加视频"};

    private String url;

    public static UsageLimitChecker getInstance() {
        return INSTANCE;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The page (0 link, 1 audio, 2 video) may start its split once it has its input. */
    public boolean canUse(int page) {
        if (StringUtil.isEmpty(url)) {
            Toaster.show(MISSING[Math.max(0, Math.min(page, MISSING.length - 1))]);
            return false;
        }
        return true;
    }
}
