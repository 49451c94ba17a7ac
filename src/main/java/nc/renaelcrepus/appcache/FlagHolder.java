/*
 * Holds two int bit fields; combinedBits returns their bitwise OR, so a bit set in either one is
 * set in the result.
 */
package nc.renaelcrepus.appcache;

public class FlagHolder {
    public int bitsLow;
    public int bitsHigh;

    public int combinedBits() {
        return bitsLow | bitsHigh;
    }
}
