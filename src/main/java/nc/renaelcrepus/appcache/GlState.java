package nc.renaelcrepus.appcache;

/**
 * The OpenGL ES 3.0 context: everything of 2.0, on a device that has 3.0.
 */
public interface GlState extends GlBufferTarget {
}
