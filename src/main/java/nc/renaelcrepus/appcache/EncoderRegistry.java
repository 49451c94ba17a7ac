/*
 * Maps data classes to Glide ResourceEncoders, with lookup by class compatibility in list order.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.ResourceEncoder;
import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    public final List<Entry<?>> entries = new ArrayList<>();

    /**
     * Returns the encoder of the first entry whose class equals dataClass or is a supertype of it,
     * so an Object entry listed first would match Bitmap. Returns null when nothing matches.
     */
    public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> dataClass) {
        for (Entry<?> entry : entries) {
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                @SuppressWarnings("unchecked")
                ResourceEncoder<Z> result = (ResourceEncoder<Z>) entry.encoder;
                return result;
            }
        }
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(Class<T> dataClass, ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
