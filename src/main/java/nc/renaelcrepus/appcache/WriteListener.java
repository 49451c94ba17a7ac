package nc.renaelcrepus.appcache;

import java.util.HashMap;

public final class WriteListener implements ProgressListener {
    public final HashMap<Url, Long> timestamps;
    public final HttpResponse2 response;

    public WriteListener(HashMap<Url, Long> hashMap, HttpResponse2 response) {
        this.timestamps = hashMap;
        this.response = response;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        this.timestamps.put(this.response.request.url, Long.valueOf(bytesRead));
    }
}
