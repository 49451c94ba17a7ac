/*
 * Lists three render modes; nothing shown here chooses among them.
 */
package nc.renaelcrepus.appcache;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE;

    RenderMode() {
    }
}
