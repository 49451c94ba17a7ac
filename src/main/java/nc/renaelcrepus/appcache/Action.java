/*
 * Declares a single no-argument callback that implementations run through execute.
 */
package nc.renaelcrepus.appcache;

public interface Action {

    void execute();

}
