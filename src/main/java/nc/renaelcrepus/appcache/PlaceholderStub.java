/*
 * Empty class with no fields or methods; only its default constructor exists.
 */
package nc.renaelcrepus.appcache;

public class PlaceholderStub {
}
