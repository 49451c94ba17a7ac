package nc.renaelcrepus.appcache;

/**
 * Thrown when a property that is set after construction is read before it was set.
 */
public final class UninitializedPropertyException extends RuntimeException {

    public UninitializedPropertyException(String message) {
        super(message);
    }
}
