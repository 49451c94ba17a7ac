/*
 * An OkHttp interceptor that lets the chain produce the response and then, when there is a body,
 * rebuilds the response with that body wrapped in a ProgressBody. The ProgressBody reports reads
 * to a CacheProgressListener, which writes the byte count for the request URL into the map handed
 * to the constructor. The caller keeps that map and can read per-URL progress from it while bodies
 * are consumed.
 */
package nc.renaelcrepus.appcache;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;

import java.io.IOException;
import java.util.HashMap;

public final class CacheInterceptor implements Interceptor {
    /**
     * The map is keyed by request URL, and each value is the latest bytesRead reported for it.
     * Every listener created here writes into this one instance.
     */
    public final HashMap<HttpUrl, Long> cache;

    public CacheInterceptor(HashMap<HttpUrl, Long> cache) {
        this.cache = cache;
    }

    // Wraps the response body so that the bytes read are recorded per URL.
    @Override
    public Response intercept(Interceptor.Chain s) throws IOException {
        // The call proceeds before any wrapping, so the counted body is the one returned from
        // further down the chain.
        Response src = s.proceed(s.request());
        // A response with no body is returned as it came.
        if (src.body() != null) {
            CacheProgressListener listener = new CacheProgressListener(cache, src);
            ProgressBody body = new ProgressBody(src.body(), listener);
            // Every field of the original response is copied so that the rebuilt response differs
            // only in its body.
            Request request = src.request();
            Protocol protocol = src.protocol();
            int code = src.code();
            String message = src.message();
            Handshake handshake = src.handshake();
            Headers.Builder headersBuilder = src.headers().newBuilder();
            Response networkResponse = src.networkResponse();
            Response cacheResponse = src.cacheResponse();
            Response priorResponse = src.priorResponse();
            long sentRequestAtMillis = src.sentRequestAtMillis();
            long receivedResponseAtMillis = src.receivedResponseAtMillis();
            Exchange exchange = src.exchange();
            // A negative code, or a missing request, protocol or message, throws
            // IllegalStateException instead of producing a response.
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
            // From here on, whoever reads src reads through ProgressBody, and that is what feeds
            // the progress map.
            src = new Response(request, protocol, message, code, handshake, headers, body,
                    networkResponse, cacheResponse, priorResponse, sentRequestAtMillis,
                    receivedResponseAtMillis, exchange);
        }
        return src;
    }
}
