/*
 * Holds request headers as lists of values per name. On the first getHeaders call it joins each
 * name's values with commas into a read-only map, and later calls return that same map. The
 * Builder starts its own map with a User-Agent entry, taken from the http.agent system property
 * when that property is set.
 */
package nc.renaelcrepus.appcache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request headers built once: each name maps to its values, joined by commas when asked for.
 */
public final class LazyHeaders implements HeaderSource {
    public final Map<String, List<String>> headers;
    public volatile Map<String, String> combinedHeaders;

    public LazyHeaders(Map<String, List<String>> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        if (combinedHeaders == null) {
            // Double-checked locking: the volatile field lets later calls skip the lock, and the
            // second check inside keeps two racing threads from both building the map.
            synchronized (this) {
                if (combinedHeaders == null) {
                    Map<String, String> combined = new HashMap<>();
                    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                        String value = TextUtils.join(",", entry.getValue());
                        // Names whose values join to an empty string, such as an empty list, are
                        // left out; a list of gzip and br gives "gzip,br".
                        if (!TextUtils.isEmpty(value)) {
                            combined.put(entry.getKey(), value);
                        }
                    }
                    combinedHeaders = Collections.unmodifiableMap(combined);
                }
            }
        }
        return combinedHeaders;
    }

    @Override
    public String toString() {
        return "LazyHeaders{headers=" + headers + '}';
    }

    public static final class Builder {
        public final Map<String, List<String>> headers = new HashMap<>();

        // Starts with the platform's user agent, as the default headers carry it.
        public Builder() {
            String userAgent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(userAgent)) {
                List<String> values = new ArrayList<>();
                values.add(userAgent);
                headers.put("User-Agent", values);
            }
        }
    }
}
