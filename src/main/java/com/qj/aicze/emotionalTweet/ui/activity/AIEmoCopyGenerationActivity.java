/*
 * AI emotional copy for the emotional-tweet screen: the tweet screens' AI copy screen, whose
 * confirmed copy goes back as RESULT_OK with the text under "key".
 */
package com.qj.aicze.emotionalTweet.ui.activity;

import com.qj.aicze.aiui.activity.tools.AICopyGenerationActivity;

public class AIEmoCopyGenerationActivity extends AICopyGenerationActivity {
}
