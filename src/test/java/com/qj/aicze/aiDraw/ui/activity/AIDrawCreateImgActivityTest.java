package com.qj.aicze.aiDraw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.AIDrawInfoActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.AiDrawInfo2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** AI drawing, text to image on its own page: the prompt handed in is drawn, its picture opens and 下载 saves it. */
@RunWith(RobolectricTestRunner.class)
public class AIDrawCreateImgActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void promptHandedInIsDrawn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIDrawCreateImgActivity.class)
                .putExtra(AIDrawCreateImgActivity.EXTRA_PROMPT, "雪山下的小屋");
        AIDrawCreateImgActivity screen = Robolectric.buildActivity(AIDrawCreateImgActivity.class, intent).setup().get();
        assertEquals("文生图", screen.getBinding().titleBar.titleText.getText().toString());
        EditText input = screen.findViewById(R.id.input_et);
        assertEquals("雪山下的小屋", input.getText().toString());

        // The styles and ratios come from the server; then the page draws the prompt.
        ServerRule.await(() -> screen.findViewById(R.id.style_rv) != null
                && ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.style_rv)).getAdapter().getItemCount() > 0);
        screen.findViewById(R.id.submit_gv).performClick();
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AIDrawInfoActivity.class.getName(), started.getComponent().getClassName());
        AiDrawInfo2 info = started.getParcelableExtra("key");
        assertEquals("雪山下的小屋", info.getPrompt());

        // Signed in and paid (set by the test alone), 下载 puts the picture in the gallery as the PNG it is.
        AIDrawInfoActivity result = Robolectric.buildActivity(AIDrawInfoActivity.class, started).setup().get();
        TestDevice.grantAllFiles();
        TestAccount.signInAsVip();
        result.findViewById(R.id.download_gv).performClick();
        ServerRule.await(() -> "成功导出到相册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(result.getContentResolver()).getInsertStatements();
        assertEquals("image/png", saved.get(saved.size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }
}
