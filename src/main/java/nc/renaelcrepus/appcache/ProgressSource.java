/*
 * Forwarding Okio source that keeps a running total of bytes read. After every read it reports
 * that total, the body's content length and an end flag to the progress listener.
 */
package nc.renaelcrepus.appcache;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public final class ProgressSource extends ForwardingSource {
    public long bytesRead;
    public final ProgressBody progress;

    public ProgressSource(Source source, ProgressBody body) {
        super(source);
        this.progress = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        Preconditions.checkNotNullParameter(sink, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullArgument(sink, "sink");
        long read = delegate().read(sink, byteCount);
        // -1 marks the end of the stream and adds nothing to the total
        this.bytesRead += read != -1 ? read : 0;
        ProgressBody progress = this.progress;
        // contentLength is fetched on every read and is -1 when OkHttp does not know the length.
        progress.listener.onProgress(this.bytesRead, progress.responseBody.contentLength(), read == -1);
        return read;
    }
}
