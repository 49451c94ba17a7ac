package nc.renaelcrepus.appcache;

/** Root of the marker interfaces (see TypedMarker). */
public interface BaseMarker {
}
