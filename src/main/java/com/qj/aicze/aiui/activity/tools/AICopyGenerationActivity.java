/*
 * AI copy for the tweet-video screens: the user gives a topic, GalleryFilmConfirmationActivity
 * streams the copy written on it, and the confirmed copy goes back to the calling screen as
 * RESULT_OK with the text under "key".
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.StringUtil;

public class AICopyGenerationActivity extends BaseActivity {
    /**
     * Registered while the field is initialised, before the activity starts, since the result API
     * only accepts registrations made that early.
     */
    private final ActivityResultLauncher<Intent> confirmLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onConfirmed);
    private EditText topicEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_copy_generation;
    }

    @Override
    protected void initContent() {
        topicEdit = findViewById(R.id.et);
        findViewById(R.id.tv_apply).setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        // The topic is trimmed, so input of only spaces is refused with the toast below.
        String topic = topicEdit.getText().toString().trim();
        if (StringUtil.isEmpty(topic)) {
            showToast("请输入文案主题");
            return;
        }
        ParamsInfos infos = new ParamsInfos();
        infos.content = topic;
        // These fixed values and the "key" extra go to the confirmation screen as they are;
        // changing them changes which generation it runs.
        infos.promptId = "31";
        Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_type", GalleryFilmConfirmationActivity.TYPE_IMAGE_TO_VIDEO);
        // The whole ParamsInfos travels in the Intent under "key_index", so it must stay storable
        // as an Intent extra.
        intent.putExtra("key_index", infos);
        confirmLauncher.launch(intent);
    }

    private void onConfirmed(ActivityResult result) {
        // A cancelled confirmation or one without data leaves this screen open so the topic can be
        // changed and sent again.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            // The confirmation screen's Intent is passed on unchanged, so the caller reads the
            // copy from it under "key".
            setResult(RESULT_OK, result.getData());
            finish();
        }
    }
}
