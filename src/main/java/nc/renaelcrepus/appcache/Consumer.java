/*
 * Declares a one-method callback that receives a value of type S and returns nothing.
 */
package nc.renaelcrepus.appcache;

public abstract class Consumer<S> {
    public abstract void accept(S s);

}
