/*
 * ResponseBody that serves a supplied source with a fixed length, parsing its content type from a
 * string on each contentType call.
 */
package nc.renaelcrepus.appcache;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class SourceResponseBody extends ResponseBody {
    public final String contentTypeString;
    public final long contentLength;
    public final BufferedSource source;

    @Override
    public MediaType contentType() {
        String contentTypeString = this.contentTypeString;
        MediaType mediaType = null;
        // A null string yields a null media type without any parsing.
        if (contentTypeString != null) {
            try {
                mediaType = MediaType.get(contentTypeString);
            } catch (IllegalArgumentException e) {
                // an unparsable content type yields no media type
            }
        }
        return mediaType;
    }

    @Override
    public long contentLength() {
        return this.contentLength;
    }

    @Override
    public BufferedSource source() {
        // The same source is returned on every call, so reading through it consumes the body's
        // bytes.
        return this.source;
    }

    public SourceResponseBody(String contentTypeString, long contentLength, BufferedSource source) {
        super();
        Preconditions.requireNotNullArgument(source, "source");
        this.contentTypeString = contentTypeString;
        // Stored as given; ResponseBody uses -1 to mean the length is unknown.
        this.contentLength = contentLength;
        this.source = source;
    }
}
