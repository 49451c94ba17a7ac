/*
 * Fallback Interceptor that requires a non-null response and always returns null, producing no
 * request.
 */
package nc.renaelcrepus.appcache;

import okhttp3.Request;

public final class Default implements Interceptor {
    @Override
    public Request intercept(Route route, HttpResponse response) {
        Preconditions.requireNotNullArgument(response, "response");
        return null;
    }
}
