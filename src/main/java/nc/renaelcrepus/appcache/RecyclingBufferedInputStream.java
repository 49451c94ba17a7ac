/*
 * Buffered input stream whose buffer comes from a Glide ArrayPool and goes back to it, with mark
 * and reset support. Reads are served from buf between pos and count. When the buffer runs dry,
 * fill refills it from the wrapped stream, keeping the bytes from markPos onward and growing the
 * buffer up to markLimit while a mark is active. close and releaseBuffer return the buffer to the
 * pool and null it, after which reads throw an IOException. The read, skip, mark, reset, available
 * and releaseBuffer methods are synchronized, but close and fill are not.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RecyclingBufferedInputStream extends FilterInputStream {

    public static class InvalidMarkException extends IOException {
        public InvalidMarkException(String message) {
            super(message);
        }
    }

    /**
     * Every buffer this stream holds comes from this pool, and every buffer it replaces or
     * releases is put back here.
     */
    public final ArrayPool pool;

    /**
     * Volatile and null once the stream is closed or the buffer released; methods copy it into a
     * local and check it again after fill, because fill may replace it with a larger array.
     */
    public volatile byte[] buf;

    /**
     * Largest read-ahead that any mark call has asked for; it only grows.
     */
    public int markLimit;

    /**
     * Index in buf of the marked byte, or -1 when there is no valid mark.
     */
    public int markPos = -1;

    /**
     * pos is the index of the next byte to return and count is the end of the valid data, so
     * unread buffered bytes lie in [pos, count).
     */
    public int pos;

    public int count;

    public RecyclingBufferedInputStream(InputStream inputStream, ArrayPool pool) {
        super(inputStream);
        this.pool = pool;
        // Starts with a pooled buffer requested at 65536 bytes.
        this.buf = (byte[])pool.get(65536, byte[].class);
    }

    /**
     * Never returns normally; it always throws the closed-stream IOException.
     */
    public static IOException closedStreamError() throws IOException {
        throw new IOException("BufferedInputStream is closed");
    }

    @Override
    public synchronized int available() throws IOException {
        InputStream inputStream = in;
        if (buf != null && inputStream != null) {
            // Reports the unread buffered bytes plus whatever the wrapped stream says it has
            // ready.
            return (count - pos) + inputStream.available();
        }
        throw closedStreamError();
    }

    @Override
    public void close() throws IOException {
        // The buffer goes back to the pool, and in is nulled before the wrapped stream is closed,
        // so later calls see a closed stream.
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
        InputStream inputStream = in;
        in = null;
        if (inputStream != null) {
            inputStream.close();
        }
    }

    // Refills the buffer, keeping the marked bytes and growing the buffer up to markLimit when needed.
    public final int fill(InputStream inputStream, byte[] buffer) throws IOException {
        byte[] newBuffer;
        int mark = markPos;
        // A mark is kept only while fewer than markLimit bytes have been read past it; otherwise
        // the mark is dropped and a plain refill from index 0 follows.
        if (mark != -1 && this.pos - mark < markLimit) {
            // The buffer grows only when the mark is at 0, the buffer is full and markLimit
            // exceeds its length, e.g. a 65536-byte full buffer with markLimit 100000 grows to
            // min(131072, 100000) = 100000; otherwise the marked tail is shifted to the front.
            if (mark != 0 || markLimit <= buffer.length || count != buffer.length) {
                if (markPos > 0) {
                    // Moves the bytes from markPos onward to the front, e.g. markPos 60000 in a
                    // 65536-byte buffer moves 5536 bytes to index 0.
                    System.arraycopy(buffer, markPos, buffer, 0, buffer.length - markPos);
                }
            } else {
                int length = buffer.length * 2;
                if (length > markLimit) {
                    length = markLimit;
                }
                newBuffer = (byte[])pool.get(length, byte[].class);
                System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
                buf = newBuffer;
                pool.put(buffer);
                buffer = newBuffer;
            }
            // After rebasing on the mark, pos keeps its distance from the mark and new data is
            // read in right after it.
            pos -= markPos;
            markPos = 0;
            count = 0;
            int read = inputStream.read(buffer, this.pos, buffer.length - this.pos);
            // On end of stream or a zero-byte read, count stays at pos, so no new bytes become
            // readable.
            count = read > 0 ? pos + read : pos;
            return read;
        }
        int read = inputStream.read(buffer);
        // Only a positive read resets the state; at end of stream pos and count are left as they
        // were, and callers then report -1.
        if (read > 0) {
            markPos = -1;
            pos = 0;
            count = read;
        }
        return read;
    }

    public synchronized void releaseBuffer() {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        // Keeps the larger limit, so an earlier, larger mark request is not cut short.
        markLimit = Math.max(markLimit, readlimit);
        markPos = pos;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized int read() throws java.io.IOException {
        int b;
        byte[] localBuf = buf;
        InputStream inputStream = in;
        if (localBuf == null || inputStream == null) {
            closedStreamError();
            throw null;
        }
        // Refills only when the buffer is empty; the count - pos check below still covers a refill
        // that added nothing.
        if (pos >= count && fill(inputStream, localBuf) == -1) {
            return -1;
        }
        // fill may have swapped in a grown buffer, so the local reference is refreshed.
        if (localBuf != buf) {
            localBuf = buf;
            if (localBuf == null) {
                closedStreamError();
                throw null;
            }
        }
        if (count - pos > 0) {
            b = localBuf[pos++];
            // Masking maps the signed byte to 0..255, so -1 stays reserved for end of stream.
            return b & 0xff;
        }
        return -1;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws java.io.IOException {
        int required;
        byte[] localBuf = buf;
        if (localBuf == null) {
            closedStreamError();
            throw null;
        }
        if (length == 0) {
            return 0;
        }
        InputStream inputStream = in;
        if (inputStream != null) {
            if (pos < count) {
                int copied;
                // Serves as much of the request as possible from the buffered bytes first.
                if (count - pos >= length) {
                    copied = length;
                } else {
                    copied = count - pos;
                }
                System.arraycopy(localBuf, pos, buffer, offset, copied);
                pos += copied;
                // Returns the partial count when the request is met or when the wrapped stream
                // reports nothing ready, rather than blocking for more.
                if (copied == length || inputStream.available() == 0) {
                    return copied;
                }
                offset += copied;
                required = length - copied;
            } else {
                required = length;
            }

            while (true) {
                int read;
                // With no mark and a request at least as large as the buffer, data is read
                // straight into the caller's array; with a mark, data must pass through buf so
                // that reset can replay it.
                if (markPos == -1 && required >= localBuf.length) {
                    read = inputStream.read(buffer, offset, required);
                    if (read == -1) {
                        // Returns the number of bytes already copied if there are any, otherwise
                        // -1 for end of stream.
                        if (required != length) {
                            return length - required;
                        }
                        return -1;
                    }
                } else if (fill(inputStream, localBuf) == -1) {
                    if (required != length) {
                        return length - required;
                    }
                    return -1;
                } else {
                    if (localBuf != buf) {
                        localBuf = buf;
                        if (localBuf == null) {
                            closedStreamError();
                            throw null;
                        }
                    }
                    if (count - pos >= required) {
                        read = required;
                    } else {
                        read = count - pos;
                    }
                    System.arraycopy(localBuf, pos, buffer, offset, read);
                    pos += read;
                }
                required -= read;
                if (required == 0) {
                    break;
                }
                // Stops early when no more bytes are ready, e.g. a request for 100 bytes with 60
                // already copied returns 60.
                if (inputStream.available() == 0) {
                    return length - required;
                }
                offset += read;
            }
            return length;
        }
        closedStreamError();
        throw null;
    }

    @Override
    public synchronized void reset() throws java.io.IOException {
        if (buf == null) {
            throw new IOException("Stream is closed");
        }
        // reset needs a live mark, and fill drops the mark once reading goes markLimit or more
        // bytes past it.
        if (-1 == markPos) {
            throw new InvalidMarkException("Mark has been invalidated, pos: " + pos + " markLimit: " + markLimit);
        }
        pos = markPos;
    }

    @Override
    public synchronized long skip(long byteCount) throws java.io.IOException {
        if (byteCount < 1) {
            return 0;
        }
        byte[] localBuf = buf;
        if (localBuf == null) {
            closedStreamError();
            throw null;
        }
        InputStream inputStream = in;
        if (inputStream == null) {
            closedStreamError();
            throw null;
        }
        // When enough bytes are buffered, the skip happens entirely inside the buffer.
        if (count - pos >= byteCount) {
            pos = (int) (pos + byteCount);
            return byteCount;
        }
        long skipped = count - pos;
        pos = count;
        // With no mark, or a skip longer than markLimit, the rest is skipped on the wrapped
        // stream, whose skip may return fewer bytes than asked.
        if (markPos == -1 || byteCount > markLimit) {
            return skipped + inputStream.skip(byteCount - skipped);
        }
        // Otherwise the buffer is refilled through fill, so the marked bytes stay reachable for
        // reset, and the skip continues inside the new data.
        if (fill(inputStream, localBuf) == -1) {
            return skipped;
        }
        if (count - pos >= byteCount - skipped) {
            pos = (int) (pos + (byteCount - skipped));
            return byteCount;
        }
        // Only part of the remainder was buffered, so the total is the bytes skipped earlier plus
        // the bytes the refill provided.
        long total = (skipped + count) - pos;
        pos = count;
        return total;
    }
}
