/*
 * Keeps an adapter host and, on refresh, calls notifyItemChanged on that host's adapter.
 */
package nc.renaelcrepus.appcache;

public class ItemRefresher {
    public final AdapterHost<?> owner;

    public ItemRefresher(AdapterHost<?> owner) {
        this.owner = owner;
    }

    public void refresh() {
        this.owner.adapter.notifyItemChanged();
    }
}
