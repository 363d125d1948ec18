/*
 * Base of the extraction-side screens that host a fragment (link watermark removal, my works): a
 * ButterKnife BaseActivity with its title bar, back button and loading dialog.
 */
package com.qj.aicze.aiui.extract;

import com.qj.aicze.aiui.activity.BaseActivity;

public abstract class AudioBaseActivity extends BaseActivity {
}
