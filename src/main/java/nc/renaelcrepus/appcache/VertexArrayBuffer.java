/*
 * Holds vertex data in a direct byte buffer, viewed as floats, and feeds it to a GL buffer object
 * through a vertex array object. setVertices copies data in and uploads it at once if the buffer
 * is bound, otherwise marks it dirty. bind binds the VAO, re-specifies attribute pointers only
 * when the cached locations no longer match, then uploads pending data; unbind only clears the VAO
 * binding. invalidate makes new GL names and forces a re-upload on the next bind.
 */
package nc.renaelcrepus.appcache;

import android.opengl.GLES20;
import android.opengl.GLES30;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class VertexArrayBuffer implements VertexBuffer {

    public final VertexAttributes attributes;
    public final FloatBuffer floatBuffer;
    public final ByteBuffer byteBuffer;
    /**
     * GL buffer name from the shared allocator; replaced by invalidate.
     */
    public int bufferHandle;
    /**
     * -1 until createVao stores a generated VAO name.
     */
    public int vaoHandle;
    public final int usage;
    /**
     * Set when data copied on the CPU side has not yet reached the GL buffer.
     */
    public boolean dirty = false;
    /**
     * True between bind and unbind; lets setVertices upload directly.
     */
    public boolean bound = false;
    /**
     * Attribute locations from the last setup, one per attribute in order; negative entries mean
     * the shader lacks that attribute.
     */
    public IntList bindings;

    /**
     * One-slot scratch buffer shared by all instances to receive a generated VAO name.
     */
    public static final IntBuffer tmpHandle = BufferUtils.newIntBuffer(1);

    public VertexArrayBuffer(boolean isStatic, int maxVertices,
                             VertexAttributes attributes) {
        vaoHandle = -1;
        bindings = new IntList();
        this.attributes = attributes;
        // Capacity in bytes is vertexSize times maxVertices; for example 20-byte vertices and 100
        // vertices give 2000 bytes.
        this.byteBuffer = BufferUtils.newUnsafeByteBuffer(this.attributes.vertexSize * maxVertices);
        // The float view shares the byte buffer's memory; both are flipped next to limit 0, so
        // they hold no data until setVertices.
        this.floatBuffer = byteBuffer.asFloatBuffer();
        ((Buffer) this.floatBuffer).flip();
        ((Buffer) this.byteBuffer).flip();
        this.bufferHandle = ((GlIdAllocator) DensityUtils.bufferIdGenerator).genBuffer();
        this.usage = isStatic ? GLES20.GL_STATIC_DRAW : GLES20.GL_DYNAMIC_DRAW;
        this.createVao();
    }

    public final void createVao() {
        ((Buffer) tmpHandle).clear();
        // clear reset the position, so GL writes the name at index 0 and get reads it back from
        // there.
        GLES30.glGenVertexArrays(1, tmpHandle);
        vaoHandle = tmpHandle.get();
    }

    @Override
    public VertexAttributes getAttributes() {
        return attributes;
    }

    @Override
    public void setVertices(float[] vertices, int offset, int count) {
        dirty = true;
        // Copies count floats, starting at offset in the source array, into the byte buffer.
        BufferUtils.copy(vertices, byteBuffer, count, offset);
        ((Buffer) floatBuffer).position(0);
        ((Buffer) floatBuffer).limit(count);
        // floatBuffer's limit now records count in floats, which bind converts to bytes; while
        // bound, the upload happens here and dirty is cleared.
        if (bound) {
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
            dirty = false;
        }
    }

    @Override
    public void bind(ShaderAttributes shader, int[] locations) {
        GLES30.glBindVertexArray(vaoHandle);
        // The stored bindings are reused only if they match the requested attribute locations.
        boolean isValid = bindings.size != 0;

        int numAttributes = attributes.size();
        if (isValid) {

            // Without explicit locations each attribute alias is looked up in the shader; with
            // them, the lengths and every entry must match.
            if (locations == null) {
                for (int i = 0; isValid && i < numAttributes; i++) {
                    isValid = shader.getAttributeLocation(attributes.get(i).alias) == bindings
                            .get(i);
                }
            } else {
                isValid = locations.length == bindings.size;
                for (int i = 0; isValid && i < numAttributes; i++) {
                    isValid = locations[i] == bindings.get(i);
                }
            }
        }

        if (!isValid) {
            VertexAttribute attribute;
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,
                    bufferHandle);

            // Locations from the previous setup are disabled first; negative ones were never
            // enabled.
            if (bindings.size != 0) {
                int numAttributes2 = attributes.size();
                for (int i = 0; i < numAttributes2; i++) {
                    int bindingLocation = bindings.get(i);
                    if (bindingLocation >= 0) {
                        shader.disableAttribute(bindingLocation);
                    }
                }
            }
            // Resetting size reuses the list's storage for the new locations.
            bindings.size = 0;

            for (int i = 0; i < numAttributes; i++) {
                attribute = attributes.get(i);
                int location = locations == null ? shader
                        .getAttributeLocation(attribute.alias) : locations[i];
                // Recorded even when negative, keeping one entry per attribute for the next
                // comparison.
                bindings.add(location);
                if (location < 0)
                    continue;
                shader.enableAttribute(location);

                // Stride is the whole vertex size, and offset is the attribute's byte offset
                // within one vertex.
                shader.setVertexAttribute(location, attribute.numComponents, attribute.type,
                        attribute.normalized, attributes.vertexSize,
                        attribute.offset);

            }
        }
        // The byte limit is the float limit times 4; for example 60 floats upload 240 bytes.
        if (dirty) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferHandle);
            ((Buffer) byteBuffer).limit(floatBuffer.limit() * 4);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
            dirty = false;
        }

        bound = true;
    }

    @Override
    public void unbind(ShaderAttributes shader, int[] locations) {
        // Only the VAO binding is cleared; shader and locations are ignored, and enabled
        // attributes stay recorded in the VAO.
        GLES30.glBindVertexArray(0);
        bound = false;
    }

    @Override
    public void invalidate() {
        // Fresh buffer and VAO names replace the old ones, and dirty makes the next bind upload
        // the data into the new buffer.
        bufferHandle = ((GlIdAllocator) DensityUtils.bufferIdGenerator).genBuffer();
        createVao();
        dirty = true;
    }
}
