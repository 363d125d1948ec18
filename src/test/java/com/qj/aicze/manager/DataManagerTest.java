package com.qj.aicze.manager;

import static org.junit.Assert.assertEquals;

import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.api.ServerRule;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The manager's lists: the hot tools and the home tools are two menus, whichever is asked for first;
 * a list that a reply left without is asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    @Test
    public void hotToolsAndHomeToolsAreTheirOwnMenus() {
        assertEquals("图生视频", DataManager.getInstance().getHomeTools().get(0).title);
        assertEquals("AI证件照", DataManager.getInstance().getHotTools().get(0).title);
    }

    /** An error reply carries no data: the held lists stay empty, so the next call asks again. */
    @Test
    public void listsOfAnErrorReplyAreAskedForAgain() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] reply = "{\"code\":500,\"msg\":\"服务繁忙\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        busy.start();
        String server = System.getProperty(ApiUrl.PROPERTY);
        System.setProperty(ApiUrl.PROPERTY, "http://127.0.0.1:" + busy.getAddress().getPort());
        java.lang.reflect.Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        try {
            List<Object> answers = new ArrayList<>();
            for (int call = 1; call <= 2; call++) {
                DataManager.getInstance().requestPortraitIdCards(answers::add);
                DataManager.getInstance().requestIdPhotoTemplates(answers::add);
                DataManager.getInstance().requestIdCardReplacements(answers::add);
                DataManager.getInstance().requestHomeExamples(answers::add);
                int expected = 4 * call;
                ServerRule.await(() -> answers.size() == expected);
            }
            assertEquals(8, asked.get());
        } finally {
            busy.stop(0);
            if (server == null) {
                System.clearProperty(ApiUrl.PROPERTY);
            } else {
                System.setProperty(ApiUrl.PROPERTY, server);
            }
        }
    }
}
