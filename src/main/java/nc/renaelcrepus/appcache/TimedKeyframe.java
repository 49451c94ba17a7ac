/*
 * Wraps a media type, an already-open buffered source and a length as an OkHttp ResponseBody,
 * whose three getters return those fields unchanged.
 */
package nc.renaelcrepus.appcache;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class TimedKeyframe extends ResponseBody {

    public final MediaType type;
    public final BufferedSource value;
    public final long time;

    public TimedKeyframe(MediaType type, BufferedSource value, long time) {
        this.type = type;
        this.value = value;
        this.time = time;
    }

    @Override
    public long contentLength() {
        // The time field is reported as the body's length in bytes.
        return time;
    }

    @Override
    public BufferedSource source() {
        return value;
    }

    @Override
    public MediaType contentType() {
        return type;
    }
}
