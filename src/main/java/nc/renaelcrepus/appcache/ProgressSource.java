package nc.renaelcrepus.appcache;

import okio.Buffer;

public final class ProgressSource extends ForwardingResource {
    public long bytesRead;
    public final ProgressBody progress;

    public ProgressSource(BufferSource source, ProgressBody body) {
        super(source);
        this.progress = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        Preconditions.checkNotNullParameter(sink, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullArgument(sink, "sink");
        long read = this.delegate.read(sink, byteCount);
        // -1 marks the end of the stream and adds nothing to the total
        this.bytesRead += read != -1 ? read : 0;
        ProgressBody progress = this.progress;
        progress.listener.onProgress(this.bytesRead, progress.responseBody.contentLength(), read == -1);
        return read;
    }
}
