/*
 * Exercises two API paths against the local server. postParams with request code 1070 lets one
 * text through and refuses another, naming the offending word. AigcService's chat must stream its
 * reply in several pieces. The callbacks collect into lists, and the tests spin the main looper
 * with ServerRule.await until the expected answers or the end of the stream arrive.
 */
package com.qj.aicze.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.callback.ApiCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.sse.EventSource;

@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void requestCodeReachesServerAndAnswersCallback() throws Exception {
        List<String> answers = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                answers.add(result);
            }

            @Override
            public void onFailed(String code, List<String> words) {
                refused.add(code + ":" + words);
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("text", "今天天气很好");
        ApiClient2.postParams(RuntimeEnvironment.getApplication(), "1070", params, callback);
        params.put("text", "不要赌博");
        ApiClient2.postParams(RuntimeEnvironment.getApplication(), "1070", params, callback);
        // Waits for both callbacks in any mix; the assertions then expect exactly one success and
        // one refusal, each at index 0.
        ServerRule.await(() -> answers.size() + refused.size() == 2);

        JSONObject passed = new JSONObject(answers.get(0));
        assertEquals(200, passed.getInt("code"));
        assertEquals("今天天气很好", passed.getJSONObject("data").getString("text"));
        // The failure string is the code followed by the word list's toString, so a 400 refusal
        // naming one word reads 400:[赌博].
        assertEquals("400:[赌博]", refused.get(0));
    }

    @Test
    public void chatReplyStreamsInPieces() {
        List<String> pieces = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag. Either end or error stops
        // the wait, and the assertions below decide the outcome.
        boolean[] ended = {false};
        AigcService.getInstance().sendChat(null, "[{\"role\":\"user\",\"content\":\"你好吗\"}]", null, new AiResponseListener() {
            @Override
            public void onStreamData(EventSource call, String response, String bodyData, String originalData) {
                try {
                    // Each event's originalData is JSON whose chatInfo holds one piece; a
                    // malformed event fails the test through AssertionError.
                    pieces.add(new JSONObject(originalData).getString("chatInfo"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onSensitive(String message, List<String> words, String originalMessage) {
            }

            @Override
            public void onStreamError() {
                ended[0] = true;
            }

            @Override
            public void onStreamEnd() {
                ended[0] = true;
            }
        });
        ServerRule.await(() -> ended[0]);

        // More than one piece shows that the reply arrived streamed, and the pieces joined must
        // contain the question that was sent.
        assertTrue(pieces.size() > 1);
        assertTrue(String.join("", pieces).contains("你好吗"));
    }
}
