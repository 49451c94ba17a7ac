/*
 * Records, under the response's request URL, the byte count from each progress report. A later
 * report replaces the earlier one, and contentLength and done are not looked at.
 */
package nc.renaelcrepus.appcache;

import okhttp3.HttpUrl;
import okhttp3.Response;

import java.util.HashMap;

public final class CacheProgressListener implements ProgressListener {
    public final HashMap<HttpUrl, Long> cache;
    public final Response response;

    public CacheProgressListener(HashMap<HttpUrl, Long> cache, Response response) {
        this.cache = cache;
        this.response = response;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // After reports of 4096 and then 8192 bytes, the map holds 8192 for this URL.
        cache.put(response.request().url(), bytesRead);
    }
}
