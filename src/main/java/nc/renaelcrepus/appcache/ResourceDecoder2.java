package nc.renaelcrepus.appcache;

import java.io.IOException;

public interface ResourceDecoder2<T, Z> {
    boolean handles(T source, Options options) throws IOException;

    DrawableResource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
