/*
 * Makes the template page of one tab of the template choice: recent (code -1), all (0) or a
 * category (its code, a text).
 */
package com.qj.aicze.aiui.ppt;

import androidx.fragment.app.Fragment;

public class TemplateFragmentFactory {

    public static Fragment newInstance(String outlineId, String language, String content, int type, Object code) {
        return PptTemplateListFragment.newInstance(outlineId, language, content, type, String.valueOf(code));
    }
}
