/*
 * A callback taking any number of untyped arguments and returning one R.
 */
package nc.renaelcrepus.appcache;

public interface VarargFunction<R> {
    R invoke(Object... args);
}
