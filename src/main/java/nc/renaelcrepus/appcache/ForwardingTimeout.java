/*
 * Okio timeout that passes every call on to the delegate given to its constructor. Setting or
 * reading a timeout or deadline here changes the delegate's state.
 */
package nc.renaelcrepus.appcache;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okio.Timeout;

/**
 * A {@link Timeout} which forwards calls to another.
 */
public class ForwardingTimeout extends Timeout {

    /**
     * Public and non-final, so it can be reassigned after construction, and later calls then go to
     * the new delegate.
     */
    public Timeout delegate;
    public ForwardingTimeout(Timeout delegate) {
        Preconditions.requireNotNullArgument(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public void throwIfReached() throws IOException {
        delegate.throwIfReached();
    }

    @Override
    public Timeout clearTimeout() {
        // Returns the delegate's result rather than this wrapper, so chained calls continue on the
        // delegate.
        return delegate.clearTimeout();
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        Preconditions.requireNotNullArgument(unit, "unit");
        return delegate.timeout(timeout, unit);
    }

    @Override
    public long timeoutNanos() {
        return delegate.timeoutNanos();
    }

    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public Timeout deadlineNanoTime(long deadlineNanoTime) {
        return delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }
}
