package nc.renaelcrepus.appcache;

import java.nio.ShortBuffer;

/**
 * A mesh's vertex indices, held in a buffer and bound for drawing.
 */
public interface IndexData {
    int getCapacity();

    int getNumIndices();

    void setIndices(short[] indices, int offset, int count);

    void bind();

    void unbind();

    ShortBuffer getBuffer();

    /** Called when the GL context was lost: the data must be uploaded again. */
    void invalidate();
}
