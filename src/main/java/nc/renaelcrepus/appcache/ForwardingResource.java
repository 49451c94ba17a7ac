/*
 * Abstract base that wraps another BufferSource and passes close and timeout straight to it,
 * leaving the rest of BufferSource to subclasses; toString shows the subclass name around the
 * wrapped source.
 */
package nc.renaelcrepus.appcache;

import okio.Timeout;

public abstract class ForwardingResource implements BufferSource {
    public final BufferSource delegate;

    public ForwardingResource(BufferSource delegate) {
        Preconditions.checkParameterIsNotNull(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
