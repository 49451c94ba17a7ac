package nc.renaelcrepus.appcache;

/**
 * Where a skeleton's attachments get their texture regions from; no member is called on it yet.
 */
public interface TextureSource {
}
