/*
 * Wraps another InputStream so that read and skip failures are stored in ioException instead of
 * being thrown: reads then return -1 and skip returns 0, so a caller must check ioException to
 * tell a failure from end of stream. Instances are reused through a shared pool, and release
 * clears both fields before putting the instance back.
 */
package nc.renaelcrepus.appcache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Wraps a stream and records read and skip failures instead of throwing them.
 * Released instances go back into a shared pool.
 */
public class PooledInputStream extends InputStream {

    /**
     * Shared by all instances; release adds to it while holding the queue's own monitor.
     */
    public static final Queue<PooledInputStream> pool = com.bumptech.glide.util.Util.createQueue(0);

    /**
     * Holds the last failure from read or skip and stays set until release, so a later successful
     * read does not clear it.
     */
    public IOException ioException;
    public InputStream stream;

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    /**
     * The wrapped stream is dropped without being closed, and until stream is set again every
     * delegating call on this instance throws NullPointerException.
     */
    public void release() {
        this.ioException = null;
        this.stream = null;

        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() {
        try {
            return stream.read();
        } catch (IOException e) {
            ioException = e;
            // -1 is the same value as end of stream, so the failure shows only through
            // ioException.
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return stream.read(buffer);
        } catch (IOException e) {
            ioException = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            return stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            ioException = e;
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) {
        try {
            return stream.skip(byteCount);
        } catch (IOException e) {
            ioException = e;
            return 0L;
        }
    }

}
