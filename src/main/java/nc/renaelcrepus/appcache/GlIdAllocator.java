/*
 * Generates OpenGL ES 2.0 object names one at a time into reused one-element arrays held in public
 * fields.
 */
package nc.renaelcrepus.appcache;

import android.opengl.GLES20;

public class GlIdAllocator implements GlBufferTarget {

    public int[] bufferNames;
    public int[] textureNames;
    public int[] handles;
    public byte[] scratch;

    public GlIdAllocator() {
        this.bufferNames = new int[1];
        this.textureNames = new int[1];
        this.handles = new int[1];
        this.scratch = new byte[512];
    }

    /**
     * Must run on a thread with a current GL context; the name is read back from bufferNames[0],
     * which the next call overwrites.
     */
    public int genBuffer() {
        GLES20.glGenBuffers(1, this.bufferNames, 0);
        return this.bufferNames[0];
    }

    public int genTexture() {
        GLES20.glGenTextures(1, this.bufferNames, 0);
        return this.bufferNames[0];
    }
}
