/*
 * Opens a GET connection to a URL and hands the connected HttpURLConnection to HttpResponse for
 * reading.
 */
package nc.renaelcrepus.appcache;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector {
    public HttpResponse fetch(String url) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            return new HttpResponse(httpURLConnection);
        } catch (Throwable throwable) {
            // Any failure, such as a malformed URL or an IOException, leaves here unchanged and
            // unwrapped; sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
