/*
 * The body of one request to the app's server: {"cmd": code, "param": the caller's parameters},
 * to which HttpPlugins' assembly hook adds more fields (the "base" parameters).
 */
package httpkit.core.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParam<T> {
    private final String url;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public RequestParam(String url, String cmd, T param) {
        this.url = url;
        fields.put("cmd", cmd);
        fields.put("param", param);
    }

    public RequestParam<T> add(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getFields() {
        return fields;
    }
}
