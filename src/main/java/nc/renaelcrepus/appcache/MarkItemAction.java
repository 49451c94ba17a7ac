/*
 * Supplier that sets the trusted flag on the list entry one past the given index, then opens a web
 * page for that entry's package through AntivirusResultHelper, and returns Unit.INSTANCE.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public final class MarkItemAction extends LambdaBase implements Supplier<Unit> {

    public final List<AntiVirusItem> items;

    public MarkItemAction(List<AntiVirusItem> items, int index) {
        super(0);
        this.items = items;
        this.index = index;
    }

    public final int index;

    @Override
    public Unit get() {
        AntiVirusItem item = this.items.get(this.index + 1);
        item.trusted = true;
        AntivirusResultHelper.openWebPage(item.adapterContext, item.packageName);

        return Unit.INSTANCE;
    }
}
