/*
 * Decides whether an HTTP method may carry a request body: any method except GET and HEAD.
 */
package nc.renaelcrepus.appcache;

public final class HttpMethods {

    public static final boolean permitsRequestBody(String method) {
        Preconditions.checkParameterIsNotNull(method, "method");
        return !Preconditions.areEqual(method, "GET") && !Preconditions.areEqual(method, "HEAD");
    }
}
