/*
 * Lazily created, process-wide singleton whose canDismiss asks defaultDelegate, a
 * DefaultDismissible made with each instance and also stored in delegate; getInstance checks, then
 * locks the class and checks again before creating.
 */
package nc.renaelcrepus.appcache;

public class FlagPolicy extends Dismissible {
	public volatile static FlagPolicy instance = null;

    public Dismissible delegate;
    public Dismissible defaultDelegate = delegate = new DefaultDismissible();

    public static FlagPolicy getInstance()
    {
        if(instance != null)
            return instance;

        synchronized(FlagPolicy.class)
        {
            if(instance == null)
                return instance = new FlagPolicy();
        }
        return instance;
    }

	@Override
	public boolean canDismiss() {
        return defaultDelegate.canDismiss();
    }
}
