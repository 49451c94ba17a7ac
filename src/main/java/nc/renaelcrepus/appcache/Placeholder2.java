/*
 * Class with no fields and a no-argument constructor that does nothing.
 */
package nc.renaelcrepus.appcache;

public class Placeholder2 {
    public Placeholder2() {
    }
}
