/*
 * Unchecked exception carrying a message and, optionally, a cause, so callers need not declare it.
 */
package nc.renaelcrepus.appcache;

public class InvalidIteratorUse extends RuntimeException {
    public InvalidIteratorUse(String message) {
        super(message);
    }

    public InvalidIteratorUse(String message, Throwable innerEx) {
        super(message, innerEx);
    }
}
