/*
 * Wraps each response body so that reads of it can be reported. The chain runs first, and a
 * response without a body is returned untouched. Otherwise a ProgressBody around the original body
 * is fed to a WriteListener built from the shared timestamp map and the response. That body
 * replaces the original in a new Response that copies the other fields. The map comes from the
 * creator and is shared with each listener; it is a ConcurrentHashMap because OkHttp calls can run
 * on several threads at once.
 */
package nc.renaelcrepus.appcache;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.Exchange;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public final class WifiSpeedProgressInterceptor implements Interceptor {
    public final ConcurrentHashMap<HttpUrl, Long> timestamps;

    public WifiSpeedProgressInterceptor(ConcurrentHashMap<HttpUrl, Long> hashMap) {
        this.timestamps = hashMap;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Preconditions.checkNotNullParameter(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The request goes out unchanged; only the response is altered.
        Response response = chain.proceed(chain.request());
        if (response.body() == null) {
            return response;
        }
        // Rebuild the response around a body that reports how much has been read
        ConcurrentHashMap<HttpUrl, Long> timestamps = this.timestamps;
        WriteListener listener = new WriteListener(timestamps, response);
        ResponseBody body = response.body();
        // The body was just found non-null, but it is read again from the response here.
        Preconditions.checkNotNull(body);
        ProgressBody progressBody = new ProgressBody(body, listener);
        Preconditions.requireNotNullArgument(response, "response");
        Request request = response.request();
        Protocol protocol = response.protocol();
        int code = response.code();
        String message = response.message();
        Handshake handshake = response.handshake();
        Headers.Builder headers = response.headers().newBuilder();
        Response networkResponse = response.networkResponse();
        Response cacheResponse = response.cacheResponse();
        Response priorResponse = response.priorResponse();
        long sentAtMillis = response.sentRequestAtMillis();
        long receivedAtMillis = response.receivedResponseAtMillis();
        Exchange exchange = response.exchange();
        // These checks throw IllegalStateException naming the field before the constructor is
        // reached; for example, code -1 ends the call with an exception instead of a response.
        if (code < 0) {
            String text = StringBuilders.concatInt("code < 0: ", code);
            throw new IllegalStateException(text);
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
        // Building from the builder gives the new response its own Headers object with the same
        // entries.
        Headers headerList = headers.build();
        return new Response(request, protocol, message, code, handshake, headerList, progressBody, networkResponse, cacheResponse, priorResponse, sentAtMillis, receivedAtMillis, exchange);
    }
}
