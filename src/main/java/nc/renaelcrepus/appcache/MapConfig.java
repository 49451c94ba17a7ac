/*
 * Reads a boolean, a string, an int and a second boolean from the given map through DensityUtils
 * helpers, with defaults of false, null, 0 and false.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

public class MapConfig extends ConfigData {
    public boolean bool1 = true;
    public boolean bool2 = false;
    public int minTime;
    public String stringVal;

    public MapConfig(Map<String, ?> map) {
        super(map);
        // Replaces bool1's true initializer, so that initializer never survives construction.
        this.bool1 = DensityUtils.getBoolean(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.stringVal = DensityUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.minTime = DensityUtils.getInt(map, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bool2 = DensityUtils.getBoolean(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
