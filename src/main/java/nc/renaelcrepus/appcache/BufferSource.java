package nc.renaelcrepus.appcache;

import java.io.Closeable;

public abstract interface BufferSource extends Closeable {
    long read(Buffer2 sink, long byteCount);

    Timeout timeout();

    @Override
    void close();
}
