/*
 * Growable list of primitive ints whose equals and hashCode look at the values in the first size
 * entries. The valid flag is true after construction; when false, equality falls back to identity.
 */
package nc.renaelcrepus.appcache;

public class IntList {
    public int[] items;
    public int size;
    public boolean valid;

    public void add(int value) {
        int[] items = this.items;
        if (this.size == items.length) {
            // A full array grows to max(8, size * 1.75): 16 becomes 28, then 49, and the floor of
            // 8 covers an array of length 0.
            int[] grown = new int[Math.max(8, (int) (this.size * 1.75f))];
            System.arraycopy(this.items, 0, grown, 0, Math.min(this.size, grown.length));
            items = grown;
            this.items = grown;
        }
        int index = this.size;
        this.size = index + 1;
        items[index] = value;
    }

    @Override
    public String toString() {
        // An empty list prints as [], and any other list prints as, for example, [1, 2, 3].
        if (this.size == 0) {
            return "[]";
        }
        int[] items = this.items;
        TextBuilder textBuilder = new TextBuilder(32);
        textBuilder.appendChar('[');
        textBuilder.appendInt(items[0]);
        for (int i = 1; i < this.size; i++) {
            textBuilder.appendString(", ");
            textBuilder.appendInt(items[i]);
        }
        textBuilder.appendChar(']');
        return textBuilder.toString();
    }

    public IntList() {
        this.valid = true;
        this.items = new int[16];
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // An invalid list equals only itself, and spare capacity past size is never compared.
        if (!this.valid || !(object instanceof IntList)) {
            return false;
        }
        IntList intList = (IntList) object;
        if (intList.valid && this.size == intList.size) {
            int[] items = this.items;
            int[] otherItems = intList.items;
            for (int i = 0; i < this.size; i++) {
                if (items[i] != otherItems[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (!this.valid) {
            return super.hashCode();
        }
        int[] items = this.items;
        int size = this.size;
        int hash = 1;
        for (int i = 0; i < size; i++) {
            // Uses the same formula as Arrays.hashCode over the used part; for example, [1, 2]
            // hashes to (31 + 1) * 31 + 2 = 994.
            hash = (hash * 31) + items[i];
        }
        return hash;
    }

    public int get(int index) {
        // Indices at or past size are rejected because slots beyond it hold leftover or zero
        // values, not list items.
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(StringUtil.newBuilder("index can't be >= size: ", index, " >= ").append(this.size).toString());
        }
        return this.items[index];
    }
}
