/* When HttpPlugins answers a request from its disk cache. */
package httpkit.core.cache;

public enum CacheMode {
    /** Always the network, never the cache. */
    ONLY_NETWORK,
    /** The network; the last answer kept on disk only when the network fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
