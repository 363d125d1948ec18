/*
 * Test support: starts the local stand-in of the app's server (stubs/java/localserver) before a
 * test and points the app's server setting at it, then signs in the account that it is given (a
 * TestAccount method), if any; afterwards the account is signed out again (TestAccount.signOut();
 * the stand-in always answers unpaid). Use as "@Rule public ServerRule server = new ServerRule();",
 * or "new ServerRule(TestAccount::signIn)" for tests that all run signed in.
 * await() runs the main looper until a condition holds, since the API clients answer on the main
 * thread, and awaitAnswers() until every answer on its way has arrived; withEveryReply() runs
 * steps against a server of their own that gives one fixed reply; put() stores a file in the server's storage, as an upload does, and putShared() where the
 * server's link parser finds what a share link points at.
 */
package com.qj.aicze.api;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import httpkit.HttpPlugins;
import localserver.LocalServer;
import okhttp3.Dispatcher;

public class ServerRule extends ExternalResource {
    private final Runnable signIn;
    private String baseUrl;

    public ServerRule() {
        this(null);
    }

    public ServerRule(Runnable signIn) {
        this.signIn = signIn;
    }

    @Override
    protected void before() {
        baseUrl = LocalServer.start();
        if (signIn != null) {
            signIn.run();
        }
    }

    @Override
    protected void after() {
        // Answers still on their way would reach this test's screens in the next test's set-up,
        // before its application exists: let them arrive now, until the server and main looper rest.
        long end = System.currentTimeMillis() + 30_000;
        for (int quiet = 0; quiet < 15 && System.currentTimeMillis() < end; ) {
            boolean resting = !LocalServer.answering() && Shadows.shadowOf(Looper.getMainLooper()).isIdle();
            quiet = resting ? quiet + 1 : 0;
            if (!tick()) {
                break;
            }
        }
        LocalServer.setSignedIn(false);
        TestAccount.signOut();
        // The screens of this test stay registered on the app's event bus: a new bus for the next.
        // The account's coins and bills live as long as the server: each test starts with the
        // free coins unspent, whatever ran before it.
        try {
            java.lang.reflect.Field bus = com.hwangjr.rxbus.RxBus.class.getDeclaredField("sBus");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field spent = LocalServer.class.getDeclaredField("COINS_SPENT");
            spent.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicInteger) spent.get(null)).set(0);
            java.lang.reflect.Field bills = LocalServer.class.getDeclaredField("BILLS");
            bills.setAccessible(true);
            ((java.util.List<?>) bills.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (NullPointerException notYet) {
            return false;
        }
    }

    /** Stores body at path (below the server's address) in its storage; the address it is served at. */
    public String put(String path, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
        return baseUrl + path;
    }

    /** Stores body as what the share link points at, where the server's link parser resolves it. */
    public String putShared(String link, byte[] body) throws IOException {
        return put("/files/parsed/" + Integer.toHexString(link.hashCode()) + ".mp4", body);
    }

    /**
     * Runs the main looper until done holds, for at most thirty seconds; a view that done reads
     * and that the answer has not yet filled (null) counts as not yet.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!holds(done)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the local server in time");
            }
            if (!tick()) {
                return;
            }
        }
    }

    /** Runs the main looper until no call of the app's HTTP client is on its way and the looper rests. */
    public static void awaitAnswers() {
        Dispatcher calls = HttpPlugins.get().getClient().dispatcher();
        await(() -> calls.runningCallsCount() == 0 && Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs steps with the app's server setting pointed at a server that answers every request with
     * body, of the given content type, then points it back; how many requests that server had.
     */
    public static int withEveryReply(String contentType, String body, Runnable steps) throws IOException {
        AtomicInteger asked = new AtomicInteger();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            asked.incrementAndGet();
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        });
        other.start();
        String previous = System.getProperty(ApiUrl.PROPERTY);
        System.setProperty(ApiUrl.PROPERTY, "http://127.0.0.1:" + other.getAddress().getPort());
        try {
            steps.run();
            return asked.get();
        } finally {
            if (previous == null) {
                System.clearProperty(ApiUrl.PROPERTY);
            } else {
                System.setProperty(ApiUrl.PROPERTY, previous);
            }
            other.stop(0);
        }
    }

    /**
     * Runs the main looper, then waits 10 ms, which the app's clock counts too (its delayed posts,
     * such as the chat's typing, come due); false when the wait was interrupted.
     */
    private static boolean tick() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
