package nc.renaelcrepus.appcache;

/** A change of the selected items (see BaseSelector.onSelectionChanged). */
public class SelectionEvent {
}
