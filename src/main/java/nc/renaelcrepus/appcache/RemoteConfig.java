/*
 * Static getters over the current remote config. Each call fetches RemoteConfigStore's config
 * again, so it reflects any replacement of that config, and looks up a value by a varargs path of
 * keys together with a fallback.
 */
package nc.renaelcrepus.appcache;

import java.util.List;
import java.util.Map;

public class RemoteConfig {
    static {
        // Runs a decode once, when the class loads, and discards the result.
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getString(String str, String... strArr) {
        return DensityUtils.getString(RemoteConfigStore.getInstance().config, str, strArr);
    }

    public static boolean getBoolean(boolean z, String... strArr) {
        return DensityUtils.getBoolean(RemoteConfigStore.getInstance().config, z, strArr);
    }

    public static int getInt(int i, String... strArr) {
        return DensityUtils.getInt(RemoteConfigStore.getInstance().config, i, strArr);
    }

    public static float getFloat(float f, String... strArr) {
        Object value = DensityUtils.getValue(RemoteConfigStore.getInstance().config, strArr);
        // Any Number is converted to float, so a stored 3 returns 3.0f. A missing or non-numeric
        // value, such as a string, returns the fallback f.
        return value instanceof Number ? ((Number) value).floatValue() : f;
    }

    public static List<?> getList(List<?> list, String... strArr) {
        return DensityUtils.getList(RemoteConfigStore.getInstance().config, list, strArr);
    }

    public static Map<String, ?> getMap(Map<String, ?> map, String... strArr) {
        return DensityUtils.getMap(RemoteConfigStore.getInstance().config, map, strArr);
    }
}
