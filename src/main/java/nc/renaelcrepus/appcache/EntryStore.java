package nc.renaelcrepus.appcache;

/** A store of keyed entries (see KeyedEntry). */
public interface EntryStore {
}
