package nc.renaelcrepus.appcache;

import java.util.HashMap;

public final class CacheProgressListener implements ProgressListener {
    public final HashMap<Url, Long> cache;
    public final HttpResponse2 response;

    public CacheProgressListener(HashMap<Url, Long> cache, HttpResponse2 response) {
        this.cache = cache;
        this.response = response;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        cache.put(response.request.url, bytesRead);
    }
}
