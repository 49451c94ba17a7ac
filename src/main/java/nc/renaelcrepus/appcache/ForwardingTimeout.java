package nc.renaelcrepus.appcache;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Timeout} which forwards calls to another.
 */
public class ForwardingTimeout extends Timeout {

    public Timeout delegate;
    public ForwardingTimeout(Timeout delegate) {
        Preconditions.requireNotNullArgument(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public void throwIfReached() throws InterruptedIOException {
        delegate.throwIfReached();
    }

    @Override
    public Timeout clearTimeout() {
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
    public Timeout deadline(long deadlineNanoTime) {
        return delegate.deadline(deadlineNanoTime);
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }
}
