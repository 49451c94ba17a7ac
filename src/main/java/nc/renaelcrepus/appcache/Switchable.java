/*
 * Declares an enabled flag that implementers set and report through paired methods.
 */
package nc.renaelcrepus.appcache;

public interface Switchable {

    void setEnabled(boolean enabled);

    boolean isEnabled();

}
