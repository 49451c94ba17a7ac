package nc.renaelcrepus.appcache;

/**
 * Hears that the items of a list changed (picked, unpicked or removed), so the screen that shows them refreshes its
 * list and its buttons.
 */
public interface DataChangeListener {

    void onDataChanged();
}
