/*
 * Wraps a PackLoader as a TextureSource; a null loader is rejected with IllegalArgumentException.
 */
package nc.renaelcrepus.appcache;

public class AtlasTextureSource implements TextureSource {

    public PackLoader atlas;

    public AtlasTextureSource(PackLoader atlas) {
        if (atlas == null)
            throw new IllegalArgumentException("atlas cannot be null.");

        this.atlas = atlas;
    }

}
