/*
 * Declares a deprecated subclass of ViewPropertyBase that adds no members.
 */
package nc.renaelcrepus.appcache;

@Deprecated
public class LegacyPropertyHolder extends ViewPropertyBase {
}
