package nc.renaelcrepus.appcache;

import java.net.HttpURLConnection;

/**
 * The response of a request sent through an HttpURLConnection.
 */
public final class HttpResponse {
    public final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }
}
