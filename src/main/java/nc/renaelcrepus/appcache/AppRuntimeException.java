/*
 * An unchecked exception that carries only a message text.
 */
package nc.renaelcrepus.appcache;

public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String text) {
        super(text);
    }
}
