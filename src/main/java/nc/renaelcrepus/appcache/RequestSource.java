package nc.renaelcrepus.appcache;

/**
 * Where a connection goes: the address whose host the peer's certificates must be valid for.
 */
public final class RequestSource {
    public final Url url;

    public RequestSource(Url url) {
        this.url = url;
    }
}
