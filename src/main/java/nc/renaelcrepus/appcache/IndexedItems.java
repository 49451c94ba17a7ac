package nc.renaelcrepus.appcache;

public class IndexedItems {
    public final int size;
    public final FontFile[] items;

    @Deprecated
    public IndexedItems(int size, FontFile[] items) {
        this.size = size;
        this.items = items;
    }
}
