/*
 * Progress listener that stores, per request URL, the latest byte count for the response in a
 * shared concurrent map.
 */
package nc.renaelcrepus.appcache;

import okhttp3.HttpUrl;
import okhttp3.Response;

import java.util.concurrent.ConcurrentHashMap;

public final class WriteListener implements ProgressListener {
    public final ConcurrentHashMap<HttpUrl, Long> timestamps;
    public final Response response;

    public WriteListener(ConcurrentHashMap<HttpUrl, Long> hashMap, Response response) {
        this.timestamps = hashMap;
        this.response = response;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // Each report replaces the URL's previous value, while contentLength and done are ignored.
        this.timestamps.put(this.response.request().url(), Long.valueOf(bytesRead));
    }
}
