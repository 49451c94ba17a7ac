package nc.renaelcrepus.appcache;

import java.util.Map;

/** One entry of a LayoutConfig: a code and the intent action or class it launches. */
public class IntentSpec {
    public final int code;
    public final String action;
    public final String className;

    public IntentSpec(Map<String, ?> map) {
        this.code = DensityUtils.getInt(map, -1, "code");
        this.action = DensityUtils.getString(map, null, "action");
        this.className = DensityUtils.getString(map, null, "className");
    }

    @Override
    public String toString() {
        return "IntentSpec{code=" + code + ", action=" + action + ", className=" + className + "}";
    }
}
