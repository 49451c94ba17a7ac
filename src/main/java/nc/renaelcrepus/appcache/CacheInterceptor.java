package nc.renaelcrepus.appcache;

import java.util.HashMap;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.internal.connection.Exchange;

public final class CacheInterceptor implements RenderFactory {
    public final HashMap<Url, Long> cache;

    public CacheInterceptor(HashMap<Url, Long> cache) {
        this.cache = cache;
    }

    // Wraps the response body so that the bytes read are recorded per URL.
    @Override
    public HttpResponse2 create(RenderFactory.Request s) {
        HttpResponse2 src = s.setSource(s.getSource());
        if (src.body != null) {
            CacheProgressListener listener = new CacheProgressListener(cache, src);
            ProgressBody body = new ProgressBody(src.body, listener);
            HttpRequest request = src.request;
            Protocol protocol = src.protocol;
            int code = src.code;
            String message = src.message;
            Handshake handshake = src.handshake;
            Headers.Builder headersBuilder = src.headers.newBuilder();
            HttpResponse2 networkResponse = src.networkResponse;
            HttpResponse2 cacheResponse = src.cacheResponse;
            HttpResponse2 priorResponse = src.priorResponse;
            long sentRequestAtMillis = src.sentRequestAtMillis;
            long receivedResponseAtMillis = src.receivedResponseAtMillis;
            Exchange exchange = src.exchange;
            if (code < 0) {
                throw new IllegalStateException(StringBuilders.concatInt("code < 0: ", code).toString());
            }
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            Headers headers = headersBuilder.build();
            src = new HttpResponse2(request, protocol, message, code, handshake, headers, body,
                    networkResponse, cacheResponse, priorResponse, sentRequestAtMillis,
                    receivedResponseAtMillis, exchange);
        }
        return src;
    }
}
