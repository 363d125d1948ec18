/*
 * Opens no screen of its own. It packs the launch extras into an `AiDrawInfo2` and forwards them
 * to `AIDrawInfoActivity`, always marking the launch as coming from the user's works. The three
 * static starters fill different subsets of the extras. `onCreate` reads whatever was set, so
 * absent strings arrive as null and the hide flag defaults to false. The activity finishes right
 * after forwarding, so Back returns past it.
 */
package com.qj.aicze.aiui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.network.bean.AiDrawInfo2;

public class DrawWorksResultActivity extends AppCompatActivity {

    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String CTAG_KEY = "ctag";
    private static final String ID_KEY = "id";
    private static final String FCODE_KEY = "fcode";
    /**
     * Public so `AIDrawInfoActivity` can read the flag with the same key; this activity always
     * sends it as true.
     */
    public static final String FROM_MY_WORK_KEY = "from_my_work";

    private static final String HIDE_SAME_STYLE_KEY = "hide_same_style";

    /**
     * Sets the hide flag along with the url, title and ctag.
     */
    public static void start(Activity activity, String url, String title, String ctag, boolean hideSameStyle) {
        Intent intent = new Intent(activity, DrawWorksResultActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CTAG_KEY, ctag);
        intent.putExtra(HIDE_SAME_STYLE_KEY, hideSameStyle);
        activity.startActivity(intent);
    }

    public static void startWithId(Activity activity, String url, String title, boolean hideSameStyle, String id, String fcode, String publicDesc, String ctag) {
        Intent intent = new Intent(activity, DrawWorksResultActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CTAG_KEY, ctag);
        intent.putExtra(ID_KEY, id);
        intent.putExtra(FCODE_KEY, fcode);
        intent.putExtra(HIDE_SAME_STYLE_KEY, hideSameStyle);
        activity.startActivity(intent);
    }

    /**
     * Sets no id or fcode, so both reach the detail screen as null.
     */
    public static void startWithCtag(Activity activity, String url, String title, String ctag) {
        Intent intent = new Intent(activity, DrawWorksResultActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CTAG_KEY, ctag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(URL_KEY);
        String title = getIntent().getStringExtra(TITLE_KEY);
        String ctag = getIntent().getStringExtra(CTAG_KEY);
        String id = getIntent().getStringExtra(ID_KEY);
        String fcode = getIntent().getStringExtra(FCODE_KEY);
        boolean aBoolean = getIntent().getBooleanExtra(HIDE_SAME_STYLE_KEY, false);

        AiDrawInfo2 drawInfo = new AiDrawInfo2();
        drawInfo.setPic_url(url);
        drawInfo.setPrompt(title);
        drawInfo.setCtag(ctag);
        // When the hide flag is true, "-999" replaces the id even if one was passed.
        drawInfo.setId(aBoolean ? "-999" : id);
        drawInfo.setFcode(fcode);
        Intent intent = new Intent(this, AIDrawInfoActivity.class);
        intent.putExtra("key", drawInfo);
        intent.putExtra(FROM_MY_WORK_KEY, true);
        startActivity(intent);
        // Finishing immediately means this activity never stays in the back stack.
        finish();

    }


}
