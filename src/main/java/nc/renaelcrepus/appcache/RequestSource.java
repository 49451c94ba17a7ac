package nc.renaelcrepus.appcache;

import okhttp3.HttpUrl;

/**
 * Where a connection goes: the address whose host the peer's certificates must be valid for.
 */
public final class RequestSource {
    public final HttpUrl url;

    public RequestSource(HttpUrl url) {
        this.url = url;
    }
}
