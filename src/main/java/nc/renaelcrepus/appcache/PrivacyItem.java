package nc.renaelcrepus.appcache;

/** An item that privacy selection marks (see ItemPrivacyUpdater). */
public class PrivacyItem {
    public boolean marked;
}
