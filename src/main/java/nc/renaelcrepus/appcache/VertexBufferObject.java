/*
 * Keeps vertex data for OpenGL ES 2.0 in a direct byte buffer with a float view, and uploads it to
 * a GL buffer object lazily. setVertices fills the buffer and marks it dirty. bind binds the
 * handle, uploads the data if it is dirty, and points each shader attribute at its interleaved
 * offset. unbind disables those attributes and releases the binding. isDynamicBound tracks whether
 * setVertices can upload straight to GL.
 */
package nc.renaelcrepus.appcache;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * A VertexBuffer implementation that uses OpenGL vertex buffer objects.
 */
public class VertexBufferObject implements VertexBuffer {

    /**
     * the attributes of the vertices *
     */
    public VertexAttributes attributes;
    /**
     * the float buffer for holding the vertices *
     */
    public FloatBuffer floatBuffer;
    /**
     * Set to true once the constructor has allocated the byte buffer.
     */
    public boolean ownsBuffer;
    public ByteBuffer byteBuffer;
    /**
     * the handle of the vbo in GL land *
     */
    public int handle = ((GlIdAllocator) DensityUtils.glState).genBuffer();
    /**
     * the usage, i.e. static or dynamic *
     */
    public int usage;
    /**
     * true if the data was modified but not yet uploaded *
     */
    public boolean dataIsDirty = false;
    /**
     * true if currently bound
     */
    public boolean isDynamicBound = false;

    /**
     * Constructs a new interleaved VertexBufferObject.
     *
     * @param isStatic           whether the vbo is static
     * @param numVertices        the maximum number of vertices
     * @param vertexAttributes   the {@link VertexAttributes}.
     */
    public VertexBufferObject(boolean isStatic, int numVertices, VertexAttributes vertexAttributes) {
        // Capacity is vertexSize bytes times numVertices, so 100 vertices of 20 bytes give 2000
        // bytes; a limit of 0 marks the buffer as holding nothing yet.
        ByteBuffer data = BufferUtils.newUnsafeByteBuffer(vertexAttributes.vertexSize * numVertices);
        ((Buffer) data).limit(0);
        if (isDynamicBound) throw new AppRuntimeException2("Cannot change attributes while VBO is bound");
        if (ownsBuffer && byteBuffer != null) BufferUtils.disposeUnsafeByteBuffer(byteBuffer);
        attributes = vertexAttributes;
        byteBuffer = (data);
        ownsBuffer = (true);
        // asFloatBuffer covers only the bytes up to the limit, so the limit is widened to capacity
        // first and restored afterwards; the float limit is the byte limit divided by 4, which is
        // 0 here.
        final int l = byteBuffer.limit();
        ((Buffer) byteBuffer).limit(byteBuffer.capacity());
        floatBuffer = byteBuffer.asFloatBuffer();
        ((Buffer) byteBuffer).limit(l);
        ((Buffer) floatBuffer).limit(l / 4);
        int usage = isStatic ? GLES20.GL_STATIC_DRAW : GLES20.GL_DYNAMIC_DRAW;
        if (isDynamicBound) throw new AppRuntimeException2("Cannot change usage while VBO is bound");
        this.usage = usage;
    }


    @Override
    public void invalidate() {
        // A fresh id comes from the allocator, and marking the data dirty makes the next bind
        // upload the current vertices to it.
        handle = ((GlIdAllocator) DensityUtils.glState).genBuffer();
        dataIsDirty = true;
    }

    @Override
    public void bind(final ShaderAttributes shader, final int[] locations) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, handle);
        if (dataIsDirty) {
            ((Buffer) byteBuffer).limit(floatBuffer.limit() * 4);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
            dataIsDirty = false;
        }

        // bind each attribute
        final int numAttributes = attributes.size();
        if (locations == null) {
            for (int i = 0; i < numAttributes; i++) {
                final VertexAttribute attribute = attributes.get(i);
                final int location = shader.getAttributeLocation(attribute.alias);
                // A negative location means the shader lacks this attribute, so the attribute is
                // skipped and not enabled.
                if (location < 0) continue;
                shader.enableAttribute(location);
                shader.setVertexAttribute(location, attribute.numComponents, attribute.type,
                        attribute.normalized, attributes.vertexSize, attribute.offset);
            }
        } else {
            for (int i = 0; i < numAttributes; i++) {
                final VertexAttribute attribute = attributes.get(i);
                // locations runs parallel to attributes and needs at least one entry per
                // attribute.
                final int location = locations[i];
                if (location < 0) continue;
                shader.enableAttribute(location);
                shader.setVertexAttribute(location, attribute.numComponents, attribute.type,
                        attribute.normalized, attributes.vertexSize, attribute.offset);
            }
        }
        isDynamicBound = true;
    }

    @Override
    public void unbind(final ShaderAttributes shader, final int[] locations) {
        final int numAttributes = attributes.size();
        if (locations == null) {
            for (int i = 0; i < numAttributes; i++) {
                // Without locations, attributes are disabled by alias, mirroring how bind looked
                // them up.
                shader.disableAttribute(attributes.get(i).alias);
            }
        } else {
            for (int i = 0; i < numAttributes; i++) {
                int location = locations[i];
                if (location >= 0) shader.disableAttribute(location);
            }
        }
        // Binding 0 detaches this buffer, so later GL_ARRAY_BUFFER calls do not touch it.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        isDynamicBound = false;
    }

    @Override
    public void setVertices(float[] vertices, int offset, int count) {
        dataIsDirty = true;
        // count is measured in floats, not vertices: four vertices of five floats need 20.
        BufferUtils.copy(vertices, byteBuffer, count, offset);
        ((Buffer) floatBuffer).position(0);
        ((Buffer) floatBuffer).limit(count);
        // While the buffer is bound, the data goes to GL at once; otherwise it stays dirty until
        // the next bind.
        if (isDynamicBound) {
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
            dataIsDirty = false;
        }
    }


    @Override
    public VertexAttributes getAttributes() {
        return attributes;
    }
}
