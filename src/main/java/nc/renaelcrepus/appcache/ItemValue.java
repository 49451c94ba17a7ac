package nc.renaelcrepus.appcache;

/**
 * A value held by a track item, or one of its children.
 */
public class ItemValue {
}
