package nc.renaelcrepus.appcache;

/** What the main window hands to the {@link BaseHandler} it picked when it starts: nothing beyond the call. */
public final class HandleParams implements EmptyMarker {
}
