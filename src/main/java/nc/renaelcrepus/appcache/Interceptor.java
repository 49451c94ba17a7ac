/*
 * Hook that returns a request for a route and response; DEFAULT returns none.
 */
package nc.renaelcrepus.appcache;

import okhttp3.Request;

public interface Interceptor {
    Request intercept(Route route, HttpResponse response);

    public static final Interceptor DEFAULT = new Default();

}
