package nc.renaelcrepus.appcache;

/**
 * Marker parameter that sets a class's own synthetic constructors apart from its public ones; never instantiated.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
