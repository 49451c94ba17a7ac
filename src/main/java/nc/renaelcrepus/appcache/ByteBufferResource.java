/*
 * Lets Glide reread a ByteBuffer source from the start, with a nested factory that Glide uses to
 * build a rewinder for ByteBuffer data.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.data.DataRewinder;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferResource implements DataRewinder {

    public final ByteBuffer buffer;

    @Override
    public Object rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    public static class ByteBufferFactory implements DataRewinder.Factory {

        @Override
        public DataRewinder build(Object data) {
            // The cast throws ClassCastException for non-ByteBuffer data; Glide picks the factory
            // by getDataClass.
            return new ByteBufferResource((ByteBuffer) data);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }

    public ByteBufferResource(ByteBuffer bytes) {
        this.buffer = bytes;
    }
}
