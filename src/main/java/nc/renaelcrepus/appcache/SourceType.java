/*
 * Enum with three constants and no behavior of its own.
 */
package nc.renaelcrepus.appcache;

public enum SourceType {
    SOURCE,
    TRANSFORMED,
    NONE;

    private SourceType() {
    }
}
