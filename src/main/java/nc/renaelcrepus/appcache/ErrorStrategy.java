/*
 * Enum of two error-handling constants, OnErrorDiscard and OnErrorRecover, with no behavior of
 * their own.
 */
package nc.renaelcrepus.appcache;

public enum ErrorStrategy {
    OnErrorDiscard,
    OnErrorRecover
}
