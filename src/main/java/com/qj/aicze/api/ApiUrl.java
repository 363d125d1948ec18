/*
 * The app's server addresses. Every base URL and host that the code names goes through resolve(),
 * which reads the one setting: the system property "aicze.server". Unset, each URL stays as the
 * code names it. Set (tests and the start command set it to the local stand-in server), every
 * request goes to that address instead, with the host it named kept as the first path segment,
 * so https://h.example/a/b becomes <setting>/h.example/a/b.
 */
package com.qj.aicze.api;

public enum ApiUrl {
    BASE("base"),
    RIGHTS("rights"),
    PRODUCT("product"),
    TUI_WEN_TTS("tuiwen"),
    TOOLS_API("tools");

    /** The one setting: the address of the app's server for this run. */
    public static final String PROPERTY = "aicze.server";
    /** The app's own server, as the code names it. */
    public static final String HOST = "https://api.example";

    private final String path;

    ApiUrl(String path) {
        this.path = path;
    }

    public String getUrl() {
        return resolve(HOST + "/" + path + "/");
    }

    public String path() {
        return path;
    }

    /* The forms in which callers that name this enum ApiType, ApiServer, ApiPath or ServerUrl read it. */
    public String getValue() {
        return getUrl();
    }

    public String getCode() {
        return getUrl();
    }

    public String getBaseUrl() {
        return getUrl();
    }

    public String getPath() {
        return path;
    }

    /** Turns a URL the code names into the one this run uses (see the file comment). */
    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null || url.startsWith(server)) {
            return url;
        }
        int scheme = url.indexOf("://");
        String rest = scheme < 0 ? url : url.substring(scheme + 3);
        return server + (rest.startsWith("/") ? "" : "/") + rest;
    }

    /** A path the code gives without a host ("rights", "/chat/api/") is taken on the app's server. */
    public static String of(String pathOrUrl) {
        if (pathOrUrl.contains("://")) {
            return resolve(pathOrUrl);
        }
        return resolve(HOST + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl);
    }
}
