/*
 * The copywriting library's category tabs: the app's text tabs over a ViewPager.
 */
package com.qj.aicze.emotionalTweet.adapter;

import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;

public class EmotionalResTabAdapter extends TitleNavigatorAdapter {
}
