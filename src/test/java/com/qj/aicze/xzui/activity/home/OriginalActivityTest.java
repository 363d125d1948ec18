package com.qj.aicze.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.xzui.activity.FlowResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** Rewriting a text from the older home: the streamed rewrite (pseudoMaxBd, 1019) shows on the result page. */
@RunWith(RobolectricTestRunner.class)
public class OriginalActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    private static final String TEXT = "清晨的公园里，老人们在打太极，孩子们在草地上追逐嬉戏，鸟儿在枝头欢快地歌唱，空气中弥漫着淡淡的花香和青草香。";

    @Test
    public void theTextComesBackRewrittenAsAStream() {
        assertEquals("改写：" + TEXT + "（共" + TEXT.length() + "字）", rewrite(TEXT, "字）"));
    }

    @Test
    public void aBlockedWordIsRefused() {
        assertEquals("对不起，我是人工智能大数据，我还没有学会回答您的问题，我还正在努力学习中，请排除提问中政治敏感的问题，否则有被封号的风险！",
                rewrite("赌博" + TEXT, "风险！"));
    }

    @Test
    public void aPieceLikeTheOneBeforeIsTypedToo() {
        // The stream's pieces are four characters: "油加油加" comes twice in a row.
        String text = "加油加油加油加油加油" + TEXT;
        assertEquals("改写：" + text + "（共" + text.length() + "字）", rewrite(text, "字）"));
    }

    @Test
    public void aRefusalWithCode417EndsTheRewrite() throws IOException {
        // A server that refuses every stream with code 417.
        ServerRule.withEveryReply("text/event-stream",
                "data: {\"code\":417,\"message\":\"违规\",\"data\":{\"outputContent\":\"违规\"}}\n\n", () -> {
            rewrite(TEXT, "风险！");
            // The refusal ends the stream: its event isn't read again as a piece, whose message would show.
            assertNotEquals("违规", ShadowToast.getTextOfLatestToast());
        });
    }

    /** The result page that sending input opens: its text once typed out up to end. */
    private static String rewrite(String input, String end) {
        CommonSetting.instance().setSeniorLimit("1");
        OriginalActivity original = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        ((EditText) original.findViewById(R.id.m_input_et)).setText(input);
        original.findViewById(R.id.tv_create).performClick();

        Intent request = shadowOf(original).getNextStartedActivity();
        assertEquals(FlowResultActivity.class.getName(), request.getComponent().getClassName());
        FlowResultActivity result = Robolectric.buildActivity(FlowResultActivity.class, request).setup().get();
        EditText text = result.findViewById(R.id.m_result_tv);
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return text.getText().toString().endsWith(end);
        });
        return text.getText().toString();
    }
}
