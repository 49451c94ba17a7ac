/*
 * Detaches the stored callback from the RemoteListener passed to transform and returns
 * Unit.INSTANCE. If the listener is null, the callback is null, or removal throws, the fallback
 * runnable runs instead.
 */
package nc.renaelcrepus.appcache;

public final class ActionFallback extends LambdaBase implements ValueTransform
{
	public final Runnable fallback;
	public final JunkScanCallback callback;
	
	public ActionFallback(final Runnable fallback, final JunkScanCallback callback) {
		super(1);
		this.fallback = fallback;
		this.callback = callback;
	}
	
	@Override
	public Object transform(final Object o) {
		final RemoteListener listener = (RemoteListener)o;
		// The fallback runs when there is no listener or the callback cannot be registered
		if (listener != null) {
			try {
				final JunkScanCallback callback = this.callback;
				if (callback == null) {
					// Throwing here sends a null callback into the catch below, so it takes the
					// same fallback path as a failed removal.
					throw new NullPointerException();
				}
				listener.removeCallback(callback);
				return Unit.INSTANCE;
			}
			catch (Exception ex) {}
		}
		this.fallback.run();
		return Unit.INSTANCE;
	}
}
