/*
 * Builds an app settings object from a string-keyed map. Scalar settings are read through
 * DensityUtils getters with a fallback default. Five nested maps are each wrapped in their own
 * config type, or left null when the map lacks them. toString reports minVersion and four of the
 * nested configs, joined by decoded label text.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

public class ConfigSet {
    public ValueMapAnimation ruleConfig;
    public NetworkConfig networkConfig;
    public MapConfig dataConfig;
    public TypedConfig tracingConfig;
    public ConfigMap sampling;
    public int maxAge;
    /**
     * The constructor replaces both of these defaults, so a map without the enabled key leaves
     * enabled false rather than true.
     */
    public int minVersion = -1;
    public boolean crashReporting;
    public boolean debugMode;
    public boolean enabled = true;

    @Override
    public String toString() {
        // networkConfig, maxAge, crashReporting and debugMode are not part of this text.
        StringBuilder builder = (new StringBuilder()).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(this.minVersion)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(this.ruleConfig)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(this.sampling)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(this.dataConfig)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(this.tracingConfig);
        byte[] data = new byte[]{};
        byte[] key = new byte[]{-110, -24};
        return StringBuilders.appendDecodedBytes(data, key, builder);
    }

    public ConfigSet(Map<String, ?> config) {
        // Each getter takes the map, then the value used when the key is absent, then the key.
        this.minVersion = DensityUtils.getInt(config, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.enabled = DensityUtils.getBoolean(config, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.maxAge = DensityUtils.getInt(config, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.crashReporting = DensityUtils.getBoolean(config, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.debugMode = DensityUtils.getBoolean(config, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing nested map gives null, and the ternary below then leaves the matching field
        // null instead of building an empty config, so readers must null-check all five nested
        // fields.
        Map ruleMap = DensityUtils.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.ruleConfig = ruleMap != null ? (new ValueMapAnimation((Map<String, Object>)ruleMap)) : null;
        Map samplingMap = DensityUtils.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sampling = samplingMap != null ? (new ConfigMap(samplingMap)) : null;
        Map networkMap = DensityUtils.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.networkConfig = networkMap != null ? (new NetworkConfig((Map<String, Object>)networkMap)) : null;
        Map dataMap = DensityUtils.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dataConfig = dataMap != null ? (new MapConfig((Map<String, Object>)dataMap)) : null;
        Map tracingMap = DensityUtils.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tracingConfig = tracingMap != null ? (new TypedConfig((Map<String, Object>)tracingMap)) : null;
    }
}
