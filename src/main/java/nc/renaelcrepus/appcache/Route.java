/*
 * Immutable value for one connection route: an okhttp3 Address, the Proxy used and the resolved
 * socket address. Equality and hashing use all three fields, while toString shows only the socket
 * address.
 */
package nc.renaelcrepus.appcache;

import okhttp3.Address;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public final boolean usesHttpProxy() {
        // True only for an address with an SSL socket factory, that is HTTPS, reached through an
        // HTTP-type proxy.
        return this.address.sslSocketFactory() != null && this.proxy.type() == Proxy.Type.HTTP;
    }

    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        super();
        // Only proxy and socketAddress are checked here; address is stored as given.
        Preconditions.requireNotNullArgument(proxy, "proxy");
        Preconditions.requireNotNullArgument(socketAddress, "socketAddress");
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Route)) {
            return false;
        } else {
            return Preconditions.areEqual(((Route) other).address, this.address) && Preconditions.areEqual(((Route) other).proxy, this.proxy) && Preconditions.areEqual(((Route) other).socketAddress, this.socketAddress);
        }
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 17;
        // Folds the three field hashes with multiplier 31 from seed 17, so routes that are equal
        // hash equal.
        result = prime * result + this.address.hashCode();
        result = prime * result + this.proxy.hashCode();
        result = prime * result + this.socketAddress.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.startBuilder("Route{");
        builder.append(this.socketAddress);
        builder.append('}');
        return builder.toString();
    }
}
