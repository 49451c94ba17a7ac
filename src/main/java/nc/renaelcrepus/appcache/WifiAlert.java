/*
 * Alert event built from four StringDecoder.decode results, with null passed as the fifth
 * constructor argument.
 */
package nc.renaelcrepus.appcache;

public final class WifiAlert extends AlertEvent {
    public WifiAlert() {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }
}
