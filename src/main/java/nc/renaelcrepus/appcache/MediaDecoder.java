package nc.renaelcrepus.appcache;

import android.media.MediaMetadataRetriever;

import java.nio.ByteBuffer;

/**
 * Reads frames of a video through a MediaMetadataRetriever.
 */
public final class MediaDecoder {

    /**
     * Points the retriever at a video held whole in a ByteBuffer.
     */
    public static final class BufferInitializer {
        public void initialize(MediaMetadataRetriever retriever, ByteBuffer data) {
            retriever.setDataSource(new ByteBufferMediaDataSource(this, data));
        }
    }
}
