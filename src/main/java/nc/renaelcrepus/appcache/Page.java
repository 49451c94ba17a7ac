package nc.renaelcrepus.appcache;

/** A page of a paged state: its index and its size. */
public class Page {
    public int index;
    public int size;

    public Page(int index, int size) {
        this.index = index;
        this.size = size;
    }
}
