package nc.renaelcrepus.appcache;

public interface Interceptor {
    Request intercept(Route route, HttpResponse response);

    public static final Interceptor DEFAULT = new Default();

}
