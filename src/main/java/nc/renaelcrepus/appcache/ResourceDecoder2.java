/*
 * handles reports whether a source can be decoded with the given options, and decode turns the
 * source into a Resource of the requested width and height.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import java.io.IOException;

public interface ResourceDecoder2<T, Z> {
    boolean handles(T source, Options options) throws IOException;

    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
