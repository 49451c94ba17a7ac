/*
 * Pairs a size count with an array of FontInfo entries, both fixed when the object is constructed.
 */
package nc.renaelcrepus.appcache;

import androidx.core.provider.FontsContractCompat.FontInfo;

public class IndexedItems {
    public final int size;
    public final FontInfo[] items;

    @Deprecated
    public IndexedItems(int size, FontInfo[] items) {
        this.size = size;
        this.items = items;
    }
}
