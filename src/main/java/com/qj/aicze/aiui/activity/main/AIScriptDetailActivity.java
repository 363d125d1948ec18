/*
 * The writing screen of one AI script type (a type of AIScriptActivity's grid, or 自由编写): the
 * free writing screen, AICustomCopyActivity, under the type's name as its title.
 */
package com.qj.aicze.aiui.activity.main;

import android.content.Context;
import android.content.Intent;

import com.qj.aicze.aiui.activity.tools.AICustomCopyActivity;

public class AIScriptDetailActivity extends AICustomCopyActivity {

    public static void start(Context context, String title) {
        context.startActivity(new Intent(context, AIScriptDetailActivity.class).putExtra("title", title));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            getBinding().titleBar.titleText.setText(title);
        }
    }
}
