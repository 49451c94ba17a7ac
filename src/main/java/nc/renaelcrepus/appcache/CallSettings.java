/*
 * Contract exposing call-setting values such as ring duration, mode, status and limit, together
 * with reset and prepare calls.
 */
package nc.renaelcrepus.appcache;

public interface CallSettings {
    int getRingDuration();

    int getMode();

    int getStatus();

    boolean isEnabled();

    void reset();

    int getType();

    boolean isActive();

    void prepare();

    int getLimit();
}
