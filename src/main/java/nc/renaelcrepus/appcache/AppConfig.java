/*
 * Holds a constant string and a static map of values that any code in the program can read or
 * replace.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

public class AppConfig {

    public static final String CONFIG_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static Map<String, ?> configValues;
}
