/*
 * Supplies a CloseableCache through its single method getConfig.
 */
package nc.renaelcrepus.appcache;

public interface ConfigProvider {
    CloseableCache getConfig();
}
