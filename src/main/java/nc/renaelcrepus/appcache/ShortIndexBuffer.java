/*
 * Stores 16-bit indices in a direct byte buffer viewed as shorts. bind, unbind and invalidate do
 * nothing, so the data stays in client memory and callers read it through getBuffer.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class ShortIndexBuffer implements IndexData {
    public final boolean empty;
    public final ByteBuffer byteBuffer;
    public final ShortBuffer shortBuffer;

    public ShortIndexBuffer(final int maxIndices) {
        // A request for 0 indices still allocates one short, but the empty flag makes capacity and
        // count report 0.
        this.empty = maxIndices == 0;
        this.byteBuffer = BufferUtils.newUnsafeByteBuffer((empty ? 1 : maxIndices) * 2);
        // The short view is then flipped along with the byte buffer, so both limits start at 0 and
        // getNumIndices reads 0 until setIndices runs.
        this.shortBuffer = this.byteBuffer.asShortBuffer();
        ((Buffer) this.shortBuffer).flip();
        ((Buffer) this.byteBuffer).flip();
    }

    @Override
    public int getCapacity() {
        return empty ? 0 : shortBuffer.capacity();
    }

    @Override
    public int getNumIndices() {
        return empty ? 0 : shortBuffer.limit();
    }

    @Override
    public void setIndices(final short[] indices, final int offset, final int count) {
        ((Buffer) this.shortBuffer).clear();
        // A count beyond capacity makes put throw BufferOverflowException. Flipping afterwards
        // sets the short limit to count, and the byte limit becomes count << 1 because each index
        // takes 2 bytes: 6 indices give 12.
        this.shortBuffer.put(indices, offset, count);
        ((Buffer) this.shortBuffer).flip();
        ((Buffer) this.byteBuffer).position(0);
        ((Buffer) this.byteBuffer).limit(count << 1);
    }



    @Override
    public void bind () {
    }

    @Override
    public void unbind () {
    }

    /** @return the underlying short buffer holding the indices. */
    @Override
    public ShortBuffer getBuffer () {
        return shortBuffer;
    }

	
	
    @Override
    public void invalidate() {}
}
