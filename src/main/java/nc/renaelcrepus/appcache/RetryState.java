package nc.renaelcrepus.appcache;

/** How long the app has waited so far, in milliseconds, for the user to allow installing the downloaded update. */
public final class RetryState {
    public int elapsedMillis;
}
