/*
 * Deprecated ImageTarget base whose onStart does nothing, so subclasses need not override it.
 */
package nc.renaelcrepus.appcache;

@Deprecated
public abstract class BaseTarget<Z> implements ImageTarget<Z> {

    @Override
    public void onStart() {

    }

}
