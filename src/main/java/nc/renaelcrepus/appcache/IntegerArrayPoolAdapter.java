/*
 * Adapter that describes int arrays to an array pool: four bytes per element, length read from the
 * array, new arrays allocated by size, and a fixed tag.
 */
package nc.renaelcrepus.appcache;

public final class IntegerArrayPoolAdapter implements ArrayPoolAdapter<int[]> {
    @Override
    public int getElementSizeInBytes() {
        return 4;
    }

    @Override
    public int getArrayLength(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int i) {
        return new int[i];
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}
