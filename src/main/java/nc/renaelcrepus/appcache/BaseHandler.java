/*
 * Abstract base for Handleable types that leaves handle to each subclass.
 */
package nc.renaelcrepus.appcache;

public abstract class BaseHandler implements Handleable {
    public abstract void handle(BaseDialogActivity activity, EmptyMarker emptyMarker);
}
