/*
 * Immutable record that ties an EntryStore to a count, a type and a string key; it adds no
 * behaviour beyond declaring Listenable.
 */
package nc.renaelcrepus.appcache;

public final class KeyedEntry implements Listenable
{
	public final EntryStore	store;
	public final int		count;

	public final int		type;
	public final String		key;

	/* ---------------------------------------------------------------------------- */

	public KeyedEntry (EntryStore store, int count, int type, String key)
	{
		this.store	= store;
		this.count	= count;

		this.type	= type;
		this.key	= key;
	}
}
