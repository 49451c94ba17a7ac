/*
 * Holds a static settings map that stays null until assigned, plus a constant key.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

public class PrefsHolder {

    public static Map<String, ?> settings;

    public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
