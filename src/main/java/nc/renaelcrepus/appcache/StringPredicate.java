/*
 * Single-method test on a string that can serve as a lambda target.
 */
package nc.renaelcrepus.appcache;

public interface StringPredicate {
    boolean matches(String value);
}
