/*
 * Lets a background thread wait for an image load. The loader gets this object both as its target
 * and as its request listener. getSize hands over the fixed width and height at once, and
 * onResourceReady or onLoadFailed records the outcome and wakes the waiters. get blocks on the
 * object's monitor until an outcome, a cancel or the timeout; all state is read and written under
 * the object's lock, except that cancel clears the request after releasing it.
 */
package nc.renaelcrepus.appcache;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A load target of a fixed size that a background thread can wait on: get() blocks until the image loader hands
 * over the resource or reports the failure.
 */
public class ImageFuture<R> implements ImageTarget<R>, RequestListener<R>, Future<R> {
    public final int width;
    public final int height;
    public R resource;
    public Request request;
    /**
     * These are the three outcome flags; once any one is set the future is done and cancel returns
     * false.
     */
    public boolean isCancelled;
    public boolean resultReceived;
    public boolean loadFailed;
    public GlideException exception;

    public ImageFuture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Request toClear = null;
        synchronized (this) {
            if (isDone()) {
                return false;
            }
            isCancelled = true;
            notifyAll();
            if (mayInterruptIfRunning) {
                toClear = request;
                // The request is cleared only after the lock is released; without
                // mayInterruptIfRunning the load keeps running and only the waiters are released.
                request = null;
            }
        }
        if (toClear != null) {
            toClear.clear();
        }
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return isCancelled || resultReceived || loadFailed;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            // A null timeout means waiting with no time limit.
            return doGet(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public R get(long time, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return doGet(unit.toMillis(time));
    }

    public synchronized R doGet(Long timeoutMillis) throws ExecutionException, InterruptedException, TimeoutException {
        // Only waiting is restricted: a finished future may be read on any thread, but an
        // unfinished one must be waited on off the main thread.
        if (!isDone() && !Util.isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        if (isCancelled) {
            throw new CancellationException();
        } else if (loadFailed) {
            throw new ExecutionException(exception);
        } else if (resultReceived) {
            return resource;
        }
        // null waits once with no time limit; 0 does not wait at all, so an unfinished future then
        // ends in TimeoutException.
        if (timeoutMillis == null) {
            wait(0);
        } else if (timeoutMillis > 0) {
            long now = System.currentTimeMillis();
            long deadline = now + timeoutMillis;
            // Checks again after each wakeup and waits only for the time that is left: with 500
            // ms, a wakeup at 200 ms without a result waits the remaining 300 ms.
            while (!isDone() && now < deadline) {
                wait(deadline - now);
                now = System.currentTimeMillis();
            }
        }
        // Thread.interrupted also clears the interrupt flag; an interrupt is reported before any
        // outcome.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        } else if (loadFailed) {
            throw new ExecutionException(exception);
        } else if (isCancelled) {
            throw new CancellationException();
        } else if (!resultReceived) {
            throw new TimeoutException();
        }
        return resource;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // The size is fixed at construction, so the loader gets it at once and never waits for a
        // layout.
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeSizeCallback(SizeReadyCallback cb) {
        // The size is handed over at once; nothing is kept.
    }

    @Override
    public synchronized void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public synchronized Request getRequest() {
        return request;
    }

    // A future shows nothing: the drawables and the resource are not displayed anywhere.
    @Override
    public void clearImage(Drawable drawable) {
    }

    @Override
    public void showPlaceholder(Drawable drawable) {
    }

    @Override
    public synchronized void showError(Drawable drawable) {
    }

    @Override
    public synchronized void showResource(R resource, Transition<? super R> transition) {
    }

    // Nothing to pause or resume: the load runs for whoever waits in get().
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public synchronized boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        loadFailed = true;
        exception = e;
        notifyAll();
        // Returning false lets Glide go on to its usual target callbacks, which here draw nothing.
        return false;
    }

    @Override
    public synchronized boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        // The flag and the resource are both set under the lock before notifyAll, so a woken get
        // sees both.
        resultReceived = true;
        this.resource = resource;
        notifyAll();
        return false;
    }
}
