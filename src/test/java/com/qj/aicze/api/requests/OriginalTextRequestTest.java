package com.qj.aicze.api.requests;

import static org.junit.Assert.assertEquals;

import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.callback.UrlCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The original of a text: a request that can't reach the server ends in the callback's failure. */
@RunWith(RobolectricTestRunner.class)
public class OriginalTextRequestTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void anUnreachableServerIsReportedAsAFailure() throws InterruptedException {
        // Nothing listens on the discard port of this machine, so the request fails.
        System.setProperty(ApiUrl.PROPERTY, "http://127.0.0.1:9");
        try {
            BlockingQueue<String> failures = new LinkedBlockingQueue<>();
            new OriginalTextRequest(RuntimeEnvironment.getApplication()).fetchOriginal("春天的早晨", new UrlCallback() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailed(String msg) {
                    failures.add(msg);
                }
            });
            assertEquals("网络错误，请稍后重试", failures.poll(30, TimeUnit.SECONDS));
        } finally {
            System.setProperty(ApiUrl.PROPERTY, server.getBaseUrl());
        }
    }
}
