package nc.renaelcrepus.appcache;

/** Holds items and reacts to selection changes (see ItemPrivacyUpdater). */
public abstract class BaseSelector {
    public PrivacyItem[] items = new PrivacyItem[0];
    public int count;

    public abstract void onSelectionChanged(SelectionEvent event);
}
