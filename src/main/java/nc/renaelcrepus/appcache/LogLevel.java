/*
 * Logging thresholds ordered from debug through error, with LevelNone last.
 */
package nc.renaelcrepus.appcache;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
