/*
 * Static help screen that only styles the status bar over the included title bar and sets its
 * title; it loads nothing and binds no listeners.
 */
package com.qj.aicze.aiui.ppt;

import com.qj.aicze.binding.HowToUseOutlineBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;

public class HowToUseCustomOutlineActivity extends BaseVBActivity<HowToUseOutlineBinding> {

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersionBase(getBinding().titleBar.titleBarLayout,true,false);
        setTitleView("如何使用");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
