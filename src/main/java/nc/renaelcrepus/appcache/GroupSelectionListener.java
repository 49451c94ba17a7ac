package nc.renaelcrepus.appcache;

/**
 * A junk kind of the special clean's cleanable group was picked or unpicked: the group's listener (the screen) hears
 * of it.
 */
public final class GroupSelectionListener implements DataChangeListener {
    public final ExpandableGroupAdapter group;

    public GroupSelectionListener(ExpandableGroupAdapter group) {
        this.group = group;
    }

    @Override
    public void onDataChanged() {
        DataChangeListener listener = group.selectionListener;
        if (listener != null) {
            listener.onDataChanged();
        }
    }
}
