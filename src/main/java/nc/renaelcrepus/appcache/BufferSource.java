/*
 * Pulls bytes into an okio Buffer, exposes a Timeout for reads, and must be closed when done.
 */
package nc.renaelcrepus.appcache;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

public abstract interface BufferSource extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();

    @Override
    void close();
}
