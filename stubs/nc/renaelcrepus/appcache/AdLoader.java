package nc.renaelcrepus.appcache;

/**
 * Stand-in for the app's ad loader (the splash ads): no ad service can be had here, so loading starts nothing and
 * no ad is ever filled; the splash goes on without one.
 */
public final class AdLoader {

    public static final AdLoader instance = new AdLoader();

    /** Asks for the ads; the stand-in has no service to ask, so nothing arrives. */
    public final void load() {
    }
}
