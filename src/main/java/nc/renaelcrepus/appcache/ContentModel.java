/*
 * Declares no methods, so it serves only as a marker type for implementing classes.
 */
package nc.renaelcrepus.appcache;

public interface ContentModel {
}
