/*
 * The network set-up that BaseApplication makes once: the client of NetworkConfig, the log switch,
 * the disk cache and the hook that completes each request's parameters. The app's API clients send
 * through it.
 */
package httpkit;

import android.util.Log;

import com.qj.aicze.http.config.NetworkConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import httpkit.core.cache.CacheMode;
import httpkit.core.callback.Consumer;
import httpkit.core.param.RequestParam;
import okhttp3.OkHttpClient;

public final class HttpPlugins {
    private static HttpPlugins instance;

    private final NetworkConfig config;
    private OkHttpClient client;
    private File cacheDir;
    private long cacheMaxSize;
    private CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private Consumer<RequestParam<?>> onParamAssembly;

    private HttpPlugins(NetworkConfig config) {
        this.config = config;
        this.client = config.getClient();
    }

    public static synchronized HttpPlugins init(NetworkConfig config) {
        instance = new HttpPlugins(config);
        return instance;
    }

    /** The set-up BaseApplication made, or a plain one when nothing has made it yet. */
    public static synchronized HttpPlugins get() {
        if (instance == null) {
            instance = new HttpPlugins(NetworkConfig.getInstance());
        }
        return instance;
    }

    /** debug logs each request and answer; segmentPrint and indentSpaces only shape that log. */
    public HttpPlugins setDebug(boolean debug, boolean segmentPrint, int indentSpaces) {
        if (debug) {
            client = config.getClient().newBuilder().addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                Log.d("HttpPlugins", chain.request().url() + " -> " + response.code());
                return response;
            }).build();
        } else {
            client = config.getClient();
        }
        return this;
    }

    public HttpPlugins setCache(File dir, long maxSize, CacheMode mode) {
        this.cacheDir = dir;
        this.cacheMaxSize = maxSize;
        this.cacheMode = mode;
        return this;
    }

    public HttpPlugins setOnParamAssembly(Consumer<RequestParam<?>> consumer) {
        this.onParamAssembly = consumer;
        return this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void assemble(RequestParam<?> param) {
        if (onParamAssembly != null) {
            onParamAssembly.accept(param);
        }
    }

    /** Keeps an answer for the cache mode; an answer larger than the cache is not kept. */
    public void putCache(String key, String body) {
        if (cacheDir == null || cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                || body.getBytes(StandardCharsets.UTF_8).length > cacheMaxSize) {
            return;
        }
        try {
            cacheDir.mkdirs();
            Files.write(new File(cacheDir, key).toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // Not kept: the next failure simply has no cached answer.
        }
    }

    /** The kept answer for a request whose network call failed, or null. */
    public String getCache(String key) {
        if (cacheDir == null || cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
            return null;
        }
        File file = new File(cacheDir, key);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
