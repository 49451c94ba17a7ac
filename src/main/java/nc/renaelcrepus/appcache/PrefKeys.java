/*
 * Holds two preference key strings built when the class loads, plus a static map of preference
 * values that starts as null.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

public class PrefKeys {

    public static final String keyPrimary = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keySecondary = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static Map<String, ?> values;
}
