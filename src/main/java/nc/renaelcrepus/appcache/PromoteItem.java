package nc.renaelcrepus.appcache;

import java.util.Timer;

/**
 * A permission the promote page asks for: while its settings page is open, {@link #timer} ticks once a second
 * ({@link TickTask}) until the permission is granted or the wait is over; then {@link #callback} runs.
 */
public final class PromoteItem {

    public final PermissionRequester.Holder holder;
    public final Runnable callback;
    public Timer timer;
    public int elapsed;

    public PromoteItem(PermissionRequester.Holder holder, Runnable callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
