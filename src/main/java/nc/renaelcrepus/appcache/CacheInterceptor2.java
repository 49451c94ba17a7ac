package nc.renaelcrepus.appcache;

import java.util.HashMap;

public final class CacheInterceptor2 implements RenderFactory {
    public final HashMap<Url, Long> timestamps;

    public CacheInterceptor2(HashMap<Url, Long> hashMap) {
        this.timestamps = hashMap;
    }

    @Override
    public HttpResponse2 create(Request chain) {
        Preconditions.checkNotNullParameter(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        HttpResponse2 response = chain.setSource(chain.getSource());
        if (response.body == null) {
            return response;
        }
        // Rebuild the response around a body that reports how much has been read
        HashMap<Url, Long> timestamps = this.timestamps;
        WriteListener listener = new WriteListener(timestamps, response);
        HttpBody body = response.body;
        Preconditions.checkNotNull(body);
        ProgressBody progressBody = new ProgressBody(body, listener);
        Preconditions.requireNotNullArgument(response, "response");
        HttpRequest request = response.request;
        HttpProtocol protocol = response.protocol;
        int code = response.code;
        String message = response.message;
        HandshakeInfo handshake = response.handshake;
        HeaderList.Builder headers = response.headers.newBuilder();
        HttpResponse2 networkResponse = response.networkResponse;
        HttpResponse2 cacheResponse = response.cacheResponse;
        HttpResponse2 priorResponse = response.priorResponse;
        long sentAtMillis = response.sentAtMillis;
        long receivedAtMillis = response.receivedAtMillis;
        ExchangeInfo exchange = response.exchange;
        if (code < 0) {
            String text = StringBuilders.of("code < 0: ", code).toString();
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
        HeaderList headerList = headers.build();
        return new HttpResponse2(request, protocol, message, code, handshake, headerList, progressBody, networkResponse, cacheResponse, priorResponse, sentAtMillis, receivedAtMillis, exchange);
    }
}
