package nc.renaelcrepus.appcache;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferResource implements Resource {

    public final ByteBuffer buffer;

    @Override
    public Object getBuffer() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    public static class ByteBufferFactory implements Resource.ResourceFactory {

        @Override
        public Resource create(Object data) {
            return new ByteBufferResource((ByteBuffer) data);
        }

        @Override
        public Class<ByteBuffer> getResourceClass() {
            return ByteBuffer.class;
        }
    }

    public ByteBufferResource(ByteBuffer bytes) {
        this.buffer = bytes;
    }
}
