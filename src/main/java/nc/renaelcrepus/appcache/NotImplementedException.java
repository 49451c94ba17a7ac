package nc.renaelcrepus.appcache;

/**
 * Thrown where an operation has no implementation.
 */
public final class NotImplementedException extends Error {

    public NotImplementedException() {
        super("An operation is not implemented.");
    }
}
