package nc.renaelcrepus.appcache;

/**
 * Marks a class that stands in for the image loader's component registry; no member is called on it.
 */
public interface Registry {
}
