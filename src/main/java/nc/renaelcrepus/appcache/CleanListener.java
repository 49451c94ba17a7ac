/*
 * An empty interface, so a type that implements it gains no methods from it.
 */
package nc.renaelcrepus.appcache;

public interface CleanListener {
}
