package nc.renaelcrepus.appcache;

/**
 * The OpenGL ES 2.0 calls the renderer needs: new buffer and texture names.
 */
public interface GlBufferTarget {
    int genBuffer();

    int genTexture();
}
