/*
 * Abstract base exposing one shared Factory, whose constructor ignores its marker argument.
 */
package nc.renaelcrepus.appcache;

public abstract class Holder {
    public static final Factory factory = new Factory(null);

    public static final class Factory {
        public Factory(ConstructorMarker marker) {
        }
    }
}
