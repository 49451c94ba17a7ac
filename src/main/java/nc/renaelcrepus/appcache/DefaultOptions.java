/*
 * Options subclass that passes six decoded strings and null to BaseOptions and keeps an integer
 * level.
 */
package nc.renaelcrepus.appcache;

public final class DefaultOptions extends BaseOptions {
    public int level;

    public DefaultOptions(int x, int defaultValueMask) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // Bit 1 of the mask forces level to zero, so the no-argument constructor, which passes
        // mask 1, always ends with level 0.
        if ((defaultValueMask & 1) != 0) {
            x = 0;
        }

        this.level = x;
    }

    public DefaultOptions() {
        this(0, 1);
    }
}
