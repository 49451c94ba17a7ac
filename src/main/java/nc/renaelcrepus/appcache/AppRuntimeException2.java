/*
 * Unchecked exception built from a message, a cause, or both; getMessage simply returns whatever
 * message the superclass holds.
 */
package nc.renaelcrepus.appcache;

public class AppRuntimeException2 extends RuntimeException {
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public AppRuntimeException2(String msg) {
        super(msg);
    }

    public AppRuntimeException2(String msg, Throwable cause) {
        super(msg, cause);
    }

    public AppRuntimeException2(Throwable cause) {
        super("", cause);
    }
}
